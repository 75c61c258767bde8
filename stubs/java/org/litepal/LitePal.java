// Stand-in for LitePal (org.litepal:core), which no registry serves: a small ORM over
// android.database.sqlite with only the members this app calls. Tables come from assets/litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.TableMapping;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    /**
     * Reads assets/litepal.xml (dbname, version, mapping classes) and opens the database on first
     * use. Calling it again, as each new Application does, replaces the earlier setup.
     */
    public static void initialize(Context context) {
        String dbName = "litepal";
        int version = 1;
        final List<String> classNames = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    dbName = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(parser.getName())) {
                    classNames.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (helper != null) {
            helper.close();
        }
        String file = dbName.endsWith(".db") ? dbName : dbName + ".db";
        helper = new SQLiteOpenHelper(context.getApplicationContext(), file, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String name : classNames) {
                    db.execSQL(TableMapping.createSql(classFor(name)));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Drops and recreates every mapped table, losing all rows, whereas LitePal alters
                // the tables to match the models and keeps their data.
                for (String name : classNames) {
                    db.execSQL("DROP TABLE IF EXISTS \"" + TableMapping.tableName(classFor(name)) + "\"");
                }
                onCreate(db);
            }
        };
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("litepal.xml maps a missing class " + name, e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * conditionsAndArgs[0] is a where clause with ? placeholders, the rest are its arguments.
     */
    public static FluentQuery where(String... conditionsAndArgs) {
        return new FluentQuery(conditionsAndArgs);
    }

    /**
     * Every row, in id order.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return TableMapping.query(modelClass, null, null);
    }

    /**
     * Deletes the rows matching conditions (clause then arguments), or all rows when none are
     * given. Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return getDatabase().delete("\"" + TableMapping.tableName(modelClass) + "\"", where, args);
    }
}
