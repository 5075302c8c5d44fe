/*
 * Each field copies the R.id entry of the same name into a static final int, so screens can look
 * views up through ViewIds instead of R.id. The values are read from R.id when the class is first
 * initialised. Names that differ only by case or by an underscore are separate ids with separate
 * values. Looking one of them up in a layout that holds only the other gives null from
 * findViewById.
 */
package tai.mengzhu.circle;

import com.sehvc.nzdwsr.gyetrw.R;

/**
 * The view ids the screens look up, each the R.id of the same name.
 */
public final class ViewIds {
    /**
     * Two separate container ids. Each is its own value even though the names share a stem.
     */
    public static final int ad_container = R.id.ad_container;
    public static final int ad_container2 = R.id.ad_container2;
    public static final int bannerView = R.id.bannerView;
    public static final int btnDelete = R.id.btnDelete;
    public static final int btnShare = R.id.btnShare;
    public static final int cl_filter = R.id.cl_filter;
    public static final int cl_type1 = R.id.cl_type1;
    public static final int cl_type2 = R.id.cl_type2;
    public static final int cl_type3 = R.id.cl_type3;
    public static final int color_list = R.id.color_list;
    public static final int color_picker = R.id.color_picker;
    public static final int content_view = R.id.content_view;
    public static final int countdown_view = R.id.countdown_view;
    public static final int empty_view = R.id.empty_view;
    public static final int et_height = R.id.et_height;
    public static final int et_width = R.id.et_width;
    /**
     * flPicture and fl_picture (110) are two separate ids. A layout that declares one is not found
     * under the other.
     */
    public static final int flPicture = R.id.flPicture;
    public static final int flVignette = R.id.flVignette;
    public static final int fl_banner = R.id.fl_banner;
    public static final int fl_camera = R.id.fl_camera;
    public static final int fl_camera_container = R.id.fl_camera_container;
    public static final int fl_container = R.id.fl_container;
    public static final int fl_picture = R.id.fl_picture;
    public static final int frame = R.id.frame;
    public static final int graffiti = R.id.graffiti;
    public static final int graffiti_button = R.id.graffiti_button;
    public static final int hue_picker = R.id.hue_picker;
    public static final int ib_back = R.id.ib_back;
    public static final int ib_background = R.id.ib_background;
    public static final int ib_confirm = R.id.ib_confirm;
    public static final int image = R.id.image;
    public static final int image_original = R.id.image_original;
    public static final int image_update = R.id.image_update;
    /**
     * The four sort icons pair by name with the four menu ids at 137 to 140, one for each of size
     * and time, ascending and descending. Only the names tie them together; each is still its own
     * id.
     */
    public static final int ivSizeAsc = R.id.ivSizeAsc;
    public static final int ivSizeDesc = R.id.ivSizeDesc;
    public static final int ivTimeAsc = R.id.ivTimeAsc;
    public static final int ivTimeDesc = R.id.ivTimeDesc;
    public static final int ivVignette = R.id.ivVignette;
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_picture = R.id.iv_picture;
    public static final int llAlbumOp = R.id.llAlbumOp;
    public static final int ll_filter = R.id.ll_filter;
    public static final int loadingView = R.id.loadingView;
    public static final int mLLFormat = R.id.mLLFormat;
    public static final int mLLPick = R.id.mLLPick;
    public static final int mRgMain = R.id.mRgMain;
    public static final int mTVComplete = R.id.mTVComplete;
    public static final int menuAdd = R.id.menuAdd;
    public static final int menuSelect = R.id.menuSelect;
    public static final int menuSizeAsc = R.id.menuSizeAsc;
    public static final int menuSizeDesc = R.id.menuSizeDesc;
    public static final int menuTimeAsc = R.id.menuTimeAsc;
    public static final int menuTimeDesc = R.id.menuTimeDesc;
    /**
     * The qib_ ids name the top-bar and camera buttons. qib_undo and qib_redo are separate ids, as
     * are qib_flash and qib_switch_camera.
     */
    public static final int qib_back = R.id.qib_back;
    public static final int qib_filter = R.id.qib_filter;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_next = R.id.qib_next;
    public static final int qib_original = R.id.qib_original;
    public static final int qib_redo = R.id.qib_redo;
    public static final int qib_size = R.id.qib_size;
    public static final int qib_switch_camera = R.id.qib_switch_camera;
    public static final int qib_take_photo = R.id.qib_take_photo;
    public static final int qib_undo = R.id.qib_undo;
    public static final int qiv2_filter_original = R.id.qiv2_filter_original;
    public static final int qiv2_filter_original_check = R.id.qiv2_filter_original_check;
    public static final int qtv_album = R.id.qtv_album;
    public static final int qtv_countdown = R.id.qtv_countdown;
    public static final int rb_type1 = R.id.rb_type1;
    public static final int rb_type2 = R.id.rb_type2;
    public static final int recyclerAlbum = R.id.recyclerAlbum;
    public static final int recycler_camera_filter = R.id.recycler_camera_filter;
    public static final int recycler_filter = R.id.recycler_filter;
    public static final int recycler_picture = R.id.recycler_picture;
    public static final int rg_graffiti = R.id.rg_graffiti;
    /**
     * sbSize and sb_size (166) are separate ids. Pick the one the inflated layout actually
     * declares.
     */
    public static final int sbSize = R.id.sbSize;
    public static final int sb_edge = R.id.sb_edge;
    public static final int sb_proportion = R.id.sb_proportion;
    public static final int sb_quality = R.id.sb_quality;
    public static final int sb_size = R.id.sb_size;
    /**
     * topBar and topbar differ only in case but are separate ids. ImgPreviewActivity and
     * PsActivity look up R.id.topBar, the camel-case one.
     */
    public static final int topBar = R.id.topBar;
    public static final int topbar = R.id.topbar;
    public static final int tvSave = R.id.tvSave;
    public static final int tvShare = R.id.tvShare;
    public static final int tv_format = R.id.tv_format;
    public static final int tv_picker_size = R.id.tv_picker_size;
    public static final int tv_position = R.id.tv_position;
    public static final int tv_proportion = R.id.tv_proportion;
    public static final int tv_quality = R.id.tv_quality;
    public static final int tv_size = R.id.tv_size;
    public static final int tv_title = R.id.tv_title;
    public static final int v_mask = R.id.v_mask;

    /**
     * A private constructor with no other constructor means ViewIds is never instantiated; only
     * its static fields are used.
     */
    private ViewIds() {
    }
}
