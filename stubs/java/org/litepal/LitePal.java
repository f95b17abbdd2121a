// Stand-in for LitePal 1.6 org.litepal.LitePal: opens the SQLite database chosen with use(LitePalDB).
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.DataSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static Context context;
    private static LitePalDB litePalDB = new LitePalDB("litepal", 1);
    private static SQLiteOpenHelper helper;
    private static final Set<String> checkedTables = new HashSet<>();

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Switches every later DataSupport call to the given database. */
    public static synchronized void use(LitePalDB db) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        checkedTables.clear();
        litePalDB = db;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext(), litePalDB.getDbName() + ".db", null, litePalDB.getVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db) {
        for (String name : litePalDB.getClassNames()) {
            try {
                ensureTable(db, Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("table class not found: " + name, e);
            }
        }
    }

    /** Creates the model's table, and adds any column it lacks, the first time the class is used. */
    public static synchronized String tableFor(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        String table = modelClass.getSimpleName();
        if (!checkedTables.contains(table)) {
            ensureTable(db, modelClass);
        }
        return table;
    }

    /**
     * Columns are only ever added here, so a field removed from the model keeps its column and a
     * field whose type changed keeps its old column type, whereas LitePal's own upgrade drops or
     * rebuilds such columns. This check also runs on a class's first use whatever the version is,
     * while LitePal changes tables only when the database version is raised.
     */
    private static void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        List<java.lang.reflect.Field> fields = DataSupport.columnFields(modelClass);
        StringBuilder sql = new StringBuilder("create table if not exists " + table + " (id integer primary key autoincrement");
        for (java.lang.reflect.Field f : fields) {
            sql.append(", \"").append(f.getName()).append("\" ").append(DataSupport.columnType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        }
        for (java.lang.reflect.Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("alter table " + table + " add column \"" + f.getName() + "\" " + DataSupport.columnType(f.getType()));
            }
        }
        checkedTables.add(table);
    }

    private static Context appContext() {
        if (context == null) {
            // As LitePalApplication does: the running application's context.
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (context == null) {
            throw new IllegalStateException("Application Context is null. Call LitePal.initialize(context) first.");
        }
        return context;
    }
}
