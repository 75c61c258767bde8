// Part of the LitePal stand-in (see org.litepal.LitePal): base class of the stored models, with
// only the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LitePalSupport {

    /**
     * Row id of this model, 0 while it is not stored.
     */
    transient long baseObjId;

    private transient Set<String> fieldsToSetToDefault;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Writes every column: updates this model's row when it is stored, else inserts a row and
     * records its id. A stored model whose row is gone is inserted again. Returns false on failure.
     */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = TableMapping.quoted(TableMapping.tableName(getClass()));
            ContentValues values = TableMapping.values(this, false, null);
            if (isSaved() && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, "id", values);
            if (id == -1) {
                return false;
            }
            TableMapping.assignId(this, id);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /**
     * Updates the row with the given id from the fields that do not hold their Java default
     * (null, 0, false), plus the columns named in setToDefault, which get their default. Returns
     * the number of rows changed.
     */
    public int update(long id) {
        try {
            Set<String> toDefault = fieldsToSetToDefault == null ? new HashSet<String>() : fieldsToSetToDefault;
            ContentValues values = TableMapping.values(this, true, toDefault);
            fieldsToSetToDefault = null;
            if (values.size() == 0) {
                return 0;
            }
            return LitePal.getDatabase().update(TableMapping.quoted(TableMapping.tableName(getClass())), values,
                    "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            // LitePal wraps such failures in its LitePalSupportException, while this stub throws
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes the next update(long) write the Java default of this column (a field name, any case).
     */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new HashSet<>();
        }
        fieldsToSetToDefault.add(fieldName.toLowerCase(Locale.ROOT));
    }

    /**
     * Deletes this model's row. Returns the number of rows deleted, 0 when it is not stored.
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(TableMapping.quoted(TableMapping.tableName(getClass())),
                "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
