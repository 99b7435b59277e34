/*
 * Plain serializable holder for the server's description of the newest school-area database
 * package: the gzip download address, its length, its signature and its build timestamp. Fields
 * default to null and 0 until set, so an unset model has no download address.
 */
package cn.callalin.android.mars.student.refactor.common.model;

import java.io.Serializable;

/**
 * The newest school-area database the server offers: where to download it (gzip), its size, its
 * md5 signature and when it was built.
 */
public class SchoolDbUpdate implements Serializable {
    private String gzipDownloadUrl;
    /**
     * Length of the gzip download as the server reports it.
     */
    private long gzipContentLength;
    private String fileSignature;
    private long timestamp;

    public String getGzipDownloadUrl() {
        return gzipDownloadUrl;
    }

    public void setGzipDownloadUrl(String gzipDownloadUrl) {
        this.gzipDownloadUrl = gzipDownloadUrl;
    }

    public long getGzipContentLength() {
        return gzipContentLength;
    }

    public void setGzipContentLength(long gzipContentLength) {
        this.gzipContentLength = gzipContentLength;
    }

    public String getFileSignature() {
        return fileSignature;
    }

    public void setFileSignature(String fileSignature) {
        this.fileSignature = fileSignature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
