package upload;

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
import params.ApiParam;

/**
 * Uploads one image file to a bucket and answers where it is kept. Blocking: call off the main
 * thread. getInstance() uploads to the app's own bucket.
 */
public class ImageUploader extends BaseApi {
    private static final String PATH_UPLOAD = "/api/open/v3/image/upload.htm";
    private static final String PATH_IMAGE = "/api/open/v3/image/uploaded.htm";
    private static final ImageUploader INSTANCE = new ImageUploader("jiakao-image", null);

    private final String bucket;
    private final String secret;

    public ImageUploader(String bucket, String secret) {
        this.bucket = bucket;
        this.secret = secret;
    }

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public ImageUploadResult upload(File file) throws IOException, InternalException, ApiException, HttpException {
        byte[] bytes = Files.readAllBytes(file.toPath());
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
            url = buildUrl(PATH_IMAGE + "?id=" + data.getString("id"));
        }
        return new ImageUploadResult(url);
    }
}
