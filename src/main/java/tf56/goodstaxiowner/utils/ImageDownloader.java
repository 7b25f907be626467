/*
 * A process-wide singleton with one shared OkHttpClient. download enqueues the request, and every
 * listener call comes from OkHttp's background callback thread, not the main thread. The file name
 * is the MD5 of the URL with no extension, so downloading the same URL again overwrites the same
 * file in that folder.
 */
package tf56.goodstaxiowner.utils;

import com.draleno.module.common.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an image into a folder, under the MD5 of its URL, on OkHttp's threads.
 */
public class ImageDownloader {

    public interface DownloadListener {

        /** result: the saved file's path. */
        void onSuccess(String result);

        /** progress: percent done, when the length is known. */
        void onProgress(int progress);

        void onFailure2();
    }

    private static final ImageDownloader instance = new ImageDownloader();

    private final OkHttpClient client = new OkHttpClient();

    public static ImageDownloader getInstance() {
        return instance;
    }

    public void download(String url, String dir, final DownloadListener listener) {
        final File folder = new File(dir);
        // The target path is fixed before the request is sent, and both callbacks use it.
        final File file = new File(folder, Md5Utils.md5(url));
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    // A non-2xx status or a missing body counts as a failure. The finally block
                    // still closes the response.
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailure2();
                        return;
                    }
                    // The result of mkdirs is ignored. If the folder cannot be made, opening the
                    // file throws an IOException, which reports onFailure2.
                    folder.mkdirs();
                    // contentLength is -1 when the server gives no length, and then no progress is
                    // reported at all.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The sum is done in long before the division, so large files do
                                // not overflow. For example, 8192 bytes done of 20000 gives 40.
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    } finally {
                        // Only the file stream is closed here; response.close() below releases the
                        // body's input stream.
                        out.close();
                    }
                    // onSuccess comes only after the output is closed, so the file is complete
                    // when the listener reads it.
                    listener.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onFailure2();
                } finally {
                    response.close();
                }
            }
        });
    }
}
