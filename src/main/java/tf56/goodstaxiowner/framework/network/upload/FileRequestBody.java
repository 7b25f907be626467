/*
 * Wraps another OkHttp RequestBody and passes its media type and length through unchanged. While
 * writeTo runs, it reports the running count of bytes sent for one file to a ResponseCallback,
 * which moves each report to the main thread.
 */
package tf56.goodstaxiowner.framework.network.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A file's request body that tells its callback how many of its bytes went out.
 */
public class FileRequestBody<T> extends RequestBody {
    private final RequestBody body;
    private final ResponseCallback<T> callback;
    private final File file;

    public FileRequestBody(RequestBody body, ResponseCallback<T> callback, File file) {
        this.body = body;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is read once before writing, and uploaded grows by each chunk. For example, a
        // 10000-byte body written in chunks of 8192 and 1808 bytes reports 8192 and then 10000.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long uploaded;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                uploaded += byteCount;
                callback.postProgress(file, total, uploaded);
            }
        });
        body.writeTo(counting);
        // Pushes what the counting buffer still holds into the real sink; without the flush, the
        // last bytes and their progress report could stay behind.
        counting.flush();
    }
}
