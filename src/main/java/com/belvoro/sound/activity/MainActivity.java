/*
 * Switches between three tab fragments from the tab buttons, keeping each fragment alive once it
 * is created and marking the chosen button selected. Permission results carrying the tab request
 * code, and every activity result, are passed on to all attached fragments.
 */
package com.belvoro.sound.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belvoro.sound.R;
import com.belvoro.sound.fragment.GuessMusicFragment;
import com.belvoro.sound.fragment.WifiFragment;
import com.belvoro.sound.fragment.HomeV40Fragment;

/**
 * Hosts the tabs. Each tab's fragment is added the first time it is chosen and then only shown
 * or hidden, so hidden tabs get onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_music, R.id.tab_wifi};
    /** Request code of the permission requests the tabs make on this activity. */
    private static final int REQUEST_CODE_TAB_PERMISSIONS = 123;

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide or deselect.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each button gets this activity as its listener; onClick maps the view id back to its
        // index in TAB_IDS.
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeV40Fragment();
            case 1:
                return new GuessMusicFragment();
            // Any index other than 0 and 1 yields a WifiFragment; from TAB_IDS, only index 2
            // reaches here.
            default:
                return new WifiFragment();
        }
    }

    private void showTab(int index) {
        // Re-tapping the current tab does nothing, so no empty transaction is committed.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        // Example: the first tap on tab_music while home is showing hides and deselects home,
        // finds tabs[1] null, and adds a new GuessMusicFragment to main_container. A later tap
        // back on it only shows the kept instance.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.main_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        findViewById(TAB_IDS[index]).setSelected(true);
        currentTab = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the default handling in super.
        if (requestCode == REQUEST_CODE_TAB_PERMISSIONS) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
