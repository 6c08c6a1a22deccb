package com.tv.clean;

/**
 * Android resource ID in 0xPPTTEEEE form: 2130968576 = 0x7F040000, so package 0x7F, type 4, entry
 * 0.
 */
public final class R$array {
    public static final int clean_item = 2130968576;
}
