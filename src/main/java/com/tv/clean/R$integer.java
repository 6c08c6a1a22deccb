package com.tv.clean;

/**
 * Android resource ID: 2131230720 = 0x7F080000, the first entry of type 8.
 */
public final class R$integer {
    public static final int ga_dispatchPeriod = 2131230720;
}
