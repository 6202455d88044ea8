/*
 * An empty support-library Fragment that the app's fragments, such as CollectFragment, extend.
 */
package com.belvoro.sound.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
