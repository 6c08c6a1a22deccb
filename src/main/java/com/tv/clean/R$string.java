package com.tv.clean;

/**
 * String resource IDs, type byte 9: entries 0x7F090000 (app_name) to 0x7F090012, in name order.
 * Values must equal the packaged resource table or the wrong text is loaded.
 */
public final class R$string {
    public static final int app_name = 2131296256;
    public static final int auto_clean_prompt = 2131296257;
    public static final int auto_clean_setting = 2131296258;
    public static final int clean_best_content = 2131296259;
    public static final int clean_best_title = 2131296260;
    public static final int clean_free_mem = 2131296261;
    public static final int clean_speed_up = 2131296262;
    public static final int clean_speed_up_prompt = 2131296263;
    public static final int clean_txt_clean_finish = 2131296264;
    public static final int clean_txt_cleaning = 2131296265;
    public static final int ga_trackingId = 2131296266;
    public static final int plugin_downloading = 2131296267;
    public static final int rocket_accelerate_prompt = 2131296268;
    public static final int rocket_accelerate_setting = 2131296269;
    public static final int setting_btn = 2131296270;
    public static final int shafa_update_cancel_button_content_string = 2131296271;
    public static final int shafa_update_confirm_button_content_string = 2131296272;
    public static final int shafa_update_download_content_string = 2131296273;
    public static final int shafa_update_title_content_string = 2131296274;
}
