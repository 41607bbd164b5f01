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

/**
 * Loads the launcher apps offered for selection on a background thread, then fills the fragment's
 * list and section letters on the UI thread.
 */
class AppListLoader extends AsyncTask<Void, Object, ArrayList> {

    final AppListFragment fragment;
    protected final ActionSelectActivity activity;

    AppListLoader(AppListFragment paramFragment) {
        fragment = paramFragment;
        activity = (ActionSelectActivity) paramFragment.getActivity();
    }

    @Override
    protected ArrayList doInBackground(Void... vs) {
        return buildAppItems(vs);
    }

    @Override
    public void onCancelled(ArrayList paramArrayList) {
        hideLoading(paramArrayList);
    }

    @Override
    protected void onPostExecute(ArrayList paramArrayList) {
        showAppList(paramArrayList);
    }

    /**
     * Returns one AppEntry per launcher activity, so an app with several launcher activities
     * appears several times; entries that AppEntry.forActivity rejects as null are dropped.
     */
    protected ArrayList queryLauncherApps(Context paramContext) {
        ArrayList localArrayList = null;
        PackageManager localPackageManager = paramContext.getPackageManager();
        Intent localIntent = new Intent("android.intent.action.MAIN", null);
        localIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent, 0);
        if (localList != null) {
            int j = localList.size();
            localArrayList = new ArrayList();
            for (int i = 0; i < j; i++) {
                AppEntry localEntry = AppEntry.forActivity(paramContext, localList.get(i).activityInfo);
                if (localEntry != null) {
                    localArrayList.add(localEntry);
                }
            }
        }
        return localArrayList;
    }

    @Override
    protected void onPreExecute() {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Collects the package of every ShortcutTile already placed in the grid, walking all rows and
     * columns that ResourceConfig reports, so those apps are not offered again.
     */
    private List getPrivateAppPackages(Context context) {
        List localArrayList = new ArrayList();
        int i = ResourceConfig.getFirstInteger(context);
        int j = ResourceConfig.getSecondInteger(context);
        int m = 0;
        // Rows and columns both count from zero; a zero size in either dimension leaves the list
        // empty.
        while (m < i) {
            int k = 0;
            while (k < j) {
                BallTile localBallTile = ActionRegistry.fromKey(context, TileSpec.obtain(context, 0, m, k).flattened);
                if ((localBallTile instanceof ShortcutTile)) {
                    localArrayList.add(((ShortcutTile) localBallTile).getEntry().getComponentName().getPackageName());
                }
                k += 1;
            }
            m += 1;
        }
        return localArrayList;
    }

    /**
     * Runs off the UI thread: it only reads packages and builds items, leaving all view changes to
     * showAppList.
     */
    protected ArrayList buildAppItems(Void... vs) {
        Context localContext = fragment.getContext();
        ArrayList localApps = queryLauncherApps(localContext);
        Collections.sort(localApps);
        ArrayList localArrayList = new ArrayList();
        HanyuPinyinOutputFormat localFormat = new HanyuPinyinOutputFormat();
        localFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        localFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // The returned list is mutable, so the extra excluded package can be appended to it.
        List localList = getPrivateAppPackages(localContext);
        // This package is always excluded, whether or not a tile already holds it; the contains
        // check keeps it from being added twice.
        if (!localList.contains("com.dalrira.android.privacyspace")) {
            localList.add("com.dalrira.android.privacyspace");
        }
        Iterator localIterator = localApps.iterator();
        while (localIterator.hasNext()) {
            AppEntry localObject = (AppEntry) localIterator.next();
            if (!localList.contains(localObject.getComponentName().getPackageName())) {
                ShortcutTile localTile = new ShortcutTile(localContext, localObject);
                String localKey;
                // A conversion failure leaves the key null, which later sorting and section letter
                // code will meet.
                try {
                    localKey = PinyinHelper.toHanYuPinyinString(localObject.getTitle(), localFormat, "", true);
                } catch (BadHanyuPinyinOutputFormatCombination localException) {
                    localException.printStackTrace();
                    localKey = null;
                }
                localArrayList.add(new AppListItem(fragment, localTile, localKey));
            }
        }
        // Final order follows the sort keys, not the earlier sort of the AppEntry list.
        Collections.sort(localArrayList, new AppLabelComparator(this));
        return localArrayList;
    }

    public void hideLoading(ArrayList paramArrayList) {
        fragment.emptyView.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread. The loading view is hidden before the null checks, so it disappears
     * even when nothing is shown.
     */
    protected void showAppList(ArrayList paramArrayList) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        if ((paramArrayList == null) || (fragment.listView == null)) {
            return;
        }
        Iterator localIterator = paramArrayList.iterator();
        ArrayList localArrayList = new ArrayList();
        // apps gets exactly one entry per tile in the same order, so index i in the
        // adapter matches letter i.
        fragment.apps = new ArrayList();
        while (localIterator.hasNext()) {
            AppListItem localItem = (AppListItem) localIterator.next();
            localArrayList.add(localItem.tile);
            // Keys starting with a non-letter share the "#" section; an empty key would throw
            // here.
            if (Character.isLetter(localItem.sortKey.charAt(0))) {
                fragment.apps.add(localItem.sortKey.substring(0, 1).toUpperCase());
            } else {
                fragment.apps.add("#");
            }
        }

        fragment.listView.setAdapter(new ActionSelectAdapter(this.activity, localArrayList, false));
    }
}
