/*
 * Each opener builds a fresh Bundle of long, int and string extras from its arguments. It passes
 * that Bundle to FragmentContainerActivity.launch together with a params class naming the page and
 * a fixed title. The methods keep no state and may be called in any order. The parameter objects
 * are only read, never stored.
 */
package launcher;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

/**
 * Opens the community's pages with their arguments, each in the community's page host.
 */
public final class SequenceGuideHelper {
    private SequenceGuideHelper() {
    }

    /**
     * The tag id goes in as a long under tagId. The same key and params class also serve
     * openCarSerial and openTagDetailPage, which differ only in title and extras.
     */
    public static void openTagTopics(long tagId) {
        Bundle args = new Bundle();
        args.putLong("tagId", tagId);
        FragmentContainerActivity.launch(TagDetailParams.class, "话题列表", args);
    }

    public static void openTopicDetail(TopicDetailParams params) {
        Bundle args = new Bundle();
        // Only the topic id is taken from params; no other field of TopicDetailParams is passed
        // on.
        args.putLong("topicId", params.getTopicId());
        FragmentContainerActivity.launch(TopicDetailParams.class, "话题详情", args);
    }

    public static void openMyZone() {
        FragmentContainerActivity.launch(null, "我的圈子", null);
    }

    public static void openCommentDetail(CommentDetailParams params) {
        Bundle args = new Bundle();
        args.putLong("topicId", params.getTopicId());
        args.putLong("commentId", params.getCommentId());
        // All three ids are stored as longs, so the receiving page must read them back with
        // getLong.
        args.putLong("tagId", params.getTagId());
        FragmentContainerActivity.launch(CommentDetailParams.class, "评论详情", args);
    }

    public static void openCarSerial(long tagId, int subTab) {
        Bundle args = new Bundle();
        args.putLong("tagId", tagId);
        // subTab, an int, is the one extra that sets this opener apart from openTagTopics.
        args.putInt("subTab", subTab);
        FragmentContainerActivity.launch(TagDetailParams.class, "车系车友会", args);
    }

    public static void openUserProfile(Activity activity, ShowUserProfileConfig config, Bundle extra) {
        // Copying extra leaves the caller's Bundle unchanged. The userId and tab written next
        // replace any keys of the same name already in extra.
        Bundle args = extra != null ? new Bundle(extra) : new Bundle();
        // Without user info no userId is written, so a userId that came in through extra is kept.
        if (config.getUserInfo() != null) {
            args.putString("userId", config.getUserInfo().getUserId());
        }
        args.putString("tab", config.getSelectedTabName());
        FragmentContainerActivity.launch(ShowUserProfileConfig.class, "个人主页", args);
    }

    public static void openEditUserProfile(Activity activity, EditUserProfileConfig config) {
        Bundle args = new Bundle();
        args.putInt("hideItem", config.itemType);
        FragmentContainerActivity.launch(EditUserProfileConfig.class, "编辑资料", args);
    }

    public static void openMedalHome(String userId, String username, boolean host) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("username", username);
        FragmentContainerActivity.launch(null, "勋章", args);
    }

    public static void openCertifications(String certificateCars) {
        Bundle args = new Bundle();
        args.putString("certificateCars", certificateCars);
        FragmentContainerActivity.launch(null, "车主认证", args);
    }

    public static void openDiary(String callalinId) {
        Bundle args = new Bundle();
        args.putString("callalinId", callalinId);
        FragmentContainerActivity.launch(null, "学车日记", args);
    }

    public static void openClubHome(HomeParams params) {
        Bundle args = new Bundle();
        // getSelectTagId can be null and putLong takes a primitive, so this check keeps unboxing
        // from throwing. When the id is null the page gets no selectTagId at all.
        if (params.getSelectTagId() != null) {
            args.putLong("selectTagId", params.getSelectTagId());
        }
        FragmentContainerActivity.launch(HomeParams.class, "车友会", args);
    }

    public static void openTagDetailPage(TagDetailParams params) {
        Bundle args = new Bundle();
        args.putLong("tagId", params.getTagId());
        FragmentContainerActivity.launch(TagDetailParams.class, "标签详情", args);
    }

    public static void openPublishTopic(NewTopicParams params) {
        Bundle args = new Bundle();
        args.putInt("topicType", params.topicType);
        args.putString("title", params.title);
        // Only the number of tags is passed, as an int under tags, not the tags themselves; a null
        // tags list throws here.
        args.putInt("tags", params.tags.size());
        FragmentContainerActivity.launch(NewTopicParams.class, "发表话题", args);
    }
}
