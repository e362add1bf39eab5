/*
 * Supplies the ObjectBox store setup. builder() creates a BoxStoreBuilder from the model bytes
 * that getModel() produces and registers the ProgressBean_ entity info with it. The model declares
 * one entity, ProgressBean, with the properties id, sekbarProgress, url and progress, and an index
 * on url.
 */
package com.kj2100.xhkjtk.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(ProgressBean_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The last entity, index and property ids, with their long uids, equal the highest ones
    // declared below. Adding an entity, index or property means raising these to match the new
    // ones.
    modelBuilder.lastEntityId(2, 3465148113006983503L);
    modelBuilder.lastIndexId(1, 1683492121001318440L);
    modelBuilder.lastRelationId(0, 0L);
    ModelBuilder.EntityBuilder entityBuilder_ = modelBuilder.entity("ProgressBean");
    entityBuilder_.id(2, 3465148113006983503L).lastPropertyId(4, 6188593242200338608L);
    entityBuilder_.flags(1);
    entityBuilder_.property("id", 6).id(1, 8403579082646827773L).flags(1);
    entityBuilder_.property("sekbarProgress", 5).id(2, 3438325219844427500L).flags(4);
    entityBuilder_.property("url", 9).id(3, 2499672072790392290L).flags(2048).indexId(1, 1683492121001318440L);
    entityBuilder_.property("progress", 5).id(4, 6188593242200338608L).flags(4);
    entityBuilder_.entityDone();
    return modelBuilder.build();
  }
}
