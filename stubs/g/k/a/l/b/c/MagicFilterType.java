// Plain stand-in for the camera/filter library's filter list (the real one drives a GL renderer).
package g.k.a.l.b.c;

public enum MagicFilterType {
    NONE, WARM, COOL, GRAY, SEPIA, VIVID, FADE
}
