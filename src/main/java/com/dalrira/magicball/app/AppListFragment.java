/*
 * Shows the app list, loaded in the background by AppListLoader, next to a letter index. A letter
 * pick goes through LetterChangeListener to scrollHandler, which scrolls listView to that letter's
 * index in sectionLetters. The package-private fields are shared with those helper classes.
 */
package com.dalrira.magicball.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.magicball.R;
import com.dalrira.magicball.view.LetterIndexView;

import java.util.List;

public class AppListFragment extends Fragment {
    /**
     * What of the scroll messages that LetterChangeListener sends and LetterScrollHandler handles.
     */
    static final int MSG_SCROLL_TO_LETTER = 0x01;

    /**
     * 加载应用列表
     */
    private AppListLoader loadTask;

    View emptyView;
    ListView listView;
    LetterIndexView letterIndex;
    List sectionLetters;

    Handler scrollHandler = new LetterScrollHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_list, container, false);
        emptyView = root.findViewById(R.id.empty_view);
        listView = (ListView) root.findViewById(R.id.list_view);
        loadTask = new AppListLoader(this);
        // The load starts on every view creation, so coming back to this fragment from the back
        // stack loads the list again.
        loadTask.execute();
        ((TextView) getActivity().findViewById(R.id.title)).setText(R.string.other_apps);
        listView.setDivider(getResources().getDrawable(R.drawable.divider_activity));
        letterIndex = (LetterIndexView) root.findViewById(R.id.letter_index_view);
        letterIndex.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
        listView.setOnScrollListener(new AppListScrollListener(this));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // A finished task is left alone. An unfinished one is cancelled with interruption, so
            // its result is not delivered to a destroyed fragment.
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
        }
    }
}
