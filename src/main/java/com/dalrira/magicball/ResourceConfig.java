/*
 * Reads the app's resource-backed settings, such as grid size, default tiles and four
 * comma-separated key lists, and defines fixed angle and color constants. Every method is static
 * and takes a Context only to reach resources or the files directory. The lists all come from
 * parseList, which strips spaces and splits on commas.
 */
package com.dalrira.magicball;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ResourceConfig {
    public static final int NO_COLOR = -1;

    public static String getLogDirectory(Context context) {
        // The returned path sits under the app's private files directory and ends with a slash, so
        // a file name can be appended directly.
        return context.getFilesDir().getAbsolutePath() + "/.log/";
    }

    public static int getRowCount(Context context) {
        return context.getResources().getInteger(R.integer.row_count);
    }

    public static int getColumnCount(Context context) {
        return context.getResources().getInteger(R.integer.column_count);
    }

    public static String getDefaultTiles(Context context) {
        return context.getString(R.string.default_tiles);
    }

    /**
     * Every space is removed before splitting, so "a, b ,c" gives [a, b, c]. split drops trailing
     * empty entries, so "a,b," gives [a, b], while an empty resource string gives a list holding
     * one empty string.
     */
    private static List parseList(Context context, int resId) {
        List result = new ArrayList<>();
        String temp = context.getString(resId);
        temp = temp.replace(" ", "");
        String[] items = temp.split(",");
        for (String item : items) {
            result.add(item);
        }
        return result;
    }

    public static List getPrimaryList(Context context) {
        return parseList(context, R.string.primary_list);
    }

    public static List getSecondaryList(Context context) {
        return parseList(context, R.string.secondary_list);
    }

    public static List getTertiaryList(Context context) {
        return parseList(context, R.string.tertiary_list);
    }

    public static List getQuaternaryList(Context context) {
        return parseList(context, R.string.quaternary_list);
    }

    public static final int ANGLE_START = 265;
    public static final int ANGLE_END = 265;
    public static final int ANGLE_MAX = 315;

    /**
     * Parsed once when the class loads; the strings are fixed, so parseColor cannot fail here.
     */
    public static final int PRIMARY_COLOR = Color.parseColor("#33BBFF");
    public static final int GRAY_COLOR = Color.parseColor("#929292");
    public static final int BLUE_COLOR = Color.parseColor("#2bb4f8");
    public static final int DARK_GRAY_COLOR = Color.parseColor("#8f9195");

}
