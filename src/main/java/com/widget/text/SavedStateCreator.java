package com.widget.text;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator<TextSavedState> {

	@Override
	public TextSavedState createFromParcel(Parcel in) {

		return new TextSavedState(in);
	}

	@Override
	public TextSavedState[] newArray(int size) {

		return new TextSavedState[size];
	}
}
