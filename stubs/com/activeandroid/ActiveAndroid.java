/*
 * Stand-in for ActiveAndroid's entry point (outside library com.activeandroid): opens the SQLite
 * database named by the Configuration (under the app's databases folder), closes it on dispose,
 * and runs transactions on it.
 */
package com.activeandroid;

import com.activeandroid.util.Log;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    /** A second call while a database is open does nothing, as dispose() must come first. */
    public static synchronized void initialize(Configuration configuration, boolean loggingEnabled) {
        Log.setEnabled(loggingEnabled);
        if (Cache.isInitialized()) {
            Log.d("ActiveAndroid", "ActiveAndroid already initialized.");
            return;
        }
        Cache.initialize(configuration);
        Log.d("ActiveAndroid", "ActiveAndroid initialized: " + configuration.getDatabaseName());
    }

    public static synchronized void dispose() {
        Cache.dispose();
        Log.d("ActiveAndroid", "ActiveAndroid disposed.");
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    /**
     * ActiveAndroid's endTransaction only ends the database transaction; this stub also makes
     * every table be checked again on next use.
     */
    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
        // A rolled-back transaction may have undone a CREATE TABLE, so tables are checked again.
        Cache.forgetTables();
    }
}
