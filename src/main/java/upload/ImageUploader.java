/*
 * Reads a file whole and shrinks it through fitConfig when a size limit is set. It then posts the
 * file Base64-encoded with the bucket, the optional secret and the file name. The answer's url is
 * used when given; otherwise one is built from the returned id against the image path. The config
 * is the only mutable state and is read during each upload, so setting it on the shared instance
 * affects every later upload.
 */
package upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import imageupload.ImageUploadConfig;
import params.ApiParam;

/**
 * Uploads one image file to a bucket and answers where it is kept. Blocking: call off the main
 * thread. getInstance() uploads to the app's own bucket.
 */
public class ImageUploader extends BaseApi {
    private static final String PATH_UPLOAD = "/api/open/v3/image/upload.htm";
    private static final String PATH_IMAGE = "/api/open/v3/image/uploaded.htm";
    /**
     * The shared instance has a null secret, so it never sends one.
     */
    private static final ImageUploader INSTANCE = new ImageUploader("jiakao-image", null);

    private final String bucket;
    private final String secret;
    /**
     * Optional; while null, files are sent exactly as read.
     */
    private ImageUploadConfig config;

    public ImageUploader(String bucket, String secret) {
        this.bucket = bucket;
        this.secret = secret;
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void setConfig(ImageUploadConfig config) {
        this.config = config;
    }

    public ImageUploadResult upload(File file) throws IOException, InternalException, ApiException, HttpException {
        // The whole file is held in memory, and held again as Base64 text.
        byte[] bytes = fitConfig(Files.readAllBytes(file.toPath()));
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("bucket", bucket));
        if (secret != null) {
            params.add(new ApiParam("secret", secret));
        }
        params.add(new ApiParam("fileName", file.getName()));
        params.add(new ApiParam("data", Base64.encodeToString(bytes, Base64.NO_WRAP)));
        JSONObject data = httpPost(PATH_UPLOAD, params).getData();
        String url = data.getString("url");
        if (url == null) {
            // The id is appended without encoding. For example, id 12 passes PATH_IMAGE + "?id=12"
            // to buildUrl.
            url = buildUrl(PATH_IMAGE + "?id=" + data.getString("id"));
        }
        return new ImageUploadResult(url);
    }

    /** An image over the config's size is scaled into its bounds and re-encoded as JPEG, lowering quality until it fits. */
    private byte[] fitConfig(byte[] bytes) throws IOException {
        // With no config, a non-positive limit, or a file already within the limit, the original
        // bytes go out unchanged, whatever their format.
        if (config == null || config.getMaxFileSize() <= 0 || bytes.length <= config.getMaxFileSize()) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        float scale = 1f;
        // Bounds apply only when both are positive; otherwise the image keeps its size and only
        // quality is lowered.
        if (config.getMaxWidth() > 0 && config.getMaxHeight() > 0) {
            // Only shrinks, never enlarges. A 2000×1000 image with 1000×1000 bounds gets min(1,
            // min(0.5, 1.0)) = 0.5.
            scale = Math.min(1f, Math.min((float) config.getMaxWidth() / bitmap.getWidth(), (float) config.getMaxHeight() / bitmap.getHeight()));
        }
        if (scale < 1f) {
            // That example becomes 1000×500. Each side is truncated and kept at least 1 pixel.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        byte[] out = bytes;
        // Quality steps through 90, 80 … 10, and the first encoding within the limit is kept. If
        // none fits, the quality-10 result is sent over the limit. Any image that was over the
        // limit is re-encoded as JPEG, even a PNG.
        for (int quality = 90; quality >= 10; quality -= 10) {
            java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            out = stream.toByteArray();
            if (out.length <= config.getMaxFileSize()) {
                break;
            }
        }
        return out;
    }
}
