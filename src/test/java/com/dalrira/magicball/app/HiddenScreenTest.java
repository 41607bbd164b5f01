package com.dalrira.magicball.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrira.magicball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HiddenScreenTest {

    @Test
    public void crashLogTaskShowsTheRecordedCrash() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom 银行"));
        HiddenActivity activity = Robolectric.buildActivity(HiddenActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(null, 9, 9);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ScrollView content = (ScrollView) findScroll(dialog.getWindow().getDecorView());
        String log = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(log.contains("boom 银行"));
        assertFalse(log.contains("\0"));
    }

    private static android.view.View findScroll(android.view.View view) {
        if (view instanceof ScrollView && ((ScrollView) view).getChildAt(0) instanceof TextView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findScroll(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
