package com.tv.clean;

/**
 * Android view IDs, type byte 0x0B. Entry numbers do not follow name order: root_container is
 * entry 0 (2131427328 = 0x7F0B0000) and auto_clean_container is entry 1. Layouts and code find
 * views by these values, so they must stay equal to the packaged resource table and unique within
 * this type.
 */
public final class R$id {
    public static final int auto_clean_choose_set = 2131427359;
    public static final int auto_clean_container = 2131427329;
    public static final int auto_clean_setting = 2131427358;
    public static final int clean_container = 2131427341;
    public static final int clean_detail_best = 2131427350;
    public static final int clean_detail_best_container = 2131427351;
    public static final int clean_detail_best_content = 2131427353;
    public static final int clean_detail_best_title = 2131427352;
    public static final int clean_detail_container = 2131427345;
    public static final int clean_percent = 2131427347;
    public static final int clean_rotate_number = 2131427342;
    public static final int clean_setting_btn = 2131427349;
    public static final int clean_setting_btn_repeat = 2131427354;
    public static final int clean_setting_container = 2131427355;
    public static final int clean_speed_up_prompt = 2131427346;
    public static final int clean_txt = 2131427344;
    public static final int free_memory_info = 2131427348;
    public static final int layout_clean = 2131427343;
    public static final int plugin_app_name = 2131427332;
    public static final int plugin_download_cancel = 2131427335;
    public static final int plugin_download_now = 2131427334;
    public static final int plugin_operation_container = 2131427333;
    public static final int plugin_progress_container = 2131427336;
    public static final int plugin_progress_current = 2131427338;
    public static final int plugin_progress_title = 2131427337;
    public static final int plugin_progress_total = 2131427339;
    public static final int plugin_progressbar = 2131427340;
    public static final int plugin_title = 2131427331;
    public static final int rocket_accelerate_setting = 2131427356;
    public static final int rocket_sign = 2131427330;
    public static final int rocket_switch_btn = 2131427357;
    public static final int root_container = 2131427328;
}
