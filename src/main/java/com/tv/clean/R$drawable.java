package com.tv.clean;

/**
 * Android resource IDs for drawables, type byte 2. Entries run 0x7F020000 (auto_clean) through
 * 0x7F020025 (switch_on), one per name in name order. Each value must match the packaged resource
 * table, so change the resources rather than these numbers, or lookups resolve to the wrong image.
 */
public final class R$drawable {
    public static final int auto_clean = 2130837504;
    public static final int clean_ball_bg = 2130837505;
    public static final int clean_bg = 2130837506;
    public static final int clean_btn = 2130837507;
    public static final int clean_btn_force = 2130837508;
    public static final int clean_finish = 2130837509;
    public static final int clean_global_bg = 2130837510;
    public static final int clean_inner_bg = 2130837511;
    public static final int clean_inner_mask = 2130837512;
    public static final int clean_rotate = 2130837513;
    public static final int clean_rotate_bg = 2130837514;
    public static final int clean_selected = 2130837515;
    public static final int clean_setting_item = 2130837516;
    public static final int clean_to_left = 2130837517;
    public static final int clean_to_right = 2130837518;
    public static final int clean_unselect = 2130837519;
    public static final int ic_launcher = 2130837520;
    public static final int layerlist_dl_progressbar = 2130837521;
    public static final int plugin_bg = 2130837522;
    public static final int plugin_download_cancel_normal = 2130837523;
    public static final int plugin_download_cancel_selected = 2130837524;
    public static final int plugin_download_now_normal = 2130837525;
    public static final int plugin_download_now_selected = 2130837526;
    public static final int plugin_progress_bar_bg = 2130837527;
    public static final int plugin_progress_bar_pg = 2130837528;
    public static final int rocket = 2130837529;
    public static final int selector_recommend_btn = 2130837530;
    public static final int selector_recommend_btn_cancel = 2130837531;
    public static final int shafa_update_button_bg = 2130837532;
    public static final int shafa_update_button_normal_bg = 2130837533;
    public static final int shafa_update_button_selected_bg = 2130837534;
    public static final int shafa_update_dialog_bg = 2130837535;
    public static final int shafa_update_progress_bar = 2130837536;
    public static final int shafa_update_progress_bar_bg = 2130837537;
    public static final int shafa_update_progress_bg = 2130837538;
    public static final int switch_bg = 2130837539;
    public static final int switch_off = 2130837540;
    public static final int switch_on = 2130837541;
}
