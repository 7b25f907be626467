package tf56.goodstaxiowner.framework.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.draleno.module.rpc.ApiFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import tf56.goodstaxiowner.framework.image.loader.callback.LoadCallback;

/**
 * Shows an image from its URL in a view (Picasso), at the given size when it is known, with a
 * bitmap while it loads and another when it fails. The app's images come from its servers, so the
 * URL goes through the backend setting as the services do.
 */
public class BitmapLoader {
    private final Context context;
    private boolean cacheEnabled = true;

    private BitmapLoader(Context context) {
        this.context = context;
    }

    public static BitmapLoader with(Context context) {
        return new BitmapLoader(context);
    }

    public static BitmapLoader getInstance(Context context) {
        return with(context);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public BitmapLoader setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * @param mode BitmapUtils' compress mode; Picasso decodes at the requested size, so it changes
     *             nothing here
     */
    public BitmapLoader setMode(int mode) {
        return this;
    }

    public void display(ImageView view, String url, int width, int height, Bitmap loading, Bitmap failed) {
        load(view, url, width, height, loading, failed, null);
    }

    public void load(ImageView view, String url, int width, int height, Bitmap loading, Bitmap failed,
                     final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (failed != null) {
                view.setImageBitmap(failed);
            }
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        RequestCreator request = Picasso.with(context).load(url.startsWith("http") ? ApiFactory.backendUrl(url) : url);
        if (!cacheEnabled) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        if (width > 0 && height > 0) {
            request.resize(width, height).centerInside();
        }
        if (loading != null) {
            request.placeholder(new BitmapDrawable(context.getResources(), loading));
        }
        if (failed != null) {
            request.error(new BitmapDrawable(context.getResources(), failed));
        }
        request.into(view, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onLoadSuccess();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }
}
