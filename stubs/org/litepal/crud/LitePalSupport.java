// Stand-in for LitePal, an ORM no registry serves here: base class whose save() inserts a row.
package org.litepal.crud;

import org.litepal.LitePalDb;

public class LitePalSupport {

    /** Inserts this object's fields as a new row and stores the new row id in its id field. */
    public boolean save() {
        return LitePalDb.insert(this);
    }
}
