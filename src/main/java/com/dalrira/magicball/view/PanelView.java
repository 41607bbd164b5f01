/*
 * One page of the tile grid: a RecyclerView with mColumns columns holding mRows by mColumns
 * TileSpec slots loaded for its page. TileAdapter builds items through createTileView, which wires
 * the click, long-click and delete listeners and reflects edit mode. Drags go through
 * ItemTouchHelper to onItemMove, which reorders mTiles and saves new row and column values. While
 * attached, EventBus events reload all tiles, replace one slot, or post an ActionSelectLauncher
 * for a MoreTile of this page.
 */
package com.dalrira.magicball.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dalrira.magicball.ActionRegistry;
import com.dalrira.magicball.R;
import com.dalrira.magicball.event.EditModeEvent;
import com.dalrira.magicball.event.MoreTileEvent;
import com.dalrira.magicball.event.ReloadTilesEvent;
import com.dalrira.magicball.event.ShortcutEntryEvent;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.BallTile;
import com.dalrira.magicball.tile.MoreTile;
import com.dalrira.magicball.view.touch.ItemDragListener;
import com.dalrira.magicball.view.touch.ItemTouchCallback;
import com.dalrira.magicball.view.touch.ItemTouchHost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PanelView extends RecyclerView implements ItemTouchHost, ItemDragListener {
	private static final String TAG = "PanelView";
	private static final boolean ENABLED_FLAG = true;

	private static final boolean DISABLED_FLAG = false;

	private static final String[] PAGE_NAMES = {
      "flashlight",
      "screen_shot",
      "notification",
      "speedup",
      "lock_screen",
      "settings",
      "recent",
      "home",
      "back"
    };
	
	private List mTiles;

	private int mPage;
	private int mRows;
	private int mColumns;
	private TileAdapter mAdapter;
	private int mTileSize;
	boolean mEditMode;
	boolean mPendingReveal;
	boolean mAllEmpty;
	TileSpec mSelectedTile;
	private boolean mShowDot;

	private ItemTouchHelper mItemTouchHelper;
	int mPageSize;
	
	private View.OnClickListener mOnDeleteClick = new DeleteClickListener(this);
	private View.OnClickListener mOnTileClick = new TileClickListener(this);
	private View.OnLongClickListener mOnLongClickListener = new EditModeLongClickListener(this);
	private ItemTouchCallback mTouchCallback = new PanelDragCallback(this, this);

	public PanelView(Context context, int page, int rows, int columns) {
		super(context);

		mTiles = new ArrayList<TileSpec>();
		mPage = page;
		mRows = rows;
		mColumns = columns;
		// Half the cell count, rounded down; 3 rows by 4 columns give 6.
		mPageSize = (mRows * mColumns) / 2;

		Resources resources = getResources();
		// This dimension is each tile's square size, and onMeasure sizes the whole grid from it.
		mTileSize = resources
				.getDimensionPixelSize(R.dimen.panel_tiles_margin);

		loadTiles();

		GridLayoutManager layoutManager = new GridLayoutManager(context,
				mColumns);
		setLayoutManager(layoutManager);

		mAdapter = new TileAdapter(this, mTiles);
		setAdapter(mAdapter);

		mItemTouchHelper = new ItemTouchHelper(mTouchCallback);
		mItemTouchHelper.attachToRecyclerView(this);
	}
	
	private void loadTiles() {
		// Fills mTiles in row-major order, so index = row * mColumns + column; replaceTile and
		// onItemMove rely on that mapping.
		mTiles.clear();
		Context context = getContext();
		for (int row = 0; row < mRows; row++) {
			for (int column = 0; column < mColumns; column++) {
				TileSpec entry = TileSpec.obtain(context, mPage, row, column);
				mTiles.add(entry);
			}
		}

		mAllEmpty = refreshEmptyState();
	}

	void deleteTile(TileSpec tileObj) {
		Context context = getContext();
		Log.d(TAG, "delete tileObj: " + tileObj.toString());

		// The stored key is cleared first, so replaceTile's TileSpec.obtain re-reads the emptied
		// slot.
		tileObj.clearFlattened(context);
		replaceTile(tileObj);
	}

	private boolean refreshEmptyState() {
		Context context = getContext();
		boolean allEmpty = true;

		for (TileSpec tile : (List<TileSpec>) mTiles) {
			BallTile action = ActionRegistry.fromKey(context,
					tile.flattened);

			// A slot resolving to MoreTile is normalised to the key "null" and saved if it held
			// anything else, and it does not count as filled. The result is true only when every
			// slot is a MoreTile, and also for an empty list.
			if (action instanceof MoreTile) {
				if (!"null".equals(tile.flattened)) {
					tile.flattened = "null";
					tile.save(context);
				}
				continue;
			}
			allEmpty = false;
		}

		return allEmpty;
	}

	private void replaceTile(TileSpec sctObj) {
		// Entries for other pages are ignored. The index follows the row-major layout; for
		// example, row 1, column 2 with 4 columns is 6.
		if (sctObj.page == mPage) {
			TileSpec tileObj = TileSpec.obtain(getContext(), sctObj.page, sctObj.row, sctObj.column);
			int index = tileObj.row * mColumns + tileObj.column;
			mTiles.remove(index);
			mTiles.add(index, tileObj);

			mAllEmpty = refreshEmptyState();
			mAdapter.notifyDataSetChanged();
		}
	}

	final TileView createTileView(TileSpec tileObj) {
		TileView view = ActionRegistry.fromKey(getContext(),
				tileObj.flattened).getView();
		view.setOnClickListener(mOnTileClick);
		view.setOnLongClickListener(mOnLongClickListener);
		view.getTileDeleteView().setOnClickListener(mOnDeleteClick);
		// The tile and its delete button both carry the TileSpec as tag, which the listeners and
		// onEvent(MoreTileEvent) read back.
		view.getTileDeleteView().setTag(tileObj);
		view.setTag(tileObj);
		view.setLayoutParams(new ViewGroup.LayoutParams(mTileSize, mTileSize));

		updateTileViews(view, mEditMode);
		// A reference comparison: only the exact instance passed to setSelectedTile gets the red
		// dot.
		if (tileObj == mSelectedTile) {
			view.getRedDot().setVisibility(mShowDot ? View.VISIBLE : View.GONE);
		}

		return view;
	}

	public void setSelectedTile(TileSpec tileObj, boolean showDot) {
		mSelectedTile = tileObj;
		mShowDot = showDot;

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns true only when edit mode was actually left; dispatchOnOutsideClick treats that as
	 * consuming the click.
	 */
	public boolean exitEditMode() {
		boolean eidt = false;
		if (mEditMode) {
			setEditMode(DISABLED_FLAG);
			eidt = true;
		}

		return eidt;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces an exact size of tileSize times columns by tileSize times rows, whatever the
		// parent offers.
		int widthSpec = MeasureSpec.makeMeasureSpec(mTileSize * mColumns,
				MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(mTileSize * mRows,
				MeasureSpec.EXACTLY);

		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(MoreTileEvent event) {
		// Acts only when the event's tile view is a child of this page, then posts an
		// ActionSelectLauncher with that slot's TileSpec after 315 ms.
		TileView tv = event.tile.getView();
		if (tv.getParent() == this) {
			Object tag = tv.getTag();
			if (tag instanceof TileSpec) {
				postDelayed(new ActionSelectLauncher(this,
						tag), 300 + 15);
			}
		}
	}

	@Subscribe
	public void onEvent(ShortcutEntryEvent event) {
		// Other pages ignore the entry; a pending reveal is cleared and runs PostEventRunnable 350
		// ms later.
		if (event.entry.page != mPage)
			return;

		replaceTile(event.entry);

		if (mPendingReveal) {
			mPendingReveal = false;
			postDelayed(new PostEventRunnable(this), 350);
		}
	}

	@Subscribe
	public void onEvent(ReloadTilesEvent event) {
		loadTiles();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Regular tiles show their delete controls only in edit mode. The MoreTile placeholder shows
	 * its icon and label when editing or when the whole page is empty, and is blank otherwise.
	 */
	void updateTileViews(TileView tileView, boolean editMode) {
		BallTile tile = tileView.getTile();
		if (!(tile instanceof MoreTile)) {
			tileView.getTileDeleteView().setVisibility(
					editMode ? View.VISIBLE : View.GONE);
			tileView.getTileDeletePanelView().setVisibility(
					editMode ? View.VISIBLE : View.GONE);
		} else {
			Drawable drawable = mAllEmpty || editMode ? tile.getIcon() : null;
			tileView.getIconView().setImageDrawable(drawable);

			CharSequence text = mAllEmpty || editMode ? tile.getLabel() : "";
			tileView.getLabelView().setText(text);
		}
	}

	final void setEditMode(boolean editMode) {
		mEditMode = editMode;

		// Only children currently attached are updated; tiles bound later pick up mEditMode in
		// createTileView.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			if (view instanceof TileView) {
				updateTileViews((TileView) view, editMode);
			}
		}
		// Posted on every call, including when the mode did not change.
		EventBus.getDefault().post(new EditModeEvent(mEditMode));
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		TileSpec tile = (TileSpec) mTiles.remove(fromPosition);
		mTiles.add(toPosition, tile);

		// Every slot between the two positions shifts, so each one gets a row and column from its
		// new index and is saved. For example, moving 1 to 4 with 4 columns rewrites indices 1 to
		// 4, and index 4 becomes row 1, column 0.
		int min = Math.min(fromPosition, toPosition);
		int max = Math.max(fromPosition, toPosition);
		for (int i = min; i <= max; i++) {
			int row = i / mColumns;
			int column = i % mColumns;
			TileSpec tileSpec = (TileSpec) mTiles.get(i);
			tileSpec.row = row;
			tileSpec.column = column;
			tileSpec.save(getContext());
		}

		mAdapter.notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	/**
	 * Swipe dismissal changes nothing.
	 */
	@Override
	public void onItemDismiss(int position) {
	}

	@Override
	public void startDrag(ViewHolder viewHolder) {
		mItemTouchHelper.startDrag(viewHolder);
	}
}
