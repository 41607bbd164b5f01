/*
 * Hosts the floating ball's expanded panel: a ViewPager of tile grids with a dot indicator row,
 * plus a ball view that is the starting shape of the morph. expand and collapse both go through
 * startAnimator. It places the panel from the window's ball and screen metrics, drives one
 * ValueAnimator whose update listener morphs ball into panel, and on API 21 and later runs a
 * matching circular reveal. The state and animating checks make a redundant or overlapping request
 * return null. Outside taps and Back both reach dispatchOnOutsideClick, and while attached the
 * view follows ShortcutAddedEvent to mirror the chosen tile on the ball and the first page.
 */
package com.dalrira.magicball.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.magicball.BackgroundRunner;
import com.dalrira.magicball.R;
import com.dalrira.magicball.ResourceConfig;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.device.PermissionUtils;
import com.dalrira.magicball.event.ShortcutAddedEvent;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.screenshot.GlobalScreenshot;
import com.dalrira.magicball.wechat.tile.BallOverlayHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpandView extends FrameLayout {
	private static final String TAG = "ExpandView";
	private static final String TIPS_SHOWED_KEY = "tips_showed";

	/**
	 * Share of the free horizontal space (screen width minus panel width) left of the panel: 0.28
	 * when the ball is on the left, 0.72 when it is on the right, so the panel leans toward the
	 * ball's side.
	 */
	private static final float EXPAND_SCALE = 0.28f;

	/**
	 * Share of the free vertical space kept as a margin above and below the panel, never less than
	 * the status bar height.
	 */
	private static final float OVERLAY_RATIO = 0.13f;
	/**
	 * Fraction of the panel height placed above the ball's y before clamping, so the ball sits
	 * about a third of the way down the panel.
	 */
	private static final float ANCHOR_RATIO = 0.33f;
	/**
	 * Milliseconds shared by the morph animator and the circular reveal, so both finish together.
	 */
	private static final int ANIMATION_DURATION = 265;

	// 展开枚举
	static final int STATE_UNSET = -1;
	static final int STATE_COLLAPSED = 0;
	static final int STATE_EXPANDED = 1;

	MagicBallView ballView;
	View expandPanel;
	/**
	 * Page titles indexed like the pager pages; both entries are added even when only one panel
	 * exists.
	 */
	List titles;
	TextView labelView;

	private LinearLayout indicatorLayout;
	private ViewPager viewPager;

	/**
	 * Pager pages: page 0 always, page 1 only when DensityUtil does not report a large screen.
	 */
	private List panels;
	private PageAdapter pagerAdapter;
	private OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	private MagicBallWindow window;
	private View.OnClickListener outsideClickListener;
	/**
	 * One of the STATE_ values; startAnimator skips a request whose target already equals it.
	 */
	int state = STATE_COLLAPSED;
	/**
	 * Set when startAnimator begins a run; while true, further runs and outside clicks are
	 * ignored.
	 */
	boolean animating;
	/**
	 * Cached once the preference reads true, so showTipsIfNeeded stops reading preferences after
	 * that.
	 */
	boolean tipsShown;

	/**
	 * Created on the first expand that holds the frame buffer permission, then kept for later
	 * expands.
	 */
	GlobalScreenshot screenshot;

	public void setWindow(MagicBallWindow window) {
		this.window = window;
	}

	public ExpandView(Context context) {
		this(context, null);
	}

	public void setOnOutsideClickListener(View.OnClickListener listener) {
		outsideClickListener = listener;
	}

	public ExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflates into this view itself, so the findViewById lookups below resolve the layout's
		// children.
		LayoutInflater.from(context).inflate(R.layout.expand_layout, this);

		expandPanel = findViewById(R.id.expandPanel);
		ballView = (MagicBallView) findViewById(R.id.ball);

		ballView.getBall().setImageResource(R.drawable.edit_shadow);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
		labelView = (TextView) findViewById(R.id.label);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// Every page grid uses the same row and column counts.
		int rows = ResourceConfig.getRowCount(context);
		int columns = ResourceConfig.getColumnCount(context);
		
		panels = new ArrayList();
		panels.add(new PanelView(context, 0, rows, columns));
		// With only one panel the indicator row stays empty, because updateIndicators draws dots
		// only for more than one page.
		if (!DensityUtil.isLargeScreen(context))
		{
			panels.add(new PanelView(context, 1, rows, columns));
		}

		titles = new ArrayList();
		titles.add("");
		titles.add(context.getString(R.string.title_magic_ball_settings));
		pagerAdapter = new PageAdapter(this, panels);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);

		// Draws the dots for the initial page 0.
		updateIndicators(0);
		// Clicks on this view's own area, outside the panel's consumed touches, count as outside
		// clicks.
		setOnClickListener(new OutsideClickListener(this));
	} 

	/**
	 * 点击外部空白, 折叠展开态
	 */
	final void dispatchOnOutsideClick() {
		// Clicks are dropped mid-animation or while the panel is fully transparent; startAnimator
		// sets alpha to 0 at the start of every run.
		if (animating || expandPanel.getAlpha() == 0f) {
			Log.d(TAG, "dispatchOnOutsideClick mDoingAnimation : " + animating + ", alpha : "
						+ expandPanel.getAlpha());
			return;
		}
		
		boolean handled = false;
		int currentItem = viewPager.getCurrentItem();
		// Guards against a pager index past the panel list, such as index 1 when a large screen
		// has only one panel.
		if(currentItem < panels.size()){
			Object obj = panels.get(currentItem);
			if (obj instanceof PanelView) {
				PanelView panelView = (PanelView)obj;
				// Leaving edit mode consumes the click, so the first tap ends editing and only a
				// later tap reaches the outside listener.
				handled = panelView.exitEditMode();
			}
		}

		if (handled || outsideClickListener == null) {
			Log.d(TAG, "dispatchOnOutsideClick handled : " + handled
					+ ", mOnOutsideClickListener : " + outsideClickListener);
		} else {
			outsideClickListener.onClick(this);
		}
	}

	/**
	 * Rebuilds the dot row for the given page. When the adapter reports more than one page, it
	 * adds one dot per page: the selected dot is 9.5dp, the others 6.5dp, each with a 6dp left
	 * margin. A position past the end selects the last page; for example, 3 with 2 pages selects
	 * page 1.
	 */
	void updateIndicators(int position) {
		indicatorLayout.removeAllViews();
		int N = pagerAdapter.getCount();
		if (N > 1) {
			if (position > N - 1) {
				position = N - 1;
			}

			Resources res = getResources();
			int margin = DensityUtil.dpToPx(6f, res);
			int size1 = DensityUtil.dpToPx(6.5f, res);
			int size2 = DensityUtil.dpToPx(9.5f, res);
			for (int i = 0; i < N; i++) {
				ImageView indicator = new ImageView(getContext());
				indicator.setImageResource(R.drawable.point_bg);
				int size = (position == i) ? size2 : size1;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(margin, 0, 0, 0);
				indicatorLayout.addView(indicator, params);
			}
		}
	}

	public boolean isExpanded() {
		return state == STATE_EXPANDED;
	}

	public boolean isCollapsed() {
		return state == STATE_COLLAPSED;
	}

	public void expand(Animator.AnimatorListener listener) {
		Animator animator = startAnimator(listener, true);
		if (animator != null) {
			animator.addListener(new ExpandEndListener(this));
		}
	}

	public void collapse(Animator.AnimatorListener listener) {
		startAnimator(listener, false);
	}

	/**
	 * Starts the shared expand or collapse animation and returns it. It returns null when the view
	 * is already in the target state or another run is in progress. Expand plays the 0..1000
	 * animator forward and collapse plays the same setup in reverse, so both directions share one
	 * geometry.
	 */
	private Animator startAnimator(Animator.AnimatorListener listener, boolean expand) {
		ValueAnimator animator = null;
		if ((expand && state == STATE_EXPANDED) || (!expand && state == STATE_COLLAPSED)) {
			Log.d(TAG, "startAnimator expand : " + expand + ", mState : " + state);
			return animator;
		}
		if (animating) {
			Log.d(TAG, "startAnimator, but doing animation");
			return animator;
		}

		// Set before any layout work, so a second call during this run returns early.
		animating = true;
		int screenWidth = window.getScreenWidth();
		int screenHeight = window.getUsableHeight();
		int ballWidth = window.getBallWidth();
		int ballHeight = window.getBallHeight();

		int panelWidth = expandPanel.getWidth();
		int panelHeight = expandPanel.getHeight();
		int ballX = window.getBallX();
		int ballY = window.getBallY();
		View ball = window.getBallView();

		boolean ballOnLeft = window.isBallOnLeft();

		// make sure the panel do not extend from screen
		int panelX = (int) ((ballOnLeft ? EXPAND_SCALE : 1 - EXPAND_SCALE) * (screenWidth - panelWidth));
		// Example: usable height 1920, panel 1000 and status bar 72 give max(72, 0.13*920) =
		// 119.6.
		float overlay = Math.max(DensityUtil.getStatusBarHeight(getContext()), OVERLAY_RATIO * (screenHeight - panelHeight));
		float panelY = ballY - ANCHOR_RATIO * panelHeight;
		// With those numbers and ballY 300: 300 - 0.33*1000 = -30 is raised to 119.6, and
		// 119.6+1000+119.6 fits within 1920, so 119.6 stands.
		if (panelY < overlay) {
			panelY = overlay;
		}
		if (panelY + panelHeight + overlay > screenHeight) {
			panelY = screenHeight - panelHeight - overlay;
		}
		// Reached only when the panel plus two margins is taller than the usable height, so the
		// bottom clamp pushed panelY negative.
		if (panelY < 0) {
			panelY = 0;
		}

		// A blur is prepared only on expand with the frame buffer permission; BlurTask receives
		// the final panel rectangle and the start time and is handed to BackgroundRunner.
		if (expand && PermissionUtils.hasPermission(getContext(), "android.permission.READ_FRAME_BUFFER")) {
			if (screenshot == null) {
				screenshot = new GlobalScreenshot(getContext());
			}
			final long start = System.currentTimeMillis();
			final int x = panelX;
			final float y = panelY;
			final int width = panelWidth;
			final int height = panelHeight;
			BackgroundRunner.execute(((new BlurTask(this, x, y, width, height, start)) ));
		}

		// Scale pivot x: 0 when the ball is on the left, otherwise the panel's x when flush with
		// the right screen edge.
		float pivotX = ballOnLeft ? 0f : (screenWidth - panelWidth);
		float pivotY;
		// Pivot y follows the ball when it lies above the panel (ballY) or below it (ballY minus
		// panel height); when the ball is within the panel's span, the panel top is used.
		if (ballY < panelY) {
			pivotY = ballY;
		} else {
			if (ballY > panelY + panelHeight) {
				pivotY = ballY - panelHeight;
			} else {
				if (ballY > panelY + panelHeight / 2) {
					pivotY = panelY;
				} else {
					pivotY = panelY;
				}
			}
		}

		// Ratios that shrink the panel to the ball's size; a ball of 150 and a panel of 800 give
		// scaleX 0.1875.
		final float scaleX = ((float) ballWidth / 1f) / panelWidth;
		final float scaleY = ((float) ballHeight / 1f) / panelHeight;

		// reset ball layout size
		ViewGroup.LayoutParams params = ballView.getLayoutParams();
		params.width = ballWidth;
		params.height = ballHeight;
		ballView.setLayoutParams(params);

		// reset ball animation attributes
		ballView.setTranslationX(ballX);
		ballView.setTranslationY(ballY);
		// The ball copy now matches the floating ball's size, position and alpha, which the
		// updater animates from.
		final float ballAlpha = window.getBallAlpha();
		ballView.setAlpha(ballAlpha);

		// dispatchOnOutsideClick and relayoutBall treat alpha 0 as the panel not being shown.
		expandPanel.setAlpha(0f);

		final int minX = panelX;
		final float minY = panelY;
		final int startX = ballX;
		final int startY = ballY;
		final float pX = pivotX;
		final float pY = pivotY;

		// Progress runs from 0 to 1000; ExpandAnimatorUpdater maps it onto scale, position and
		// alpha using the values captured above.
		animator = ValueAnimator.ofInt(0, 1000);
		animator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f));
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(new ExpandAnimatorUpdater(this, 
		                                                     scaleX, scaleY,
		                                                     pX, minX,
		                                                     startX, panelWidth, ballWidth, 
		                                                     pY, minY, 
		                                                     startY, panelHeight, ballHeight, 
		                                                     ballAlpha, 
		                                                     ball));

		// The caller's listener is added before the state listener, so it is notified first for
		// each event.
		animator.addListener(listener);
		animator.addListener(new ExpandStateListener(this, expand));

		// ViewAnimationUtils.createCircularReveal exists only from API 21; older devices get the
		// morph alone.
		if (Build.VERSION.SDK_INT >= 21) {
			Animator circularReveal;
			float startRadius, endRadius;
			// Radii are in panel coordinates. The ball radius is half the ball width divided by
			// scaleX; for example, (150/2)/0.1875 = 400. panelLen is the half-diagonal from centre
			// to corner, so the reveal uncovers the whole panel.
			float ballBgRadius = (ballWidth / 2) / scaleX;
			int centerX = panelWidth / 2;
			int centerY = panelHeight / 2;
			float panelLen = (float) Math.hypot(centerX, centerY);
			startRadius = expand ? ballBgRadius : panelLen;
			endRadius = expand ? panelLen : ballBgRadius;
			circularReveal = ViewAnimationUtils.createCircularReveal(expandPanel, 
			                                                         centerX, centerY, 
			                                                         startRadius, endRadius);
			// Collapse uses a different curve for the reveal than expand.
			Interpolator interpolator = expand ? PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
					: PathInterpolatorCompat.create(0.8f, 0f, 0.55f, 1f);
			circularReveal.setInterpolator(interpolator);
			circularReveal.setDuration(ANIMATION_DURATION);
			circularReveal.start();
		}

		// reverse runs the same animator from 1000 back to 0, so collapse replays the expand
		// motion backward.
		if (expand) {
			animator.start();
		} else {
			animator.reverse();
		}

		return animator;
	}

	/* package */ final void showTipsIfNeeded() {
		// The preference is read only until it reports true; after that the cached flag
		// short-circuits.
		if (!this.tipsShown) {
			this.tipsShown = PreferenceManager.getDefaultSharedPreferences(
					getContext()).getBoolean(TIPS_SHOWED_KEY, false);
		}

		if (!tipsShown) {
			PanelView panelView = (PanelView) panels.get(0);
			// The tips step is deferred to the next pre-draw of page 0 through
			// ExpandPreDrawListener.
			panelView.getViewTreeObserver().addOnPreDrawListener(new ExpandPreDrawListener(this, panelView));
		}
	}

	/**
	 * Applies the same enabled flag to every page view.
	 */
	public void setPanelEnable(boolean enable) {
		Iterator iter = panels.iterator();
		while (iter.hasNext()) {
			View view = (View) iter.next();
			view.setEnabled(enable);
		}
	}
	
	/**
	 * 当屏幕旋转之后, 重新计算面板的位置并更新到界面上
	 */

	public void relayoutBall() {
		// Only repositions while the panel is showing; this repeats the placement from
		// startAnimator.
		if ((getVisibility() == View.VISIBLE) && (expandPanel.getAlpha() > 0)) {
			int screenWidth = window.getScreenWidth();
			int screenHeight = window.getUsableHeight();
			int panelWidth = expandPanel.getWidth();
			int panelHeight = expandPanel.getHeight();
			int ballY = window.getBallY();

			boolean ballOnLeft = window.isBallOnLeft();
			int panelX = (int) ((ballOnLeft ? EXPAND_SCALE : 1 - EXPAND_SCALE) * (screenWidth - panelWidth));
			float overlay = Math.max(DensityUtil.getStatusBarHeight(getContext()), OVERLAY_RATIO * (screenHeight - panelHeight));

			float panelY = ballY - ANCHOR_RATIO * panelHeight;
			if (panelY < overlay) {
				panelY = overlay;
			}
			if (panelY + panelHeight + overlay > screenHeight) {
				panelY = screenHeight - panelHeight - overlay;
			}
			if (panelY < 0) {
				panelY = 0;
			}

			// A duration of 0 moves the panel at once, and alpha is forced to 1.
			expandPanel.animate().setDuration(0).translationX(panelX).translationY(panelY).alpha(1f);
		}
	}

	/**
	 * Returns a new ARGB_8888 copy of srcBitmap with a full rectangle in
	 * panel_background_dark_color drawn over it, then recycles srcBitmap, so callers must not use
	 * the source afterwards. How much of the image shows through depends on that colour's alpha.
	 */
	protected Bitmap tintBitmap(Bitmap srcBitmap) {
		int color = getResources().getColor(R.color.panel_background_dark_color);

		Paint paint = new Paint();
		Bitmap dstBitmap;
	    dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);

	    Canvas canvas = new Canvas(dstBitmap);
	    canvas.drawBitmap(srcBitmap, 0f, 0f, paint);
	    paint.setStyle(android.graphics.Paint.Style.FILL);
	    paint.setColor(color);
	    RectF rect = new RectF(0f, 0f, srcBitmap.getWidth(), srcBitmap.getHeight());
	    canvas.drawRect(rect, paint);
	    srcBitmap.recycle();

	    return dstBitmap;
	}

	/**
	 * A rotation or other configuration change re-runs the panel placement for the new screen
	 * size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		relayoutBall();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Subscribed only while attached; the matching unregister in onDetachedFromWindow keeps
		// the two balanced.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(ShortcutAddedEvent event) {
		// A null tile clears both the ball overlay and the first page's selection; otherwise the
		// overlay shows the tile's tinted icon.
		Drawable icon = event.tile != null ? event.tile.getTintedDrawable() : null;
		ballView.getBallOverlay().setImageDrawable(icon);

		View view = (View) panels.get(0);
		if (view instanceof PanelView) {
			TileSpec temp;
			if (event.tile != null) {
				// Built with page, row and column -1 around the tile's flattened key, and passed
				// with showDot false.
				temp = new TileSpec(-1, -1, -1, BallOverlayHelper.flatten(event.tile));
			} else {
				temp = null;
			}
			((PanelView) view).setSelectedTile(temp, false);
		}
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(
			AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(ExpandView.class.getName());
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		// Exceptions from the superclass are caught and printed instead of propagating.
		try {
			super.onInitializeAccessibilityEvent(event);
			event.setClassName(ExpandView.class.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled as a tracked press: the first ACTION_DOWN starts tracking and is
		// consumed, and the matching uncancelled ACTION_UP acts as an outside click. Without a
		// dispatcher state, or for repeats, the event falls through to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "MagicBallKey KeyEvent.KEYCODE_BACK, action :"
					+ event.getAction());
			KeyEvent.DispatcherState state = ExpandView.this.getKeyDispatcherState();

			if (state == null) {
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					state.startTracking(event, ExpandView.this);
					return true;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (state != null && state.isTracking(event)
							&& !event.isCanceled()) {
						dispatchOnOutsideClick();
						return true;
					}
				}
			}

		}
		return super.dispatchKeyEvent(event);
	}
}
