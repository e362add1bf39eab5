/*
 * Writes ProgressBean objects into the ObjectBox store. put reads each getter and passes the
 * values, with their property ids from ProgressBean_, to the Cursor's collect313311 call, then
 * stores the returned id back into the object. The Factory, exposed through
 * ProgressBean_.__CURSOR_FACTORY, lets the store build this cursor for a given transaction.
 */
package com.kj2100.xhkjtk.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ProgressBeanCursor extends Cursor<ProgressBean> {
  private static final ProgressBean_.ProgressBeanIdGetter ID_GETTER = ProgressBean_.__ID_GETTER;

  /**
   * Property ids are read from ProgressBean_ once, when the class loads, and must match the ids
   * declared there.
   */
  private static final int __ID_sekbarProgress = ProgressBean_.sekbarProgress.id;
  private static final int __ID_url = ProgressBean_.url.id;
  private static final int __ID_progress = ProgressBean_.progress.id;

  public ProgressBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ProgressBean_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ProgressBean entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(ProgressBean entity) {
    String url = entity.getUrl();
    // A null url is sent with property id 0, so no url value is written for that object instead of
    // a null string.
    int __id3 = url != null ? __ID_url : 0;

    long __assignedId = collect313311(cursor, entity.getId(), 3, __id3, url, 0, null, 0, null, 0,
        null, __ID_sekbarProgress, entity.getSekbarProgress(), __ID_progress, entity.getProgress(),
        0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Writing the id back means a second put of the same object updates its record instead of
    // inserting a new one.
    entity.setId(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<ProgressBean> {
    @Override
    public Cursor<ProgressBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ProgressBeanCursor(tx, cursor, boxStore);
    }
  }
}
