/*
 * Builds the list of tiles the user can place. It takes every visible action from ActionRegistry
 * and adds one shortcut from each of three preinstalled package lists. It then drops anything
 * already on the grid. The list is shown with tinted icons through ActionSelectAdapter, and a
 * footer row opens AppListFragment.
 */
package com.dalrira.magicball.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.magicball.ActionRegistry;
import com.dalrira.magicball.R;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.provider.PathKey;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.AppShortcutTile;
import com.dalrira.magicball.tile.BallTile;

import java.util.ArrayList;
import java.util.List;

public class AppPickerFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_app_picker, container, false);

		Context context = getContext();
		List<BallTile> keys = new ArrayList<>();
		for (String actionKey : ActionRegistry.ALL_KEYS) {
			BallTile action = ActionRegistry.fromKey(context, actionKey);
			// Only actions whose isVisible returns true are offered.
			if (action.isVisible()) {
				keys.add(action);
			}
		}

		// 将预装的默认工具大类的图标加入，如果未安装则不显示
		addShortcutIfInstalled(context, keys, ResourceConfig.getPrimaryList(context), R.drawable.ic_kiii_common, null);
		addShortcutIfInstalled(context, keys, ResourceConfig.getTertiaryList(context), R.drawable.ic_kiii_more, null);
		addShortcutIfInstalled(context, keys, ResourceConfig.getSecondaryList(context), R.drawable.ic_kiii_buyer, null);

		// Runs after all additions, so shortcuts that are already placed are filtered out as well.
		removeAlreadyPlacedApps(context, keys);

		ListView listView = (ListView) root.findViewById(R.id.list_view);
		View footer = inflater.inflate(R.layout.item_action_select_category, null);
		footer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(80, container.getResources())));
		listView.addFooterView(footer);
		footer.setOnClickListener(new OpenAppListClickListener(this));
		// The cast requires the host activity to be an ActionSelectActivity; icon tinting is on
		// for every row.
		listView.setAdapter(new ActionSelectAdapter((ActionSelectActivity) getActivity(), keys, true));
		((TextView) getActivity().findViewById(R.id.title)).setText(R.string.common_apps);
		return root;
	}

	/**
	 * Adds at most one shortcut per list: the first package in list order that has a launch
	 * intent. If none is installed, or the list is empty, nothing is added.
	 */
	private void addShortcutIfInstalled(
			Context context, List<BallTile> out, List<String> packageNames, int resId, String title) {
		PackageManager pm = context.getPackageManager();
		for (String pkg : packageNames) {
			if (pm.getLaunchIntentForPackage(pkg) != null) {
				out.add(new AppShortcutTile(context, new PathKey(pkg, resId, title)));
				break;
			}
		}
	}

	/**
	 * Collects the flattened TileSpec key of every grid cell, with rows from getRowCount and
	 * columns from getColumnCount; 2 rows and 3 columns give six keys. It then drops each tile
	 * whose ActionRegistry key is among them. Matches are gathered in a second list so tileList is
	 * not changed while it is being iterated.
	 */
	private static void removeAlreadyPlacedApps(Context context, List<BallTile> tileList) {
		List<String> placedTiles = new ArrayList<>();
		final int rows = ResourceConfig.getRowCount(context);
		final int columns = ResourceConfig.getColumnCount(context);
		for (int row = 0; row < rows; ++row) {
			for (int column = 0; column < columns; ++column) {
				TileSpec spec = TileSpec.obtain(context, 0, row, column);
				placedTiles.add(spec.flattened);
			}
		}
		List<BallTile> tilesToRemove = new ArrayList<>();
		for (BallTile tile : tileList) {
			if (placedTiles.contains(ActionRegistry.keyOf(tile))) {
				tilesToRemove.add(tile);
			}
		}
		tileList.removeAll(tilesToRemove);
	}
}
