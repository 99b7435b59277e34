package app.image;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps an OkHttp response body so that reading through source reports the running byte count to a
 * ProgressListener, keyed by image URL. Content type and length come from the wrapped body.
 */
public class ProgressResponseBody extends ResponseBody {
    private String imageUrl;
    private ResponseBody responseBody;
    private ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String imageUrl, ResponseBody responseBody, ProgressListener progressListener) {
        this.imageUrl = imageUrl;
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once on first call so every reader shares one counting source; a new wrapper would
        // restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesReadNow = super.read(sink, byteCount);
                // read returns -1 at end of stream; that is not added, so the final callback
                // repeats the total.
                bytesRead += bytesReadNow >= 0 ? bytesReadNow : 0;
                if (progressListener != null) {
                    // contentLength is -1 when the length is unknown, and listeners receive that
                    // value as is.
                    progressListener.onProgress(imageUrl, bytesRead, contentLength());
                }
                return bytesReadNow;
            }
        };
    }
}
