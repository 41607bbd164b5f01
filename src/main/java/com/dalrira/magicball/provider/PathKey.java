package com.dalrira.magicball.provider;

import android.text.TextUtils;

/**
 * A preinstalled shortcut: the package it opens, the drawable resource id of its icon and its
 * title. toKey and parse turn it into a stored key and back.
 */
public class PathKey {
    private static final String SEPARATOR = "|";

    public final String packageName;
    public final int iconRes;
    public final String title;

    public PathKey(String packageName, int iconRes, String title) {
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.title = title;
    }

    /** The title goes last, so a separator inside it survives. */
    public String toKey() {
        return packageName + SEPARATOR + iconRes + SEPARATOR + title;
    }

    public static PathKey parse(String flattened) {
        if (flattened == null) {
            return null;
        }
        String[] parts = flattened.split("\\|", 3);
        if (parts.length != 3 || TextUtils.isEmpty(parts[0])) {
            return null;
        }
        try {
            return new PathKey(parts[0], Integer.parseInt(parts[1]), parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PathKey)) {
            return false;
        }
        PathKey other = (PathKey) o;
        return iconRes == other.iconRes && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return toKey().hashCode();
    }
}
