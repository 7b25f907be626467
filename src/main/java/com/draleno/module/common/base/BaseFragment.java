package com.draleno.module.common.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments, a support Fragment held by a BaseActivity.
 */
public class BaseFragment extends Fragment {
}
