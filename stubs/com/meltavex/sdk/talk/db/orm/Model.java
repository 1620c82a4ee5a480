/*
 * Stand-in for the chat SDK's small ORM base: a row of a table in the SDK's own SQLite database
 * (DBAccess), saved by its key and loaded with a where clause and ? arguments.
 */
package com.meltavex.sdk.talk.db.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.sdk.talk.db.DBAccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Model implements Serializable {

    protected abstract String tableName();

    protected abstract String keyColumn();

    protected abstract String keyValue();

    protected abstract ContentValues toValues();

    protected abstract void readFrom(Cursor cursor);

    public void save() {
        DBAccess.INSTANCE.getDatabase().insertWithOnConflict(tableName(), null, toValues(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Reads this row again by its key; false when it is not stored. */
    protected final boolean reloadRow() {
        return loadInto(this, keyColumn() + "=?", new String[] { keyValue() });
    }

    public static <T extends Model> T load(Class<T> type, String where, String... args) {
        List<T> list = loadList(type, where, args, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T extends Model> List<T> loadList(Class<T> type, String where, String[] args, String orderBy,
            String limit) {
        List<T> list = new ArrayList<T>();
        T probe = newInstance(type);
        Cursor c = DBAccess.INSTANCE.getDatabase().query(probe.tableName(), null, where, args, null, null, orderBy,
                limit);
        try {
            while (c.moveToNext()) {
                T m = newInstance(type);
                m.readFrom(c);
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static boolean loadInto(Model m, String where, String[] args) {
        Cursor c = DBAccess.INSTANCE.getDatabase().query(m.tableName(), null, where, args, null, null, null, "1");
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            m.readFrom(c);
            return true;
        } finally {
            c.close();
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    protected static long num(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }
}
