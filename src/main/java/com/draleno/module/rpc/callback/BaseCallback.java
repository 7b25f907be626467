package com.draleno.module.rpc.callback;

import android.content.Context;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.rpcerror.ResourceIds;
import com.google.gson.JsonParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;

/**
 * A callback that keeps the outcome of its call: the answer, or the failure and its message.
 */
public class BaseCallback<T> implements Callback<T> {
    private static Logger logger = LoggerFactory.getLogger("BaseCallback");

    private Response<T> response;
    private Throwable throwable;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        logger.info("onResponse, call => {}, response => {}", call.request().url(), response);
        this.response = response;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        logger.info("onFailure, call => {}, throwable => {}", call.request().url(), t);
        this.throwable = t;
    }

    /**
     * @return whether the server answered with a readable body
     */
    public boolean isSuccess() {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    public T getBody() {
        return response == null ? null : response.body();
    }

    /**
     * @return why the call gave no answer, as the user reads it
     */
    public String getErrorMessage(Context context) {
        return context.getString(errorMessage(response, throwable));
    }

    /**
     * @param response the answer that came without a readable body, or null when none came
     * @param throwable why no answer came
     * @return the message for a call that gave no answer, as the user reads it
     */
    static int errorMessage(Response<?> response, Throwable throwable) {
        if (response != null) {
            return response.isSuccessful() ? ResourceIds.StringIds.rpc_error_jsonparse
                    : ResourceIds.StringIds.rpc_error_server;
        }
        if (throwable instanceof JsonParseException) {
            return ResourceIds.StringIds.rpc_error_jsonparse;
        }
        return NetworkChecker.getInstance().isNetworkAvailable()
                ? ResourceIds.StringIds.rpc_error_network : ResourceIds.StringIds.rpc_error_no_network;
    }

    public void handleError(Context context) {
        ToastUtil.showToast(context, getErrorMessage(context), Toast.LENGTH_SHORT);
    }
}
