/*
 * Wraps one image resource id. getData returns a fresh list on each call, so a caller may change
 * its copy without affecting any other caller.
 */
package tai.mengzhu.circle.entity;

import com.sehvc.nzdwsr.gyetrw.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    public int img;

    public TabModel(int img) {
        this.img = img;
    }

    /**
     * Index 0 is the camera's shutter image.
     */
    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.ic_camera_shoot));
        return list;
    }
}
