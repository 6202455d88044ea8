/*
 * Hosts the collect screen: the base activity takes its layout and title from the overrides below,
 * and onCreate fills the content_layout container with a new CollectFragment.
 */
package com.belvoro.sound.activity;

import android.os.Bundle;

import com.belvoro.sound.R;
import com.belvoro.sound.fragment.CollectFragment;

public class CollectActivity extends BaseActivity {

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.my_collect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, new CollectFragment()).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collect;
    }

}
