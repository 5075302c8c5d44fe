// Plain stand-in for the camera/filter library's init-filter listener.
package g.k.a.k.a;

public interface a {
    /** Called when the camera view is ready for a filter. */
    void a();
}
