/*
 * Saves a view's text and hint alongside the superclass state for instance-state save and restore.
 * The parcel constructor must read in the same order that writeToParcel writes: the super state,
 * then the text, then the hint.
 */
package com.widget.text;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

class TextSavedState extends View.BaseSavedState {

	CharSequence	text;
	CharSequence	hint;

	TextSavedState(Parcelable superState) {

		super(superState);
	}

	TextSavedState(Parcel in) {

		super(in);

		text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
		hint = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {

		super.writeToParcel(out, flags);

		TextUtils.writeToParcel(text, out, flags);
		TextUtils.writeToParcel(hint, out, flags);
	}

	public static final Parcelable.Creator	CREATOR	= new SavedStateCreator();

}
