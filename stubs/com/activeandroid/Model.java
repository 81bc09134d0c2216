/*
 * A working replacement of ActiveAndroid's Model base class, written for this project.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the stored models. A subclass carries {@link Table}, has a public no-arg
 * constructor and maps its public fields with {@link Column}. Each row has an
 * "Id INTEGER PRIMARY KEY AUTOINCREMENT" column besides the mapped ones.
 */
public abstract class Model {

    private static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> sTableInfos = new HashMap<Class<?>, TableInfo>();

    private Long mId;

    /**
     * @return The row id, or null until the model is saved or when it was not loaded from a row.
     */
    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the model (and takes the new row id) or, once it has an id, updates its row.
     */
    public final void save() {
        TableInfo info = getTableInfo(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase(info);
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < info.fields.length; i++) {
                Object value = info.fields[i].get(this);
                String column = info.columns[i];
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = db.insertOrThrow(info.table, null, values);
        } else {
            db.update(info.table, values, ID + " = ?", new String[]{String.valueOf(mId)});
        }
    }

    /**
     * Two models are equal when they are of the same table and have the same row id. A model
     * without an id is equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (mId == null || !(o instanceof Model)) {
            return false;
        }
        Model other = (Model) o;
        return mId.equals(other.mId) && tableName(getClass()).equals(tableName(other.getClass()));
    }

    @Override
    public int hashCode() {
        if (mId == null) {
            return System.identityHashCode(this);
        }
        return 31 * tableName(getClass()).hashCode() + mId.hashCode();
    }

    /**
     * Loads the rows of a model's table. Used by {@link com.activeandroid.query.From}.
     *
     * @param type      Model class.
     * @param where     Selection with "?" placeholders, or null for all rows.
     * @param whereArgs Values of the placeholders.
     * @param limit     LIMIT clause, or null.
     * @return The loaded models, in the table's natural order.
     */
    public static <T extends Model> List<T> load(Class<T> type, String where, String[] whereArgs, String limit) {
        TableInfo info = getTableInfo(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase(info);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(info.table, null, where, whereArgs, null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(type, info, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Model> T fromCursor(Class<T> type, TableInfo info, Cursor cursor) {
        try {
            T model = type.getConstructor().newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (int i = 0; i < info.fields.length; i++) {
                Field field = info.fields[i];
                int index = cursor.getColumnIndexOrThrow(info.columns[i]);
                Class<?> fieldType = field.getType();
                if (cursor.isNull(index)) {
                    if (!fieldType.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (fieldType == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (fieldType.isEnum()) {
                    field.set(model, Enum.valueOf((Class) fieldType, cursor.getString(index)));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + type.getName(), e);
        }
    }

    private static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static TableInfo getTableInfo(Class<? extends Model> type) {
        synchronized (sTableInfos) {
            TableInfo info = sTableInfos.get(type);
            if (info == null) {
                info = new TableInfo(type);
                sTableInfos.put(type, info);
            }
            return info;
        }
    }

    /**
     * The table name, mapped fields and CREATE TABLE statement of a model class.
     */
    static final class TableInfo {
        final Class<?> type;
        final String table;
        final Field[] fields;
        final String[] columns;
        final String createSql;

        TableInfo(Class<? extends Model> type) {
            this.type = type;
            table = tableName(type);
            List<Field> mapped = new ArrayList<Field>();
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        mapped.add(field);
                    }
                }
            }
            fields = mapped.toArray(new Field[mapped.size()]);
            columns = new String[fields.length];
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < fields.length; i++) {
                columns[i] = fields[i].getAnnotation(Column.class).name();
                sql.append(", ").append(columns[i]).append(' ').append(sqlType(fields[i].getType()));
            }
            createSql = sql.append(')').toString();
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class || type.isEnum()) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            throw new IllegalArgumentException("Unsupported column type " + type.getName());
        }
    }
}
