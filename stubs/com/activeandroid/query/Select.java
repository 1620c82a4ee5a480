/*
 * Stand-in for ActiveAndroid's query.Select (outside library com.activeandroid): starts a
 * SELECT * over a model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
