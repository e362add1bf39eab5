/*
 * Stand-in for ObjectBox's native library (libobjectbox-jni), which no registry serves for every machine the tests
 * run on (objectbox-linux holds an x86-64 build only). Robolectric shadows the native methods that the players'
 * progress box reaches (BoxStore.boxFor, Box.put, Box.query().equal(String).build().findFirst()) with an in-memory
 * store: rows per entity keyed by id, values per property id, as Cursor.collect313311 hands them over; objects are
 * built back through the entity's EntityInfo. The Java layer (objectbox-java) runs as it is.
 * Registered in src/test/resources/robolectric.properties, with io.objectbox as an instrumented package.
 */
package com.kj2100.xhkjtk.stub;

import io.objectbox.Cursor;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class ObjectBoxNative {
    private static final AtomicLong handles = new AtomicLong();
    /** Store handle: entity name, then id, then property id to value. */
    private static final Map<Long, Map<String, TreeMap<Long, Map<Integer, Object>>>> stores = new ConcurrentHashMap<>();
    /** Transaction handle: store handle. */
    private static final Map<Long, Long> txStore = new ConcurrentHashMap<>();
    private static final Set<Long> recycled = ConcurrentHashMap.newKeySet();
    /** Cursor handle: its store's rows of its entity, and the entity's info. */
    private static final Map<Long, TreeMap<Long, Map<Integer, Object>>> cursorRows = new ConcurrentHashMap<>();
    private static final Map<Long, EntityInfo<?>> cursorInfo = new ConcurrentHashMap<>();
    /** Query builder handle, which its built query keeps: its store's rows of its entity, and the conditions a row must meet. */
    private static final Map<Long, TreeMap<Long, Map<Integer, Object>>> queryRows = new ConcurrentHashMap<>();
    private static final Map<Long, List<Predicate<Map<Integer, Object>>>> conditions = new ConcurrentHashMap<>();

    private ObjectBoxNative() {
    }

    private static TreeMap<Long, Map<Integer, Object>> rows(long store, String entity) {
        return stores.get(store).computeIfAbsent(entity, e -> new TreeMap<>());
    }

    @Implements(className = "io.objectbox.internal.NativeLibraryLoader", isInAndroidSdk = false)
    public static class Loader {
        /**
         * The empty static initializer means the native library is never loaded, unlike
         * ObjectBox's loader, which loads libobjectbox-jni when the class initialises.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(className = "io.objectbox.BoxStore", isInAndroidSdk = false)
    public static class Store {
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            // Options and model are ignored, so each call gives a new, empty in-memory store,
            // where ObjectBox opens a database built from them.
            long handle = handles.incrementAndGet();
            stores.put(handle, new ConcurrentHashMap<>());
            return handle;
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
            rows(store, entityName);
            return stores.get(store).size();
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            long handle = handles.incrementAndGet();
            txStore.put(handle, store);
            return handle;
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            // Read and write transactions are alike here and both see the live rows, unlike
            // ObjectBox, where a read transaction sees a fixed snapshot.
            return nativeBeginTx(store);
        }
    }

    @Implements(className = "io.objectbox.Transaction", isInAndroidSdk = false)
    public static class Tx {
        @Implementation
        protected long nativeCreateCursor(long transaction, String entityName, Class<?> entityClass) {
            long handle = handles.incrementAndGet();
            cursorRows.put(handle, rows(txStore.get(transaction), entityName));
            return handle;
        }

        @Implementation
        protected int[] nativeCommit(long transaction) {
            // Puts already sit in the shared rows, so commit only returns, unlike ObjectBox, where
            // a write transaction's changes become visible only at commit.
            return null;
        }

        @Implementation
        protected void nativeRecycle(long transaction) {
            recycled.add(transaction);
        }

        @Implementation
        protected void nativeRenew(long transaction) {
            recycled.remove(transaction);
        }

        @Implementation
        protected boolean nativeIsRecycled(long transaction) {
            return recycled.contains(transaction);
        }
    }

    @Implements(className = "io.objectbox.Cursor", isInAndroidSdk = false)
    public static class Rows {
        @RealObject
        private Cursor<?> real;

        @Implementation
        protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
            cursorInfo.put(cursor, real.getEntityInfo());
        }

        @Implementation
        protected int nativePropertyId(long cursor, String propertyValue) {
            for (Property<?> property : real.getEntityInfo().getAllProperties()) {
                if (property.dbName.equals(propertyValue)) {
                    return property.id;
                }
            }
            return 0;
        }

        /** A put: a new id for key 0, and the row replaced by the values whose property id is not 0. */
        @Implementation
        protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                            int idStr1, String valueStr1, int idStr2, String valueStr2,
                                            int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idLong3, long valueLong3,
                                            int idInt1, int valueInt1, int idInt2, int valueInt2,
                                            int idInt3, int valueInt3,
                                            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
            TreeMap<Long, Map<Integer, Object>> rows = cursorRows.get(cursor);
            synchronized (rows) {
                // Flags are ignored and each call replaces the whole row, unlike ObjectBox, which
                // joins the calls of one put by their flags. With key 0 and ids 1 and 2 present,
                // the new id is 3; a null string or byte array is left out of the row.
                long id = keyIfComplete != 0 ? keyIfComplete : rows.isEmpty() ? 1 : rows.lastKey() + 1;
                Map<Integer, Object> row = new ConcurrentHashMap<>();
                Object[] values = {valueStr1, valueStr2, valueStr3, valueBA1, valueLong1, valueLong2, valueLong3,
                        valueInt1, valueInt2, valueInt3, valueFloat1, valueDouble1};
                int[] ids = {idStr1, idStr2, idStr3, idBA1, idLong1, idLong2, idLong3, idInt1, idInt2, idInt3, idFloat1, idDouble1};
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] != 0 && values[i] != null) {
                        row.put(ids[i], values[i]);
                    }
                }
                rows.put(id, row);
                return id;
            }
        }
    }

    @Implements(className = "io.objectbox.query.QueryBuilder", isInAndroidSdk = false)
    public static class Builder {
        @Implementation
        protected long nativeCreate(long storeHandle, String entityName) {
            long handle = handles.incrementAndGet();
            queryRows.put(handle, rows(storeHandle, entityName));
            conditions.put(handle, new ArrayList<>());
            return handle;
        }

        @Implementation
        protected long nativeEqual(long handle, int propertyId, String value, boolean caseSensitive) {
            conditions.get(handle).add(row -> row.get(propertyId) instanceof String && (caseSensitive
                    ? value.equals(row.get(propertyId)) : value.equalsIgnoreCase((String) row.get(propertyId))));
            return conditions.get(handle).size();
        }

        /** The query goes on under the builder's handle: the builder is closed once it is built. */
        @Implementation
        protected long nativeBuild(long handle) {
            return handle;
        }
    }

    @Implements(className = "io.objectbox.query.Query", isInAndroidSdk = false)
    public static class Find {
        /** The first row by id that meets every condition, as an object of the cursor's entity. */
        @Implementation
        protected Object nativeFindFirst(long handle, long cursorHandle) throws ReflectiveOperationException {
            TreeMap<Long, Map<Integer, Object>> rows = queryRows.get(handle);
            synchronized (rows) {
                for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
                    if (conditions.get(handle).stream().allMatch(c -> c.test(row.getValue()))) {
                        return entity(cursorInfo.get(cursorHandle), row.getKey(), row.getValue());
                    }
                }
            }
            return null;
        }

        private static Object entity(EntityInfo<?> info, long id, Map<Integer, Object> row) throws ReflectiveOperationException {
            Object entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<?> property : info.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : row.get(property.id);
                if (value == null) {
                    continue;
                }
                Field field = info.getEntityClass().getDeclaredField(property.name);
                field.setAccessible(true);
                if (field.getType() == int.class) {
                    field.setInt(entity, ((Number) value).intValue());
                } else if (field.getType() == long.class) {
                    field.setLong(entity, ((Number) value).longValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        }
    }
}
