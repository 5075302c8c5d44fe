package tai.mengzhu.circle;

import android.app.Application;
import android.os.Environment;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
    }

    /**
     * Where the app writes pictures that show in the gallery.
     */
    public String getAlbumPath() {
        return mkdirs(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/circle"));
    }

    /**
     * App-private folder of the private album, hidden from the gallery.
     */
    public String getPrivatePath() {
        return mkdirs(new File(getFilesDir(), "private"));
    }

    private static String mkdirs(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
