/*
 * Describes the ProgressBean entity to ObjectBox. The Property constants give each field's index,
 * id, type and name. The EntityInfo methods hand the store the entity class, names, entity id,
 * property array, id getter and cursor factory. ProgressBeanCursor reads its property ids from
 * these constants, so changing an id here changes what put writes.
 */
package com.kj2100.xhkjtk.bean;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;

public final class ProgressBean_ implements EntityInfo<ProgressBean> {
  public static final Property<ProgressBean>[] __ALL_PROPERTIES;

  @SuppressWarnings("unchecked")
  public static final ProgressBean_ __INSTANCE = new ProgressBean_();

  /**
   * Only id takes the extra boolean and name arguments, and this same object is reused as
   * __ID_PROPERTY.
   */
  public static final Property<ProgressBean> id = new Property<>(__INSTANCE,
      0, 1, long.class, "id", true, "id");

  public static final Property<ProgressBean> sekbarProgress = new Property<>(__INSTANCE,
      1, 2, int.class, "sekbarProgress");

  public static final Property<ProgressBean> url = new Property<>(__INSTANCE,
      2, 3, String.class, "url");

  public static final Property<ProgressBean> progress = new Property<>(__INSTANCE,
      3, 4, int.class, "progress");

  public static final Property<ProgressBean> __ID_PROPERTY = id;

  public static final Class<ProgressBean> __ENTITY_CLASS = ProgressBean.class;

  public static final String __DB_NAME = "ProgressBean";

  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "ProgressBean";

  public static final CursorFactory<ProgressBean> __CURSOR_FACTORY = new ProgressBeanCursor.Factory();

  @Internal
  static final ProgressBeanIdGetter __ID_GETTER = new ProgressBeanIdGetter();

  static {
    // The array order follows the index argument of each Property, 0 through 3.
    __ALL_PROPERTIES = new Property[]{id, sekbarProgress, url, progress};
  }

  @Override
  public Class<ProgressBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "ProgressBean";
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<ProgressBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ProgressBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ProgressBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ProgressBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class ProgressBeanIdGetter implements IdGetter<ProgressBean> {
    @Override
    public long getId(ProgressBean object) {
      return object.getId();
    }
  }
}
