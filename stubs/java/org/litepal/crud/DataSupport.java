// Stand-in for LitePal 1.6 org.litepal.crud.DataSupport: models stored in SQLite through reflection on their fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private long baseObjId;
    private List<String> fieldsToSetToDefault;

    // ---- instance operations ----

    /** Inserts the model (or updates its row when it was saved or loaded before). */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.tableFor(getClass());
            ContentValues values = new ContentValues();
            for (Field f : columnFields(getClass())) {
                putValue(values, f.getName(), f.get(this));
            }
            if (baseObjId > 0) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                baseObjId = id;
                setIdField(this, id);
            }
            clearFieldsToSetToDefault();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Updates the matching rows with this model's non-default fields and the fields named in setToDefault. */
    public synchronized int updateAll(String... conditions) {
        try {
            Object empty = emptyInstance(getClass());
            Set<String> toDefault = new HashSet<>();
            if (fieldsToSetToDefault != null) {
                for (String name : fieldsToSetToDefault) {
                    toDefault.add(name.toLowerCase());
                }
            }
            ContentValues values = new ContentValues();
            for (Field f : columnFields(getClass())) {
                Object value = f.get(this);
                Object defaultValue = f.get(empty);
                boolean isDefault = value == null ? defaultValue == null : value.equals(defaultValue);
                if (toDefault.contains(f.getName().toLowerCase())) {
                    putValue(values, f.getName(), defaultValue);
                } else if (!isDefault) {
                    putValue(values, f.getName(), value);
                }
            }
            clearFieldsToSetToDefault();
            return updateAll(getClass(), values, conditions);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        fieldsToSetToDefault.add(fieldName);
    }

    public void assignBaseObjId(int baseObjId) {
        this.baseObjId = baseObjId;
    }

    protected long getBaseObjId() {
        return baseObjId;
    }

    private void clearFieldsToSetToDefault() {
        if (fieldsToSetToDefault != null) {
            fieldsToSetToDefault.clear();
        }
    }

    // ---- static operations ----

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        if (values.size() == 0) {
            return 0;
        }
        String table = LitePal.tableFor(modelClass);
        return LitePal.getDatabase().update(table, values, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String table = LitePal.tableFor(modelClass);
        return LitePal.getDatabase().delete(table, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized boolean isExist(Class<?> modelClass, String... conditions) {
        if (conditions == null) {
            return false;
        }
        String table = LitePal.tableFor(modelClass);
        return DatabaseUtils.queryNumEntries(LitePal.getDatabase(), table, whereClause(conditions), whereArgs(conditions)) > 0;
    }

    // ---- helpers shared with ClusterQuery and LitePal ----

    static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String order, String limit) {
        List<T> result = new ArrayList<>();
        String table = LitePal.tableFor(modelClass);
        try (Cursor c = LitePal.getDatabase().query(table, null, whereClause(conditions), whereArgs(conditions), null, null, order, limit)) {
            List<Field> fields = columnFields(modelClass);
            while (c.moveToNext()) {
                T model = emptyInstance(modelClass);
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                ((DataSupport) model).baseObjId = id;
                setIdField(model, id);
                for (Field f : fields) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0 && !c.isNull(index)) {
                        f.set(model, readValue(c, index, f.getType()));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** The model's stored fields: non-static fields of supported types, except the id field. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of any other type, such as another model or a List of models, are skipped
                // and never stored, unlike LitePal, which maps such fields as associations through
                // foreign keys or join tables. Annotations on a field are not read here either,
                // unlike LitePal 1.6, which honours @Column options such as ignore, unique and
                // defaultValue.
                if (Modifier.isStatic(m) || f.isSynthetic() || columnType(f.getType()) == null || isIdField(f)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    public static String columnType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class
                || type == long.class || type == Long.class || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        if (type == byte[].class) {
            return "blob";
        }
        return null;
    }

    private static boolean isIdField(Field f) {
        return (f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id"))
                && (f.getType() == int.class || f.getType() == long.class || f.getType() == Integer.class || f.getType() == Long.class);
    }

    private static void setIdField(Object model, long id) throws IllegalAccessException {
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isIdField(f)) {
                    f.setAccessible(true);
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(model, (int) id);
                    } else {
                        f.set(model, id);
                    }
                    return;
                }
            }
        }
    }

    private static <T> T emptyInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void putValue(ContentValues values, String column, Object value) {
        // Quoted, so that a field named like an SQL keyword ("to") is still a column name.
        String key = "\"" + column + "\"";
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor c, int index, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return c.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return c.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return c.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return c.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) c.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return c.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return c.getDouble(index);
        } else if (type == Date.class) {
            return new Date(c.getLong(index));
        } else if (type == char.class || type == Character.class) {
            String s = c.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == byte[].class) {
            return c.getBlob(index);
        }
        return c.getString(index);
    }
}
