/*
 * Loads the launchable apps in the background and shows them in the fragment's list, sorted by a
 * pinyin-based key. Apps whose package already appears as a shortcut tile on the grid, plus one
 * fixed package, are left out. onPreExecute shows the fragment's empty view as a loading
 * indicator. doInBackground queries launcher activities, filters them and builds AppListItem
 * entries. onPostExecute hides the indicator, fills the adapter and records one section letter per
 * row in fragment.sectionLetters. Cancellation only hides the indicator.
 */
package com.dalrira.magicball.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import com.dalrira.magicball.ActionRegistry;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.provider.AppEntry;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.BallTile;
import com.dalrira.magicball.tile.ShortcutTile;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class AppListLoader extends AsyncTask<Void, Object, ArrayList> {

    final AppListFragment fragment;
    protected final ActionSelectActivity activity;

    AppListLoader(AppListFragment fragment) {
        this.fragment = fragment;
        // The hosting activity is read once, at construction, and cast. The fragment must already
        // be attached to an ActionSelectActivity when the loader is created.
        activity = (ActionSelectActivity) fragment.getActivity();
    }

    @Override
    protected ArrayList doInBackground(Void... vs) {
        return buildAppItems(vs);
    }

    @Override
    public void onCancelled(ArrayList items) {
        hideLoading(items);
    }

    @Override
    protected void onPostExecute(ArrayList items) {
        showAppList(items);
    }

    /**
     * Returns one AppEntry per launcher activity for which AppEntry.forActivity gives a non-null
     * result, or null when the package manager returns no list.
     */
    protected ArrayList queryLauncherApps(Context context) {
        ArrayList apps = null;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (activities != null) {
            int count = activities.size();
            apps = new ArrayList();
            for (int i = 0; i < count; i++) {
                AppEntry entry = AppEntry.forActivity(context, activities.get(i).activityInfo);
                if (entry != null) {
                    apps.add(entry);
                }
            }
        }
        return apps;
    }

    @Override
    protected void onPreExecute() {
        // The empty view doubles as the loading indicator, shown until the load finishes or is
        // cancelled.
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Visits every cell of the grid sized by ResourceConfig, resolves the tile stored under that
     * cell's key, and collects the package of each shortcut tile. Two shortcuts into one app add
     * the same package twice, which is harmless because the list is only used for contains checks.
     */
    private List getPlacedAppPackages(Context context) {
        List packages = new ArrayList();
        int rows = ResourceConfig.getRowCount(context);
        int columns = ResourceConfig.getColumnCount(context);
        int row = 0;
        while (row < rows) {
            int column = 0;
            while (column < columns) {
                BallTile tile = ActionRegistry.fromKey(context, TileSpec.obtain(context, 0, row, column).flattened);
                if (tile instanceof ShortcutTile) {
                    packages.add(((ShortcutTile) tile).getEntry().getComponentName().getPackageName());
                }
                column += 1;
            }
            row += 1;
        }
        return packages;
    }

    protected ArrayList buildAppItems(Void... vs) {
        Context context = fragment.getContext();
        ArrayList apps = queryLauncherApps(context);
        // This first sort uses AppEntry's natural order. The final order comes from the pinyin
        // sort of the items below.
        Collections.sort(apps);
        ArrayList items = new ArrayList();
        // Lowercase, toneless output joins syllables with no separator. The last argument of the
        // call keeps non-Chinese characters as they are, so Chinese and Latin titles fall into one
        // alphabetical order.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        List excludedPackages = getPlacedAppPackages(context);
        // This package is always excluded, in addition to those already placed on the grid.
        if (!excludedPackages.contains("com.dalrira.android.privacyspace")) {
            excludedPackages.add("com.dalrira.android.privacyspace");
        }
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppEntry app = (AppEntry) iterator.next();
            if (!excludedPackages.contains(app.getComponentName().getPackageName())) {
                ShortcutTile tile = new ShortcutTile(context, app);
                String sortKey;
                try {
                    // On a format error the key falls back to null, and the item is still added.
                    sortKey = PinyinHelper.toHanYuPinyinString(app.getTitle(), format, "", true);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                    sortKey = null;
                }
                items.add(new AppListItem(fragment, tile, sortKey));
            }
        }
        // This final case-insensitive order on the pinyin key also fixes the order of the section
        // letters built in showAppList.
        Collections.sort(items, new AppLabelComparator(this));
        return items;
    }

    public void hideLoading(ArrayList items) {
        fragment.emptyView.setVisibility(View.GONE);
    }

    /**
     * The indicator is hidden and the list shown before the null checks, so a null result still
     * reveals the list, just without an adapter.
     */
    protected void showAppList(ArrayList items) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        if ((items == null) || (fragment.listView == null)) {
            return;
        }
        Iterator iterator = items.iterator();
        ArrayList tiles = new ArrayList();
        fragment.sectionLetters = new ArrayList();
        while (iterator.hasNext()) {
            AppListItem item = (AppListItem) iterator.next();
            tiles.add(item.tile);
            // sectionLetters runs parallel to tiles: index i holds the upper-cased first letter of
            // item i's key, or "#" for a non-letter. For example, key "shezhi" gives "S" and
            // "2048" gives "#".
            if (Character.isLetter(item.sortKey.charAt(0))) {
                fragment.sectionLetters.add(item.sortKey.substring(0, 1).toUpperCase());
            } else {
                fragment.sectionLetters.add("#");
            }
        }

        // The adapter gets the tiles in the same order as sectionLetters, so list position i
        // matches section letter i.
        fragment.listView.setAdapter(new ActionSelectAdapter(this.activity, tiles, false));
    }
}
