/*
 * Builds a bottom-sheet share dialog from options set through the chained Builder setters. build()
 * inflates the layout and works out which channels and which actions (share, refresh, copy) to
 * show. It wires channel clicks to the ShareManager controller, and copy and refresh to the
 * ShareActionListener. Every button dismisses the dialog. createShareCallback maps each share
 * outcome to a toast, statistics, and the ShareResultCallback using the RESULT_* codes. build()
 * returns the dialog without showing it.
 */
package cn.callalin.android.core.webview.share;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import guide.SequenceGuideHelper;

import cn.callalin.android.core.StatisticsHelper;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.http.response.data.ShareData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sharecore.DefaultShareCallback;
import sharecore.ShareController;
import sharecore.ShareDataCallback;
import sharecallback.ShareCallback;
import shareresult.ShareResult;
import stat.ShareStatistics;

public class ShareDialog extends Dialog {
    /**
     * These three codes are the only values passed to ShareResultCallback.onResult, together with
     * the channel string.
     */
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_SUCCESS = 1;

    protected ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        public Builder(Context context) {
            this.context = context;
        }

        private Context context;
        private ShareResultCallback resultCallback;

        private ShareActionListener actionListener;

        // 用","隔开
        private String channels;
        // 用","隔开
        private String actions;

        private ShareInterceptor shareInterceptor;

        private String trackingKey;
        private String shareDataJson;
        private String shareUrl;

        /**
         * Stored as a string and parsed with NumberUtils.parseInt on each click. The default is
         * the webpage share type.
         */
        private String shareType = Integer.toString(ShareType.SHARE_WEBPAGE.getType());
        private boolean shareAsImage;

        private String packageName;

        public ShareDialog.Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ShareDialog.Builder setChannels(String channels) {
            this.channels = channels;
            return this;
        }

        public ShareDialog.Builder setTrackingKey(String trackingKey) {
            this.trackingKey = trackingKey;
            return this;
        }

        public ShareDialog.Builder setShareDataJson(String shareDataJson) {
            this.shareDataJson = shareDataJson;
            return this;
        }

        public ShareDialog.Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShareDialog.Builder setActionListener(ShareActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public ShareDialog.Builder setResultCallback(ShareResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public ShareDialog.Builder setActions(String actions) {
            this.actions = actions;
            return this;
        }

        public ShareDialog.Builder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareDialog.Builder setShareAsImage(boolean shareAsImage) {
            this.shareAsImage = shareAsImage;
            return this;
        }

        public ShareDialog.Builder setShareInterceptor(ShareInterceptor shareInterceptor) {
            this.shareInterceptor = shareInterceptor;
            return this;
        }


        public ShareDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShareDialog dialog = new ShareDialog(context, R.style.core__share_bottom_dialog);
            View layout = inflater.inflate(R.layout.core__share_bottom_layout_new, null);

            List<ShareChannel> channelList = new ArrayList<>();
            // Each comma-separated entry is parsed without trimming. Entries that throw are logged
            // and skipped, entries that parse to null are dropped, and repeated entries are added
            // again.
            if (StringUtils.isNotEmpty(channels)) {
                for (String channel : channels.split(",")) {
                    try {
                        ShareChannel shareChannel = ShareChannel.parseByChannel(channel);
                        if (shareChannel != null) {
                            channelList.add(shareChannel);
                        }
                    } catch (Exception e) {
                        Logger.w("android-core", String.format("无效的分享渠道：%s", channel));
                        continue;
                    }
                }
            } else {
                // With no channels given, the dialog starts from every ShareChannel value. It then
                // removes each one whose bool resource core__share_channel_<channel>_enable in the
                // app package is false.
                Resources resources = CallalinConfig.getContext().getResources();
                Collections.addAll(channelList, ShareChannel.values());

                for (ShareChannel shareChannel : ShareChannel.values()) {
                    int id = resources.getIdentifier(String.format("core__share_channel_%s_enable", shareChannel.getChannelString()), "bool", CallalinConfig.getPackageName());
                    boolean isEnable = resources.getBoolean(id);
                    if (!isEnable) {
                        channelList.remove(ShareChannel.valueOf(shareChannel.name()));
                    }
                }

            }

            // An empty actions value shows all three action groups.
            if (StringUtils.isEmpty(actions)) {
                actions = "share,refresh,copy";
            }

            List<String> actionList = new ArrayList<>();
            // Entries are trimmed and empty ones are skipped. For example, " share,,copy" yields
            // ["share", "copy"], which hides refresh.
            for (String a : actions.split(",")) {
                if (StringUtils.isNotEmpty(a)) {
                    actionList.add(a.trim());
                }
            }

            ShareChannelAdapter channelAdapter = new ShareChannelAdapter(context, channelList);

            // 设置分享
            if (actionList.contains("share")) {
                LinearLayoutHScrollListView channelListView = (LinearLayoutHScrollListView) layout.findViewById(R.id.lv_share_channel);
                channelListView.setOnItemClickListener(new LinearLayoutHScrollListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayoutHScrollListView parent, View view, int position, Object item) {
                        if (StringUtils.isNotEmpty(trackingKey)) {
                            StatisticsHelper.onEvent(trackingKey);
                        }

                        ShareChannel channel = (ShareChannel) item;
                        // An interceptor that returns true takes over the click: the dialog closes
                        // and no share is started.
                        if (shareInterceptor != null && shareInterceptor.intercept(channel)) {
                            dialog.dismiss();
                            return;
                        }

                        ShareController shareController = ShareManager.getInstance().getController();
                        ShareType sType = ShareType.parseType(NumberUtils.parseInt(shareType));
                        ShareManager.Params params = new ShareManager.Params(trackingKey);
                        params.setShareDataJson(shareDataJson);
                        params.setShareType(sType);
                        if (StringUtils.isNotEmpty(shareUrl)) {
                            params.setShareUrl(shareUrl);
                        }
                        params.setShareChannel(channel);
                        // Image sharing forces the SHARE_IMAGE type. It passes no controller and
                        // the JSON, so beforeShare can set the image resource from the JSON's
                        // image URL.
                        if (shareAsImage) {
                            params.setShareType(ShareType.SHARE_IMAGE);
                            shareController.share(params, createShareCallback(null, channel.getChannelString(), shareDataJson));
                        } else {
                            // WeChat friend shares can carry mini program data that is read from
                            // the same JSON.
                            if (channel == ShareChannel.WEIXIN) {
                                WxMiniShareHelper.applyWxMiniProgram(shareDataJson, params);
                            }
                            // This path passes the controller and no JSON. onLoadDataComplete then
                            // calls share again with the loaded params and the same callback, and
                            // beforeShare adds no image.
                            shareController.share(params, (ShareDataCallback) createShareCallback(shareController, channel.getChannelString(), null));
                        }
                        SequenceGuideHelper.onChannelClick(channel.getChannelString());
                        dialog.dismiss();
                    }
                });
                channelListView.setAdapter(channelAdapter);
            } else {
                // Without the share action, the whole channel row is hidden, and the adapter is
                // never set.
                layout.findViewById(R.id.lv_share_channel).setVisibility(View.GONE);
            }

            if (actionList.contains("copy")) {
                // 设置复制
                layout.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onCopy();
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                layout.findViewById(R.id.btn_copy).setVisibility(View.GONE);
            }

            // 设置刷新
            if (actionList.contains("refresh")) {
                layout.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onRefresh();
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                layout.findViewById(R.id.btn_refresh).setVisibility(View.GONE);
            }

            // 取消按钮
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The window animation is set before the content, and the window attributes are then
            // changed in place to dock at the bottom at full display width.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.core__share_bottom_dialog_window_anim);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = DisplayUtils.getDisplayMetrics().widthPixels;

            return dialog;
        }

        /**
         * key is the channel string reported to statistics, the guide helper and resultCallback. A
         * non-null controller lets a completed data load resubmit the share. A non-empty JSON
         * supplies the image URL before sharing.
         */
        private ShareCallback createShareCallback(final ShareController controller, final String key, final String shareDataJson) {
            return new DefaultShareCallback() {
                @Override
                public void beforeShare(ShareManager.Params params) {
                    if (StringUtils.isNotEmpty(shareDataJson)) {
                        // A null parse result leaves the params unchanged.
                        ShareData shareData = JSON.parseObject(shareDataJson, ShareData.class);
                        if (shareData != null) {
                            params.setShareResource(ResourceFactory.createUrlResource(shareData.getImageUrl()));
                        }
                    }
                }

                @Override
                public void onLoadDataComplete(ShareManager.Params params) {
                    if (controller != null) {
                        controller.share(params, this);
                    }
                }

                @Override
                public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                    // HTTP failures show a generic network message; any other error shows its own
                    // message.
                    if (throwable instanceof HttpException) {
                        ToastUtils.showToast("网络异常,请稍后再试!");
                    } else {
                        ToastUtils.showToast(throwable.getMessage());
                    }

                    throwable.printStackTrace();
                }

                @Override
                public void onNotInstall(ShareManager.Params params, Throwable throwable) {
                    ToastUtils.showToast("该平台未安装");
                    throwable.printStackTrace();
                }

                @Override
                public void onComplete(ShareResult result) {
                    ToastUtils.showToast("分享成功");
                    ShareStatistics.onShareResult(key, true, "分享成功");
                    SequenceGuideHelper.onShareResult(key, true, "分享成功");
                    if (resultCallback != null) {
                        resultCallback.onResult(key, RESULT_SUCCESS);
                    }
                }

                @Override
                public void onCancel(ShareResult result) {
                    ToastUtils.showToast("分享取消");
                    ShareStatistics.onShareResult(key, false, "分享取消");
                    SequenceGuideHelper.onShareResult(key, false, "分享取消");
                    if (resultCallback != null) {
                        resultCallback.onResult(key, RESULT_CANCEL);
                    }
                }

                @Override
                public void onError(ShareResult result, int errorCode, Throwable error) {
                    ToastUtils.showToast("分享失败");
                    ShareStatistics.onShareResult(key, false, "分享失败");
                    SequenceGuideHelper.onShareResult(key, false, "分享失败");

                    Logger.d("e", error);

                    if (resultCallback != null) {
                        resultCallback.onResult(key, RESULT_ERROR);
                    }
                }

            };
        }
    }

    public interface ShareActionListener {
        void onCopy();

        void onRefresh();
    }

    public interface ShareResultCallback {
        void onResult(String key, int result);
    }
}
