/*
 * Reads the OpenBoxBean passed as the "info" extra and writes its gold amount and its total into
 * two formatted text lines under the box title.
 */
package com.belvoro.sound.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.dto.OpenBoxBean;

/**
 * Shows what an opened box paid: extra "info" is the OpenBoxBean of openBox.
 */
public class BoxActivity extends BaseActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.box_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_box;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: with none, info is null and the next line throws.
        OpenBoxBean info = (OpenBoxBean) getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.box_gold)).setText(getString(R.string.box_gold, info.getGold()));
        ((TextView) findViewById(R.id.box_total)).setText(getString(R.string.box_total, info.getTotal()));
    }
}
