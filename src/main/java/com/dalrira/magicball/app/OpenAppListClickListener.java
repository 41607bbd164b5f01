/*
 * Replaces the content of the activity's content container with a new AppListFragment tagged app_fragment. Adding the
 * transaction to the back stack lets Back return to the picker.
 */
package com.dalrira.magicball.app;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dalrira.magicball.R;

class OpenAppListClickListener implements View.OnClickListener {
	final AppPickerFragment fragment;

	OpenAppListClickListener(AppPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, new AppListFragment(), "app_fragment");
		ft.addToBackStack(null);
		ft.commit();
	}
}
