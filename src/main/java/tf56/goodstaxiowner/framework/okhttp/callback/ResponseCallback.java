package tf56.goodstaxiowner.framework.okhttp.callback;

import tf56.goodstaxiowner.framework.internet.error.ExceptionError;

/**
 * Where an OKHttp request reports its answer, on the main thread; requestCode is the code the
 * request was created with, so that one owner tells its requests apart.
 */
public interface ResponseCallback {
    /**
     * @param setter the answer's text (its envelope: result, msg, data)
     * @param attach nothing is attached to a request: null
     */
    void onRequestSuccess(Object setter, int requestCode, Object attach);

    /**
     * @param error the business error with the server's message, or the failed connection, HTTP
     *              status or unreadable answer
     */
    void onRequestError(ExceptionError error, int requestCode, Object attach);
}
