package app.image;

/**
 * 图片下载进度
 */
public interface ProgressListener {
    /** totalBytes 为 -1 表示长度未知 */
    void onProgress(String imageUrl, long bytesRead, long totalBytes);
}
