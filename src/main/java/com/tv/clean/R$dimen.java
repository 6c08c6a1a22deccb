package com.tv.clean;

/**
 * Android resource IDs for type 7: 0x7F070000 and 0x7F070001 share the type byte and differ only
 * in entry.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
}
