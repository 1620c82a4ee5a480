/*
 * Stand-in for ActiveAndroid's Model (outside library com.activeandroid): base class of a stored
 * row. save() inserts a new row (first save) or updates its row by "Id"; delete() removes it.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Returns the row id, or null when the insert failed (e.g. a UNIQUE or NOT NULL conflict). */
    public final Long save() {
        SQLiteDatabase db = Cache.openTable(getClass());
        String table = Cache.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.getColumnFields(getClass())) {
                putValue(values, Cache.getColumnName(field), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            long id = db.insert(table, null, values);
            // A failed insert leaves the id null, so save() returns null; ActiveAndroid's Model
            // stores the -1 from insert as its id and returns that.
            if (id != -1) {
                mId = id;
            }
        } else {
            db.update(table, values, "\"" + Cache.ID_COLUMN + "\"=?", new String[] { mId.toString() });
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            Cache.openTable(getClass()).delete(Cache.getTableName(getClass()),
                    "\"" + Cache.ID_COLUMN + "\"=?", new String[] { mId.toString() });
            mId = null;
        }
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            // Any other type, a Model field included, is stored as its toString text;
            // ActiveAndroid stores a Model field as the related row's id and applies registered
            // type serializers.
            values.put(name, value.toString());
        }
    }

    /** Fills the id and the @Column fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(Cache.ID_COLUMN));
        try {
            for (Field field : Cache.getColumnFields(getClass())) {
                int index = cursor.getColumnIndex(Cache.getColumnName(field));
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(this, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(this, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (s.length() > 0) {
                        field.set(this, s.charAt(0));
                    }
                } else if (t == byte[].class) {
                    field.set(this, cursor.getBlob(index));
                } else {
                    field.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
