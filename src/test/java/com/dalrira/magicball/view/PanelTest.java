package com.dalrira.magicball.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrira.magicball.ActionRegistry;
import com.dalrira.magicball.R;
import com.dalrira.magicball.app.ActionSelectActivity;
import com.dalrira.magicball.app.MagicBallService;
import com.dalrira.magicball.provider.TileSpec;
import com.dalrira.magicball.tile.BallTile;
import com.dalrira.magicball.tile.MoreTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defaultTilesAreSavedAndADragSurvivesARestart() {
        ExpandView expand = startAndTapBall();
        assertEquals("flashlight", TileSpec.obtain(app, 0, 0, 0).flattened);
        PanelView panel = EncryptionTileTest.find(expand, PanelView.class);
        PanelDragCallback drag = new PanelDragCallback(panel, panel);
        assertFalse(drag.isLongPressDragEnabled());

        panel.getChildAt(0).performLongClick();
        assertTrue(drag.isLongPressDragEnabled());
        drag.onMove(panel, panel.getChildViewHolder(panel.getChildAt(0)), panel.getChildViewHolder(panel.getChildAt(1)));

        // The service again, as after a restart, builds its panel from the saved order.
        expand = startAndTapBall();
        panel = EncryptionTileTest.find(expand, PanelView.class);
        assertEquals("screen_shot", ActionRegistry.keyOf(((TileView) panel.getChildAt(0)).getTile()));
        assertEquals("flashlight", ActionRegistry.keyOf(((TileView) panel.getChildAt(1)).getTile()));
    }

    @Test
    public void ballTapExpandsThePanelAndAnOutsideTapCollapsesIt() {
        ExpandView expand = startAndTapBall();
        assertTrue(expand.isExpanded());
        // Two pages on a phone-sized screen: two dots.
        assertEquals(2, ((android.view.ViewGroup) expand.findViewById(R.id.indicatorLayout)).getChildCount());

        expand.dispatchOnOutsideClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(expand.isCollapsed());
    }

    @Test
    public void longPressEditsDeleteEmptiesASlotAndAPickFillsIt() {
        ExpandView expand = startAndTapBall();
        PanelView panel = EncryptionTileTest.find(expand, PanelView.class);
        TileView first = (TileView) panel.getChildAt(0);

        assertTrue(first.performLongClick());
        assertTrue(panel.mEditMode);
        assertEquals(View.VISIBLE, first.getTileDeleteView().getVisibility());
        // An outside tap in edit mode only leaves edit mode.
        expand.dispatchOnOutsideClick();
        assertFalse(panel.mEditMode);
        assertTrue(expand.isExpanded());

        first.performLongClick();
        first.getTileDeleteView().performClick();
        assertEquals("null", TileSpec.obtain(app, 0, 0, 0).flattened);
        panel.measure(0, 0);
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        TileView empty = (TileView) panel.getChildAt(0);
        assertTrue(empty.getTile() instanceof MoreTile);

        // The empty slot opens the action screen with its slot.
        empty.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent select = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionSelectActivity.class.getName(), select.getComponent().getClassName());
        ActionSelectActivity activity = Robolectric.buildActivity(ActionSelectActivity.class, select).setup().get();
        ListAdapter actions = ((ListView) activity.findViewById(R.id.list_view)).getAdapter();
        String picked = ActionRegistry.keyOf((BallTile) actions.getItem(0));
        actions.getView(0, null, null).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
        assertEquals(picked, TileSpec.obtain(app, 0, 0, 0).flattened);
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        assertEquals(picked, ActionRegistry.keyOf(((TileView) panel.getChildAt(0)).getTile()));
    }

    @Test
    public void anEmptyPageShowsItsAddIconsAlsoAfterARestart() {
        startAndTapBall();
        ExpandView expand = startAndTapBall();
        PanelView second = (PanelView) ((ViewPager) expand.findViewById(R.id.viewPager)).getChildAt(1);
        second.measure(0, 0);
        second.layout(0, 0, second.getMeasuredWidth(), second.getMeasuredHeight());
        assertNotNull(((TileView) second.getChildAt(0)).getIconView().getDrawable());
    }

    /** The soft keyboard of a device: every window's visible frame ends above it. */
    @Implements(View.class)
    public static class KeyboardOfADevice extends ShadowView {
        static int height;

        @Implementation
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            outRect.bottom -= height;
        }
    }

    @Test
    @Config(shadows = KeyboardOfADevice.class)
    public void theKeyboardLiftsTheBallAndClosingItPutsTheBallBack() {
        Robolectric.buildService(MagicBallService.class, new Intent(app, MagicBallService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        View ball = null;
        View keyboardProbe = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE))).getViews()) {
            if (view.getClass().getSimpleName().equals("MagicBallTouchView")) ball = view;
            if (((WindowManager.LayoutParams) view.getLayoutParams()).softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) keyboardProbe = view;
        }
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int dragged = ((WindowManager.LayoutParams) ball.getLayoutParams()).y;

        KeyboardOfADevice.height = 200;
        keyboardProbe.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(((WindowManager.LayoutParams) ball.getLayoutParams()).y < dragged);
        // Another layout pass while the keyboard stays open.
        keyboardProbe.getViewTreeObserver().dispatchOnGlobalLayout();
        KeyboardOfADevice.height = 0;
        keyboardProbe.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(dragged, ((WindowManager.LayoutParams) ball.getLayoutParams()).y);
    }

    private ExpandView startAndTapBall() {
        Robolectric.buildService(MagicBallService.class, new Intent(app, MagicBallService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        ExpandView expand = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof ExpandView) expand = (ExpandView) view;
            if (view.getClass().getSimpleName().equals("MagicBallTouchView")) {
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        assertNotNull(expand);
        return expand;
    }
}
