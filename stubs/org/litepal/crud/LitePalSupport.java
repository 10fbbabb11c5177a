// Stand-in for LitePal's LitePalSupport (not on Maven Central): save() inserts the model as a new
// row and writes the row id into the model's id field.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : LitePal.fields(getClass())) {
                LitePal.put(values, field, field.get(this));
            }
            // Always inserts; LitePal updates saved models instead.
            long id = LitePal.table(getClass()).insert(getClass().getSimpleName().toLowerCase(), null, values);
            if (id == -1) return false;
            LitePal.setId(this, id);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
