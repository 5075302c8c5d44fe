// Plain stand-in for the camera/filter library's constants.
package com.zero.magicshow.core.filter;

public class Constants {
    /** Every filter the panel offers: all types except NONE. */
    public static final MagicFilterType[] FILTER_TYPES = {
            MagicFilterType.WARM, MagicFilterType.COOL, MagicFilterType.GRAY,
            MagicFilterType.SEPIA, MagicFilterType.VIVID, MagicFilterType.FADE
    };
}
