/* Stand-in for the maker SDK's share manager (cn.callalin.android.share.refactor): there is no share target
 * here, so share() only logs the request; a share with a callback, also one offered through a share view,
 * reports it done. */
package cn.callalin.android.share.refactor;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory;
import cn.callalin.android.share.refactor.view.DefaultShareView;
import sharecallback.ShareCallback;
import sharecore.ShareController;

public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public static class Params {
        private final String shareKey;
        private final Map<String, String> extraParams = new HashMap<>();
        private ShareType shareType;
        private ShareChannel shareChannel;
        private ResourceFactory.Resource shareResource;
        private String shareUrl;
        private String shareTitle;
        private String shareContent;
        private com.alibaba.fastjson.JSONObject shareData;
        private String shareDataJson;
        private cn.callalin.android.share.callalin_share_sdk.data.WXProgramData wxProgramData;
        private String extraJson;
        private String description;
        private Object extraData;

        public Params(String shareKey) {
            this.shareKey = shareKey;
        }

        /** A share with no tracking key, such as a picture made on the spot. */
        public Params() {
            this(null);
        }

        public void setShareType(ShareType shareType) {
            this.shareType = shareType;
        }

        /** What a web-page share fills its page with (title, description and the page's own keys). */
        public void setShareData(com.alibaba.fastjson.JSONObject shareData) {
            this.shareData = shareData;
        }

        /** The same as a JSON object of these keys. */
        public void setShareData(Map<String, String> shareData) {
            this.shareData = new com.alibaba.fastjson.JSONObject(new HashMap<String, Object>(shareData));
        }

        /** The page's share data as JSON, read when the share loads its data. */
        public void setShareDataJson(String shareDataJson) {
            this.shareDataJson = shareDataJson;
        }

        public boolean isDataLoaded() {
            return shareData != null;
        }

        /** Reads the share data JSON (an empty object when none was given); malformed JSON throws. */
        public void loadData() {
            com.alibaba.fastjson.JSONObject data = shareDataJson == null ? null : com.alibaba.fastjson.JSON.parseObject(shareDataJson);
            shareData = data != null ? data : new com.alibaba.fastjson.JSONObject();
        }

        /** A WeChat share opens this mini program instead of the page. */
        public void setWxProgramData(cn.callalin.android.share.callalin_share_sdk.data.WXProgramData wxProgramData) {
            this.wxProgramData = wxProgramData;
        }

        public ShareType getShareType() {
            return shareType;
        }

        public void setShareResource(ResourceFactory.Resource shareResource) {
            this.shareResource = shareResource;
        }

        /** The same as setShareResource. */
        public void setResource(ResourceFactory.Resource resource) {
            setShareResource(resource);
        }

        /** The one target to share to, without offering a choice. */
        public void setShareChannel(ShareChannel shareChannel) {
            this.shareChannel = shareChannel;
        }

        public ShareChannel getShareChannel() {
            return shareChannel;
        }

        public ResourceFactory.Resource getShareResource() {
            return shareResource;
        }

        /** The page a web-page share links to, with its title and text. */
        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        /** The share's own keys, as JSON. */
        public void setExtraJson(String extraJson) {
            this.extraJson = extraJson;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setShareImage(ResourceFactory.Resource image) {
            setShareResource(image);
        }

        /** What a mini-program share opens. */
        public void setExtraData(Object extraData) {
            this.extraData = extraData;
        }

        public String getShareKey() {
            return shareKey;
        }

        public Map<String, String> getExtraParams() {
            return extraParams;
        }

        public void setExtraParams(Map<String, String> params) {
            extraParams.clear();
            if (params != null) {
                extraParams.putAll(params);
            }
        }
    }

    public void share(Params params) {
        Logger.i("ShareManager", "shared " + params.getShareKey() + (params.shareChannel != null ? " to " + params.shareChannel : "")
                + (params.wxProgramData != null ? " as " + params.wxProgramData : "")
                + (params.shareResource != null ? " with " + params.shareResource : "") + (params.shareData != null ? " " + params.shareData : "")
                + (params.shareUrl != null ? " " + params.shareTitle + " " + params.shareUrl + " " + params.shareContent : "")
                + (params.extraJson != null ? " " + params.extraJson : "")
                + (params.description != null ? " " + params.description : "")
                + (params.extraData != null ? " " + params.extraData : ""));
    }

    public ShareController getController() {
        return new ShareController();
    }

    /** Goes through the callback's steps: data ready, before share, then done. */
    public void share(Params params, sharecallback.ShareCallback callback) {
        callback.onLoadDataComplete(params);
        callback.beforeShare(params);
        share(params);
        callback.onComplete(new shareresult.ShareResult());
    }

    /** The same steps as share(params, callback), after logging the targets the view offers. */
    public void share(DefaultShareView shareView, Params params, ShareCallback callback) {
        Logger.i("ShareManager", "share " + params.getShareType() + " to " + shareView.getShareChannels());
        share(params, callback);
    }
}
