// Stand-in for LitePal, an ORM no registry serves here: the shared SQLite helper. Public only so
// that org.litepal.crud.LitePalSupport can reach it; not meant for app code.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LitePalDb {
    private static SQLiteOpenHelper helper;

    private LitePalDb() {
    }

    static synchronized void reset() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /** The open database, with the table of modelClass created if missing. */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (helper == null) {
            Context context = LitePal.getContext();
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            // The database name and version are fixed here, and both callbacks are empty, whereas
            // LitePal reads the database name, version and list of model classes from litepal.xml
            // in the app's assets.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each call creates the table of modelClass only if it is missing, so an existing table
        // never gains a column for a newly added field, unlike LitePal, which alters its tables to
        // match the models when the version in litepal.xml is raised.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            if (!isId(f)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields: declared, non-static, non-transient, of a supported type. */
    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                    || sqlType(f.getType()) == null) {
                continue;
            }
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    static String column(Field f) {
        return isId(f) ? "id" : f.getName();
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    /**
     * Only these types get a column in this stub; LitePal also stores short, char and
     * java.util.Date fields, which this stub skips as if they were not declared.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** Inserts model's fields (all but id) and writes the new row id back; true on success. */
    public static boolean insert(Object model) {
        Class<?> type = model.getClass();
        try {
            SQLiteDatabase db = database(type);
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : columns(type)) {
                if (isId(f)) {
                    idField = f;
                    continue;
                }
                Object v = f.get(model);
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long) {
                    values.put(key, ((Number) v).longValue());
                } else {
                    values.put(key, ((Number) v).doubleValue());
                }
            }
            long rowId = db.insertOrThrow(table(type), null, values);
            if (idField != null) {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(model, (int) rowId);
                } else if (t == long.class || t == Long.class) {
                    idField.set(model, rowId);
                }
            }
            return true;
        } catch (SQLException | IllegalAccessException e) {
            return false;
        }
    }

    /** Sets field f of obj from column idx of the cursor's current row. */
    static void read(Cursor c, int idx, Field f, Object obj) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(idx)) {
            if (!t.isPrimitive()) {
                f.set(obj, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(obj, c.getString(idx));
        } else if (t == int.class || t == Integer.class) {
            f.set(obj, c.getInt(idx));
        } else if (t == long.class || t == Long.class) {
            f.set(obj, c.getLong(idx));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(obj, c.getInt(idx) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(obj, c.getFloat(idx));
        } else if (t == double.class || t == Double.class) {
            f.set(obj, c.getDouble(idx));
        }
    }
}
