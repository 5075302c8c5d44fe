// Stand-in for LitePal, an ORM no registry serves here: a small entry point over Android's SQLite.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context appContext;

    public static void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            LitePalDb.reset();
        }
        appContext = app;
    }

    static Context getContext() {
        return appContext;
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    /** Deletes the row of modelClass with that id; returns the number of rows removed. */
    public static int delete(Class<?> modelClass, long id) {
        return LitePalDb.database(modelClass).delete(LitePalDb.table(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }
}
