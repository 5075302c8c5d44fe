// Plain stand-in for the camera/filter library's take-photo listener.
package g.k.a.k.a;

import android.graphics.Bitmap;

public interface c_2 {
    /** Receives the captured photo. */
    void a(Bitmap bitmap);
}
