// Stand-in for LitePal (not on Maven Central): keeps models in Android's SQLite, one table a model
// class, one column a field, values passed as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context appContext) {
        context = appContext;
        database = null;
    }

    public static SQLiteDatabase table(Class<?> modelClass) {
        if (database == null) {
            // The file is always litepal.db, whereas LitePal takes the database name and version
            // from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder columns = new StringBuilder("id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            columns.append(", ").append(field.getName()).append(field.getType() == String.class ? " text" : " numeric");
        }
        // Tables are only created, never altered, so a field added later gets no column; LitePal
        // upgrades the schema when the version in litepal.xml goes up.
        database.execSQL("create table if not exists " + modelClass.getSimpleName().toLowerCase() + " (" + columns + ")");
        return database;
    }

    /** The stored fields: those that are neither static nor transient, and not the id. */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.getName().equals("id")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static void put(ContentValues values, Field field, Object value) {
        if (value == null) {
            values.putNull(field.getName());
        } else if (value instanceof String) {
            values.put(field.getName(), (String) value);
        } else if (value instanceof Boolean) {
            values.put(field.getName(), (Boolean) value ? 1 : 0);
        } else {
            values.put(field.getName(), value.toString());
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName().toLowerCase(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    // Only String and primitive fields are read back, so a Date or wrapper field
                    // keeps its default, whereas LitePal maps those types too.
                    if (cursor.isNull(index)) continue;
                    if (type == String.class) field.set(model, cursor.getString(index));
                    else if (type == int.class) field.setInt(model, cursor.getInt(index));
                    else if (type == long.class) field.setLong(model, cursor.getLong(index));
                    else if (type == float.class) field.setFloat(model, cursor.getFloat(index));
                    else if (type == double.class) field.setDouble(model, cursor.getDouble(index));
                    else if (type == boolean.class) field.setBoolean(model, cursor.getInt(index) != 0);
                }
                setId(model, cursor.getLong(cursor.getColumnIndex("id")));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    /** Writes the row id into the model's own id field. */
    public static void setId(Object model, long id) throws ReflectiveOperationException {
        Field field = model.getClass().getDeclaredField("id");
        field.setAccessible(true);
        field.setLong(model, id);
    }

    public static int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete(modelClass.getSimpleName().toLowerCase(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? java.util.Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return table(modelClass).delete(modelClass.getSimpleName().toLowerCase(), where, args);
    }
}
