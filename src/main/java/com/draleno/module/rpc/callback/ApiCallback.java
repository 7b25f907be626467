package com.draleno.module.rpc.callback;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseFragment;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call's callback owned by an Activity or a BaseFragment: nothing is delivered once the owner is
 * gone or the call was canceled. An answer goes to onSuccess, whatever its result, and the caller
 * reads its result; an HTTP error, an unreadable answer or a network failure shows its error
 * message and goes to onFailure. onComplete follows either way.
 */
public class ApiCallback<T> implements Callback<T> {
    private final Activity activity;
    private final BaseFragment fragment;

    public ApiCallback(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ApiCallback(BaseFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isGone(call)) {
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            showError(BaseCallback.errorMessage(response, null));
            onFailure(call, false);
            onComplete(call, true);
            return;
        }
        onSuccess(response.body());
        onComplete(call, false);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (isGone(call)) {
            return;
        }
        showError(BaseCallback.errorMessage(null, t));
        onFailure(call, !(t instanceof JsonParseException));
        onComplete(call, true);
    }

    /**
     * @param response the answer, a business error included
     */
    public void onSuccess(T response) {
    }

    /**
     * @param networkError true when the server was not reached, false when its answer was an HTTP
     *                     error or unreadable
     */
    public void onFailure(Call<T> call, boolean networkError) {
    }

    /**
     * @param failed true after onFailure, false after onSuccess
     */
    public void onComplete(Call<T> call, boolean failed) {
    }

    private boolean isGone(Call<T> call) {
        return call.isCanceled() || (activity != null && activity.isDestroyed())
                || (fragment != null && !fragment.isAdded());
    }

    private void showError(int message) {
        Context context = activity != null ? activity
                : fragment != null ? fragment.getActivity() : BaseApplication.getInstance();
        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
    }
}
