/*
 * Stand-in for ActiveAndroid's Cache (outside library com.activeandroid): holds the open database
 * and, per Model class, its table name and @Column fields; creates a model's table
 * (CREATE TABLE IF NOT EXISTS, "Id" INTEGER PRIMARY KEY AUTOINCREMENT plus one column per @Column
 * field) the first time the model is used on the open database.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Cache {
    public static final String ID_COLUMN = "Id";

    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();
    private static final Map<Class<?>, List<Field>> sColumns = new ConcurrentHashMap<Class<?>, List<Field>>();

    private Cache() {
    }

    static synchronized boolean isInitialized() {
        return sHelper != null;
    }

    static synchronized void initialize(Configuration configuration) {
        // ActiveAndroid's helper takes the configured version, creates every model's table in
        // onCreate and runs migration scripts on upgrade. This stub fixes the version at 1, leaves
        // both callbacks empty, and makes tables only through openTable.
        sHelper = new SQLiteOpenHelper(configuration.getContext(), configuration.getDatabaseName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sHelper.getWritableDatabase();
        sCreated.clear();
    }

    static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sCreated.clear();
    }

    static synchronized void forgetTables() {
        sCreated.clear();
    }

    public static SQLiteDatabase openDatabase() {
        SQLiteOpenHelper helper;
        synchronized (Cache.class) {
            helper = sHelper;
        }
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return helper.getWritableDatabase();
    }

    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static String getColumnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.length() > 0 ? name : field.getName();
    }

    /** The @Column fields of type and its superclasses below Model. */
    public static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = sColumns.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            sColumns.put(type, fields);
        }
        return fields;
    }

    /**
     * Opens the database and makes sure type's table exists on it. The SQL runs outside the lock,
     * so a transaction on another thread cannot deadlock with it.
     */
    public static SQLiteDatabase openTable(Class<?> type) {
        SQLiteDatabase db = openDatabase();
        boolean created;
        synchronized (Cache.class) {
            created = sCreated.contains(type);
        }
        if (!created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(getTableName(type)).append("\" (\"").append(ID_COLUMN)
                    .append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", \"").append(getColumnName(field)).append("\" ").append(sqlType(field.getType()));
                if (column.notNull()) {
                    sql.append(" NOT NULL");
                }
                if (column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            db.execSQL(sql.append(")").toString());
            synchronized (Cache.class) {
                sCreated.add(type);
            }
        }
        return db;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // ActiveAndroid also stores Model references, enums and types that have a registered
        // serializer; here any such field throws.
        throw new IllegalArgumentException("Unsupported column type " + t.getName());
    }
}
