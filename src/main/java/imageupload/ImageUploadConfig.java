/*
 * Plain settings holder. Every limit starts at 0 and nothing here checks the values, so whatever
 * reads them must decide what 0 or a negative value means.
 */
package imageupload;

/**
 * Limits an image upload keeps to: an image larger than maxFileSize bytes is scaled to fit within
 * maxWidth x maxHeight and re-encoded until it fits.
 */
public class ImageUploadConfig {
    private int maxFileSize;
    private int maxWidth;
    private int maxHeight;

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
