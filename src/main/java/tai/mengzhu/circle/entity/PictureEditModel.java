/*
 * Pairs a normal and a selected mipmap image for each of seven picture-edit options. loadData,
 * which the static method forwards to the Companion singleton, builds a new list on each call in a
 * fixed order, so index 0 is option 1 and index 6 is option 7.
 */
package tai.mengzhu.circle.entity;

import com.sehvc.nzdwsr.gyetrw.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class PictureEditModel {
    public static final Companion Companion = new Companion(null);
    private final int norRes;
    private final int selRes;

    public PictureEditModel(int norRes, int selRes) {
        this.norRes = norRes;
        this.selRes = selRes;
    }

    public static final ArrayList<PictureEditModel> loadData() {
        return Companion.loadData();
    }

    public final int getNorRes() {
        return this.norRes;
    }

    public final int getSelRes() {
        return this.selRes;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ArrayList<PictureEditModel> loadData() {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit1, R.mipmap.ic_picture_edit1_sel));
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit2, R.mipmap.ic_picture_edit2_sel));
            // Options 3 and 5 use the same image for both states, so selecting them does not
            // change their icon.
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit3, R.mipmap.ic_picture_edit3));
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit4, R.mipmap.ic_picture_edit4_sel));
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit5, R.mipmap.ic_picture_edit5));
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit6, R.mipmap.ic_picture_edit6_sel));
            arrayList.add(new PictureEditModel(R.mipmap.ic_picture_edit7, R.mipmap.ic_picture_edit7_sel));
            return arrayList;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }
}
