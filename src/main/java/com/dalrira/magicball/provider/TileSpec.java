package com.dalrira.magicball.provider;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One slot of the panel: its page, row and column, and the tile key (ActionRegistry.keyOf) stored
 * there. Slots are saved in shared preferences, so the layout lasts across restarts; toString
 * gives the JSON that the String constructor reads back.
 */
public class TileSpec {
    private static final String PREFS = "tiles";

    public int page;
    public int row;
    public int column;
    /** The saved tile key; null while the slot has never been saved. */
    public String flattened;
    /** Free for the adapter's own use; neither saved nor written to JSON. */
    public Object attachment;

    public TileSpec(int page, int row, int column, String flattened) {
        this.page = page;
        this.row = row;
        this.column = column;
        this.flattened = flattened;
    }

    public TileSpec(String json) {
        if (json == null) {
            throw new IllegalArgumentException("no tile spec");
        }
        try {
            JSONObject obj = new JSONObject(json);
            page = obj.getInt("page");
            row = obj.getInt("row");
            column = obj.getInt("column");
            flattened = obj.isNull("flattened") ? null : obj.getString("flattened");
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad tile spec " + json, e);
        }
    }

    public static TileSpec obtain(Context context, int page, int row, int column) {
        return new TileSpec(page, row, column, prefs(context).getString(key(page, row, column), null));
    }

    public void save(Context context) {
        prefs(context).edit().putString(key(page, row, column), flattened).apply();
    }

    public void clearFlattened(Context context) {
        flattened = null;
        prefs(context).edit().remove(key(page, row, column)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(int page, int row, int column) {
        return page + "_" + row + "_" + column;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("page", page).put("row", row).put("column", column)
                    .put("flattened", flattened == null ? JSONObject.NULL : flattened).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
