// Stand-in for LitePal, an ORM no registry serves here: an ordered query over one table.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        List<Field> fields = LitePalDb.columns(modelClass);
        try (Cursor c = LitePalDb.database(modelClass).query(LitePalDb.table(modelClass),
                null, null, null, null, null, orderBy)) {
            // This stub needs a no-argument constructor, while LitePal picks the constructor with
            // the fewest parameters and passes it default values.
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T obj = ctor.newInstance();
                for (Field f : fields) {
                    int idx = c.getColumnIndex(LitePalDb.column(f));
                    if (idx >= 0) {
                        LitePalDb.read(c, idx, f, obj);
                    }
                }
                list.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + modelClass.getName(), e);
        }
        return list;
    }
}
