/*
 * Plain static ints shared across screens, with no synchronisation or validation. Every field
 * starts at 0, so a read before a screen has stored its values sees a zero size.
 */
package com.quavivik.utils;

/**
 * Cell sizes in pixels. Each screen stores them once it has measured its grid, before it builds
 * the adapter; imageAdapter reads them for the cell layout.
 */
public class levelSheet {

    public static int gridLayoutW_home;
    public static int gridLayoutH_home;

    public static int gridLayoutW_home_bottom;
    public static int gridLayoutH_home_bottom;

    public static int gridLayoutW_liveStream;
    public static int gridLayoutH_liveStream;

    public static int gridLayoutW_subcat;
    public static int gridLayoutH_subcat;

    public static int gridLayoutW_series;
    public static int gridLayoutH_series;
}
