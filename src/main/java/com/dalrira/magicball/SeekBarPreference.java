/*
 * A Preference that shows an integer setting as a SeekBar. Its default and maximum come from
 * android:defaultValue and android:max in XML, falling back to 0 and 100. onSetInitialValue and
 * onCreateView load currentValue, from storage when persistence is on. onCreateView and onBindView
 * push the maximum and the value into the SeekBar, so the layout must contain a SeekBar with the
 * expected id. Each progress change is written straight back to storage and passed to any change
 * listener.
 */
package com.dalrira.magicball;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private int currentValue = 0;
    private int defaultValue;
    private int maxValue;
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored in a field because onSetInitialValue's parameter of the same name shadows it and
        // holds something else.
        defaultValue = attrs.getAttributeIntValue(ANDROID_NAMESPACE, "defaultValue", 0);
        maxValue = attrs.getAttributeIntValue(ANDROID_NAMESPACE, "max", 100);
    }

    protected View onCreateView(ViewGroup parent) {
        View v = super.onCreateView(parent);

        // The preference layout must include this id; otherwise findViewById returns null and the
        // next line throws.
        seekBar = (SeekBar)v.findViewById(R.id.preference_config_ball_size_seekbar);
        // The listener is attached before setMax and setProgress, so any progress change those
        // calls cause also goes through onProgressChanged and is persisted.
        seekBar.setOnSeekBarChangeListener(this);
        if (shouldPersist()) {
            currentValue = getPersistedInt(defaultValue);
        }

        seekBar.setMax(maxValue);
        seekBar.setProgress(currentValue);
        
        return v;
    }

    @Override
    protected void onBindView(View v){
        super.onBindView(v);
        seekBar.setMax(maxValue);
        seekBar.setProgress(currentValue);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        if (restorePersistedValue) {
            // When restoring without persistence the value becomes 0 rather than the XML default.
            currentValue = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        } else {
            // The default passed in must be an Integer; a null or another type would fail at this
            // cast or when it is unboxed.
            currentValue = (Integer)defaultValue;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
        // fromUser is not checked, so progress set from code is persisted and reported the same
        // way as a drag. currentValue itself is not updated here.
        if (shouldPersist()) {
            persistInt(progress);
        }
        callChangeListener(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
