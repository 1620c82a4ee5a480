/*
 * Stand-in for ActiveAndroid's query.From (outside library com.activeandroid): the WHERE (with ?
 * arguments) and ORDER BY of a Select or Delete, run by execute() / executeSingle(). Arguments
 * are bound as parameters: booleans as 1/0, models as their id, anything else as its text.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<String> arguments = new ArrayList<String>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /** A second where() is joined to the first with AND. */
    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        if (args != null) {
            for (Object arg : args) {
                arguments.add(toArgument(arg));
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private static String toArgument(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? "1" : "0";
        }
        if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        return arg.toString();
    }

    private String sql(boolean single) {
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM \"" : "SELECT * FROM \"")
                .append(Cache.getTableName(type)).append('"');
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (!delete && orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        return sql.toString();
    }

    /** Select: the matching rows as models (empty when none). Delete: deletes them and returns null. */
    public <T extends Model> List<T> execute() {
        return run(false);
    }

    /** Select: the first matching row, or null. */
    public <T extends Model> T executeSingle() {
        // For a Delete this removes every matching row, since no LIMIT is added; ActiveAndroid's
        // executeSingle on a Delete removes only the first match.
        List<T> rows = run(!delete);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(boolean single) {
        SQLiteDatabase db = Cache.openTable(type);
        String[] args = arguments.toArray(new String[arguments.size()]);
        if (delete) {
            db.execSQL(sql(false), args);
            return null;
        }
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql(single), args);
        try {
            // Each row becomes a new instance; ActiveAndroid first looks the id up in its entity
            // cache and reuses a model already loaded.
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = (T) constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
