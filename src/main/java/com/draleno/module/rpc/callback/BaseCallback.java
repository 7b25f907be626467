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
        int message;
        if (response != null) {
            message = response.isSuccessful() ? ResourceIds.StringIds.rpc_error_jsonparse
                    : ResourceIds.StringIds.rpc_error_server;
        } else if (throwable instanceof JsonParseException) {
            message = ResourceIds.StringIds.rpc_error_jsonparse;
        } else {
            message = NetworkChecker.getInstance().isNetworkAvailable()
                    ? ResourceIds.StringIds.rpc_error_network : ResourceIds.StringIds.rpc_error_no_network;
        }
        return context.getString(message);
    }

    public void handleError(Context context) {
        ToastUtil.showToast(context, getErrorMessage(context), Toast.LENGTH_SHORT);
    }
}
