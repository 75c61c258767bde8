// Part of the LitePal stand-in (see org.litepal.LitePal): maps a model class to its table. The
// table is the lower-case simple class name; the columns are the non-static, non-transient fields
// of type String, int, long or boolean; a long field named id in any case is the key column "id".
// Other fields are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TableMapping {

    private TableMapping() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    static String quoted(String name) {
        return "\"" + name + "\"";
    }

    public static String createSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quoted(tableName(modelClass)))
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            if (isId(f)) {
                continue;
            }
            sql.append(", ").append(quoted(f.getName())).append(' ').append(f.getType() == String.class ? "TEXT" : "INTEGER");
        }
        return sql.append(')').toString();
    }

    /**
     * Rows of modelClass matching where/args, in id order.
     */
    public static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<T> result = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(quoted(tableName(modelClass)), null, where, args,
                null, null, "id")) {
            List<Field> fields = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(isId(f) ? "id" : f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && storable(f.getType())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static boolean isId(Field f) {
        // Only a long field named id is the key here, whereas LitePal also takes a field named _id
        // as its id column.
        return f.getName().equalsIgnoreCase("id") && f.getType() == long.class;
    }

    private static boolean storable(Class<?> t) {
        // Only these four types become columns here, whereas LitePal also maps types such as
        // float, double, Date and the boxed number types.
        return t == String.class || t == int.class || t == long.class || t == boolean.class;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class) {
            return c.getInt(i);
        } else if (t == long.class) {
            return c.getLong(i);
        }
        return c.getInt(i) != 0;
    }

    /**
     * Column values of model, the key column left out. With skipDefaults, a field holding its Java
     * default (null, 0, false) is left out, and a field whose name is in toDefault (lower case) is
     * written as its type's default, whatever it holds.
     */
    static ContentValues values(Object model, boolean skipDefaults, Set<String> toDefault) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            if (isId(f)) {
                continue;
            }
            String key = quoted(f.getName());
            if (skipDefaults && toDefault.contains(f.getName().toLowerCase(Locale.ROOT))) {
                if (f.getType() == String.class) {
                    values.putNull(key);
                } else {
                    values.put(key, 0);
                }
                continue;
            }
            Object v = f.get(model);
            boolean isDefault = v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).longValue() == 0);
            if (skipDefaults && isDefault) {
                continue;
            }
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof String) {
                values.put(key, (String) v);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v ? 1 : 0);
            } else {
                values.put(key, ((Number) v).longValue());
            }
        }
        return values;
    }

    /**
     * Records the row id on the model: its base id and, when it has one, its id field.
     */
    static void assignId(LitePalSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Field f : columns(model.getClass())) {
            if (isId(f)) {
                f.set(model, id);
            }
        }
    }
}
