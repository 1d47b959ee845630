// Stand-in for the MuPDF viewer library: the outline state shared by the viewer's screens.
package com.artifex.mupdfdemo;

public class OutlineActivityData {

    private static OutlineActivityData singleton;

    public static void set(OutlineActivityData data) {
        singleton = data;
    }

    public static OutlineActivityData get() {
        return singleton;
    }
}
