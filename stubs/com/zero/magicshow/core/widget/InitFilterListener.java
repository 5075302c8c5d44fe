// Plain stand-in for the camera/filter library's init-filter listener.
package com.zero.magicshow.core.widget;

public interface InitFilterListener {
    /** Called when the camera view is ready for a filter. */
    void onInitFilter();
}
