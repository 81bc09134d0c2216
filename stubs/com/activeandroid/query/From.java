/*
 * A working replacement of ActiveAndroid's From query part, written for this project.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * A query on one model's table. Values of the where clause go to the database as selection
 * arguments: enums by name(), anything else by String.valueOf.
 */
public final class From<T extends Model> {

    private final Class<T> mType;
    private String mWhere;
    private String[] mWhereArgs;
    private String mLimit;

    From(Class<T> type) {
        mType = type;
    }

    /**
     * @param clause Selection with "?" placeholders.
     * @param args   Values of the placeholders, in order.
     */
    public From<T> where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mWhereArgs[i] = args[i] instanceof Enum ? ((Enum<?>) args[i]).name() : String.valueOf(args[i]);
        }
        return this;
    }

    public From<T> limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    /**
     * @return The matching models (empty when none).
     */
    public List<T> execute() {
        return Model.load(mType, mWhere, mWhereArgs, mLimit);
    }

    /**
     * @return The first matching model, or null when none.
     */
    public T executeSingle() {
        List<T> result = Model.load(mType, mWhere, mWhereArgs, "1");
        return result.isEmpty() ? null : result.get(0);
    }
}
