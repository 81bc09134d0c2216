/*
 * A working replacement of ActiveAndroid's entry point (a small ORM on android.database.sqlite),
 * written for this project.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the one shared database of the models. Tables are created from the annotations the first
 * time a model class is used on the open database.
 */
public final class ActiveAndroid {

    private static final String DATABASE_NAME = "app.db";

    private static SQLiteOpenHelper sHelper;
    private static SQLiteDatabase sDatabase;
    /**
     * Model classes whose table exists in the open database. Emptied whenever the database changes.
     */
    private static final Set<Class<?>> sCreatedTables = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    /**
     * Opens the database in the given context's data directory. A database opened before (for
     * another context) is closed first.
     *
     * @param context Any context of the application.
     */
    public static synchronized void initialize(Context context) {
        dispose();
        sHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each model class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sDatabase = sHelper.getWritableDatabase();
    }

    /**
     * Closes the database, if open.
     */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sDatabase = null;
        sCreatedTables.clear();
    }

    /**
     * Returns the open database, creating the model's table in it first if needed.
     */
    static synchronized SQLiteDatabase getDatabase(Model.TableInfo info) {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called.");
        }
        if (!sCreatedTables.contains(info.type)) {
            sDatabase.execSQL(info.createSql);
            sCreatedTables.add(info.type);
        }
        return sDatabase;
    }
}
