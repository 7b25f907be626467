package tf56.goodstaxiowner.framework.network.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of an upload: how much of each file went out, then the answer (onSuccess) or the
 * failure, an HTTP error or an unreadable answer included.
 */
public class ResponseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    public void onSuccess(T response) {
    }

    /**
     * On the main thread, as the bytes of the file go out.
     */
    public void onProgress(File file, long total, long uploaded) {
    }

    void postProgress(final File file, final long total, final long uploaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onProgress(file, total, uploaded);
            }
        });
    }
}
