package com.draleno.module.rpc.callback;

import com.draleno.module.common.base.BaseFragment;

/**
 * An ApiCallback owned by a BaseFragment.
 */
public class FragmentApiCallback<T> extends ApiCallback<T> {
    public FragmentApiCallback(BaseFragment fragment) {
        super(fragment);
    }
}
