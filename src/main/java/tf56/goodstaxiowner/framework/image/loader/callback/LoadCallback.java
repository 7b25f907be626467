package tf56.goodstaxiowner.framework.image.loader.callback;

/**
 * Whether an image was shown.
 */
public interface LoadCallback {
    void onLoadSuccess();

    void onLoadFailed();
}
