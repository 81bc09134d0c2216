/*
 * A working replacement of ActiveAndroid's Select query builder, written for this project.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a query: {@code new Select().from(Type.class).where("col = ?", value).execute()}.
 */
public final class Select {

    /**
     * @param type Model class whose table is read.
     * @return The query on that table.
     */
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<T>(type);
    }
}
