package com.http;

/**
 * The outcome of an HttpRequest: the answer's data and message, or the error's message and code.
 */
public interface HttpCallback<T> {
    void onSuccess(T t, String msg);

    /**
     * @param code the HTTP status, or -1 when no answer came or the answer was an error result
     */
    void onError(String msg, int code);
}
