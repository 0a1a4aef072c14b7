package com.obmetra.mobile.apps.soft.update.studio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Settings screen: the update check on or off, and its interval. Each change is saved at once
 * through PreferenceStore.
 */
public class World_Setting_Activity extends Activity {

    /**
     * The intervals in ms, in the order of the radio buttons: 24 h, 48 h and 72 h.
     */
    static final long[] INTERVALS = {86400000L, 172800000L, 259200000L};

    CheckBox checkBox;
    RadioGroup intervalGroup;
    PreferenceStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.world_setting);

        prefs = new PreferenceStore(getApplicationContext());
        checkBox = (CheckBox) findViewById(R.id.checkUpdate);
        intervalGroup = (RadioGroup) findViewById(R.id.radioInterval);

        // The saved values are shown before the listeners are set, so showing them saves nothing.
        checkBox.setChecked(prefs.isChecked());
        ((RadioButton) intervalGroup.getChildAt(prefs.getSelectedOption())).setChecked(true);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setChecked(isChecked);
            }
        });

        intervalGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int option = group.indexOfChild(group.findViewById(checkedId));
                prefs.setSelectedOption(option);
                prefs.setTimeKey(INTERVALS[option]);
            }
        });
    }
}
