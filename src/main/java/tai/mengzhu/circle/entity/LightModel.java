/*
 * Builds lists of image-resource triples by looking up resource ids from formatted names at run
 * time through the application context. Each LightModel holds a plain icon, a checked icon and a
 * large image. The static getters forward to the Companion singleton, which builds a new list on
 * every call. Android's getIdentifier returns 0 when no resource matches a name, so a missing file
 * gives an entry with a 0 id instead of an error.
 */
package tai.mengzhu.circle.entity;

import android.app.Application;
import android.content.res.Resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import tai.mengzhu.circle.App;

public final class LightModel {
    public static final Companion Companion = new Companion(null);
    private final int icon;
    private final int checkIcon;
    private final int bigIcon;

    public LightModel(int icon, int checkIcon, int bigIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.bigIcon = bigIcon;
    }

    public static final ArrayList<LightModel> getFrameModel() {
        return Companion.getFrameModel();
    }

    public static final ArrayList<LightModel> getLightModel() {
        return Companion.getLightModel();
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getCheckIcon() {
        return this.checkIcon;
    }

    public final int getBigIcon() {
        return this.bigIcon;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ArrayList<LightModel> getFrameModel() {
            ArrayList arrayList = new ArrayList();
            // The loop runs over 1..25 but skips 14, so the list has 24 entries; "%02d" zero-pads
            // the number, so i = 3 looks up "wxxkxiao03", "xzxkxiao03" and "xkda03".
            for (int i = 1; i <= 25; i++) {
                if (i != 14) {
                    Resources resources = App.getContext().getResources();
                    String format = String.format("wxxkxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    // The two icons are looked up as "mipmap" resources, but the big image is
                    // looked up as a "raw" resource.
                    arrayList.add(new LightModel(resources.getIdentifier(format, "mipmap", App.getContext().getPackageName()), App.getContext().getResources().getIdentifier(String.format("xzxkxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)), "mipmap", App.getContext().getPackageName()), App.getContext().getResources().getIdentifier(String.format("xkda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)), "raw", App.getContext().getPackageName())));
                }
            }
            // The list is shuffled on each call, so callers cannot tie a list index to a fixed
            // frame number.
            Collections.shuffle(arrayList);
            return arrayList;
        }

        public final ArrayList<LightModel> getLightModel() {
            ArrayList arrayList = new ArrayList();
            String str = "mipmap";
            // This list has 17 entries, is not shuffled and looks up all three ids as "mipmap";
            // the checked icon is the plain name plus "_1", so i = 5 gives "gsxiao05",
            // "gsxiao05_1" and "gsda05".
            for (int i = 1; i <= 17; i++) {
                String format = String.format("gsxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                arrayList.add(new LightModel(App.getContext().getResources().getIdentifier(format, str, App.getContext().getPackageName()), App.getContext().getResources().getIdentifier(format + "_1", str, App.getContext().getPackageName()), App.getContext().getResources().getIdentifier(String.format("gsda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1)), str, App.getContext().getPackageName())));
            }
            return arrayList;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }
}
