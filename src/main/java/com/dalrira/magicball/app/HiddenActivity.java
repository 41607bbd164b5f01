/*
 * Diagnostic screen that lists named actions, each paired with a task object built with this
 * activity. A HiddenItemAdapter shows the entries and an ItemClickListener handles taps.
 * showInfoDialog is package-visible, so helpers in this package can show text results in a
 * scrolling dialog.
 */
package com.dalrira.magicball.app;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.device.DensityUtil;
import com.dalrira.magicball.device.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class HiddenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden);

        DensityUtil.setStatusBarTranslucent(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.orb_action_back_selector);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtils.setDarkStatusBarIcon(this, true);

        ListView listView = (ListView) findViewById(R.id.listView);
        // Each entry pairs a label with the task to run for it, and every task gets this same
        // activity.
        List<ActionEntry> actionEntries = new ArrayList<ActionEntry>();
        actionEntries.add(new ActionEntry(this, "toggleAppSwitcher", new ToggleAppSwitcherCallTask(this)));
        actionEntries.add(new ActionEntry(this, "getAppSwitcher", new GetAppSwitcherStateTask(this)));
        actionEntries.add(new ActionEntry(this, "setAppSwitcher", new ToggleAppSwitcherTask(this)));
        actionEntries.add(new ActionEntry(this, "setDelayVisible", new SetDelayVisibleTask(this)));
        actionEntries.add(new ActionEntry(this, "checkInjectEventsPermission", new CheckInjectPermissionTask(this)));
        actionEntries.add(new ActionEntry(this, "requestSystemAlertPermission", new ExecuteEcCheckTask(this)));
        actionEntries.add(new ActionEntry(this, "checkRoot", new CheckRootTask(this)));
        actionEntries.add(new ActionEntry(this, "is360", new Check360Task(this)));
        actionEntries.add(new ActionEntry(this, "app info", new AppInfoTask(this)));
        actionEntries.add(new ActionEntry(this, "crash log", new ShowCrashLogTask(this)));
        listView.setAdapter(new HiddenItemAdapter(this, actionEntries));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    final void showInfoDialog(String title, String content) {
        // Wrapping the text in a ScrollView keeps long content, such as a crash log, scrollable
        // inside the dialog.
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        // 10 dp is converted to pixels for the current density and used as horizontal padding;
        // setTextSize(12) is in sp, the TextView default unit.
        int padding = DensityUtil.dpToPx(10, getResources());
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextSize(12);
        textView.setText(content);
        scrollView.addView(textView);

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is acted on, but every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

}
