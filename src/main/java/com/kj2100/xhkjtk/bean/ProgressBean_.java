package com.kj2100.xhkjtk.bean;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.g_2;
import io.objectbox.internal.b_2;
import io.objectbox.internal.c_2;
import io.objectbox.m;

public final class ProgressBean_ implements g_2<ProgressBean> {
  public static final m<ProgressBean>[] __ALL_PROPERTIES;

  @SuppressWarnings("unchecked")
  public static final ProgressBean_ __INSTANCE = new ProgressBean_();

  public static final m<ProgressBean> id = new m<>(__INSTANCE,
      0, 1, long.class, "id", true, "id");

  public static final m<ProgressBean> sekbarProgress = new m<>(__INSTANCE,
      1, 2, int.class, "sekbarProgress");

  public static final m<ProgressBean> url = new m<>(__INSTANCE,
      2, 3, String.class, "url");

  public static final m<ProgressBean> progress = new m<>(__INSTANCE,
      3, 4, int.class, "progress");

  public static final m<ProgressBean> __ID_PROPERTY = id;

  public static final Class<ProgressBean> __ENTITY_CLASS = ProgressBean.class;

  public static final String __DB_NAME = "ProgressBean";

  /**
   * Entity id 2 ties this class to its stored rows and must stay the same as long as that data
   * exists.
   */
  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "ProgressBean";

  public static final b_2<ProgressBean> __CURSOR_FACTORY = new ProgressBeanCursor.Factory();

  @Internal
  static final ProgressBeanIdGetter __ID_GETTER = new ProgressBeanIdGetter();

  static {
    // Runs after all field initializers, so every property here is already set. The order is id,
    // sekbarProgress, url, progress.
    __ALL_PROPERTIES = new m[]{id, sekbarProgress, url, progress};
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
  public m<ProgressBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public m<ProgressBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public c_2<ProgressBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public b_2<ProgressBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class ProgressBeanIdGetter implements c_2<ProgressBean> {
    @Override
    public long getId(ProgressBean object) {
      return object.getId();
    }
  }
}
