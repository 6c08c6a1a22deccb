package com.tv.clean;

/**
 * Style IDs, type byte 0x0A: entries 0x7F0A0000 to 0x7F0A0004, in name order.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int clean_nubmer_style = 2131361794;
    public static final int custom_dialog = 2131361795;
    public static final int dialog = 2131361796;
}
