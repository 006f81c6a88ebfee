package com.elnevel.mengene.Activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevel.mengene.MainActivity;
import com.elnevel.mengene.R;
import com.elnevel.mengene.library.SSSP;

/**
 * Settings: the switches that show the extra detail rows of the rahn and buy lists, above the
 * SettingFragment boxes that its layout holds.
 */
public class ActivitySetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bind(R.id.cBox_rahn_row_1, MainActivity.SRT_cBox_rahn_row_1);
        bind(R.id.cBox_rahn_row_2, MainActivity.SRT_cBox_rahn_row_2);
        bind(R.id.cBox_buy_row_1, MainActivity.SRT_cBox_buy_row_1);
        bind(R.id.cBox_buy_row_2, MainActivity.SRT_cBox_buy_row_2);
    }

    /**
     * Shows the stored value, then stores every change under the same key.
     */
    private void bind(int id, final String key) {
        CompoundButton box = findViewById(id);
        box.setChecked(SSSP.getInstance(this).getBoolean(key, false));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SSSP.getInstance(ActivitySetting.this).putBoolean(key, isChecked);
            }
        });
    }
}
