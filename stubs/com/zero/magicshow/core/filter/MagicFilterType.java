// Plain stand-in for the camera/filter library's filter list (the real one drives a GL renderer).
package com.zero.magicshow.core.filter;

public enum MagicFilterType {
    NONE, WARM, COOL, GRAY, SEPIA, VIVID, FADE
}
