package com.draleno.module.rpc.callback;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callbacks that hand a call's outcome to its subscribers: the query class given is filled with the
 * outcome and posted on the EventBus, whether the call was answered or failed.
 */
public class RpcCallbackFactory {

    public static <T> Callback<T> create(final Class<? extends BaseCallback> query) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                BaseCallback<T> event = newQuery(query);
                event.onResponse(call, response);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                BaseCallback<T> event = newQuery(query);
                event.onFailure(call, t);
                EventBus.getDefault().post(event);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseCallback<T> newQuery(Class<? extends BaseCallback> query) {
        try {
            return query.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(query.getName(), e);
        }
    }
}
