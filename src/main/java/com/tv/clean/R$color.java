package com.tv.clean;

/**
 * Android resource ID: 2131099648 = 0x7F060000, so package 0x7F, type 6, entry 0.
 */
public final class R$color {
    public static final int translucent = 2131099648;
}
