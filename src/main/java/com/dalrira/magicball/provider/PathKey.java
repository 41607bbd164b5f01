package com.dalrira.magicball.provider;

import android.text.TextUtils;

/**
 * A preinstalled shortcut: the package it opens, the drawable resource id of its icon and its
 * title. toKey and parse turn it into a stored key and back.
 */
public class PathKey {
    private static final String SEPARATOR = "|";

    public final String packageName;
    public final int index;
    public final String key;

    public PathKey(String packageName, int index, String key) {
        this.packageName = packageName;
        this.index = index;
        this.key = key;
    }

    /** The title goes last, so a separator inside it survives. */
    public String toKey() {
        return packageName + SEPARATOR + index + SEPARATOR + key;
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
        return index == other.index && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return toKey().hashCode();
    }
}
