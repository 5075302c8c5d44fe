/*
 * A LitePal-stored record of one work's file path. LitePal uses the no-argument constructor when
 * it builds rows read back from the database.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved work.
 */
public class ZpModel extends LitePalSupport {
    public long id;
    public String path;

    public ZpModel() {
    }

    public ZpModel(String path) {
        this.path = path;
    }
}
