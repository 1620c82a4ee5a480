/*
 * Stand-in for ActiveAndroid's Configuration (outside library com.activeandroid): the context and
 * database file name that ActiveAndroid.initialize opens. Model classes are not listed here: a
 * model's table is created the first time the model is saved or queried (Cache.ensureTable).
 */
package com.activeandroid;

import android.content.Context;

public final class Configuration {
    private final Context context;
    private final String databaseName;

    private Configuration(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = "Application.db";

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Configuration create() {
            return new Configuration(context, databaseName);
        }
    }
}
