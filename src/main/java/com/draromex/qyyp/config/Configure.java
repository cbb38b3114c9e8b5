package com.draromex.qyyp.config;

/**
 * Requests that MainActivity acts on in onRestart.
 */
public class Configure {
    // 0 nothing to do, 1 reload the visible tab, any other value load JUMPURL in it.
    public static int webFlag = 0;
    public static String JUMPURL;
}
