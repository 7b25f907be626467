package com.draleno.module.rpc.callback;

import com.draleno.module.common.base.BaseFragment;

/**
 * An ApiCallback owned by a BaseFragment.
 */
public class FragmentCallback<T> extends ApiCallback<T> {
    public FragmentCallback(BaseFragment fragment) {
        super(fragment);
    }
}
