/* Stand-in for the maker SDK's download progress (cn.callalin.android.download). */
package cn.callalin.android.download;

public class DownloadProgress {
    private final long id;
    private final long currentLength;
    private final long contentLength;

    public DownloadProgress(long id, long currentLength, long contentLength) {
        this.id = id;
        this.currentLength = currentLength;
        this.contentLength = contentLength;
    }

    public long getId() {
        return id;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getContentLength() {
        return contentLength;
    }
}
