package com.tv.clean;

/**
 * Layout IDs, type byte 3, entries 0x7F030000 to 0x7F030004 in name order.
 */
public final class R$layout {
    public static final int dialog_auto_clean = 2130903040;
    public static final int dialog_rocket_accelerate = 2130903041;
    public static final int layout_dialog_hint = 2130903042;
    public static final int layout_home_act = 2130903043;
    public static final int layout_setting_act = 2130903044;
}
