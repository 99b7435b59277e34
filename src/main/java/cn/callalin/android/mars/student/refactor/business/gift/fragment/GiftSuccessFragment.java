/*
 * Shows the sent gift's image and a line naming the coach, both taken from the arguments under
 * CommentGuideActivity's keys, and offers two taps. A tap on the image opens PicViewActivity on
 * the same URL. A tap on the comment button builds an ExtraCommentData aimed at the coach and
 * launches SendCommentActivity with it.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.gift.activity.CommentGuideActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.PicViewActivity;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import comment.CommentPlace;
import image.ImageLoader;

import com.quarador.jiakao.android.R;

/**
 * 赠送成功：the gift given, which opens large on a tap, and the guide to comment on the coach.
 */
public class GiftSuccessFragment extends BaseFragment2 {

    /**
     * Kept as a String because it arrives that way; it becomes a long only when the comment page
     * is opened.
     */
    private String coachId;
    private String coachName;
    private String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coachId = getArguments().getString(CommentGuideActivity.EXTRA_COACH_ID);
            coachName = getArguments().getString(CommentGuideActivity.EXTRA_COACH_NAME);
            imageUrl = getArguments().getString(CommentGuideActivity.EXTRA_IMAGE_URL);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__gift_success;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        ImageView image = (ImageView) contentView.findViewById(R.id.gift_image);
        ImageLoader.load(image, imageUrl, R.drawable.coach_placeholder_gold, null);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from the tapped view's context rather than getActivity, so this path
                // needs no activity check.
                PicViewActivity.launch(v.getContext(), imageUrl);
            }
        });
        ((TextView) contentView.findViewById(R.id.gift_success_text))
                .setText(StringUtils.getString(R.string.mars_student__gift_success_to, coachName));
        contentView.findViewById(R.id.gift_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // The click can arrive after the fragment has detached; without an activity
                // nothing is launched.
                if (activity == null) {
                    return;
                }
                ExtraCommentData data = new ExtraCommentData();
                data.setName(coachName);
                // The COACH place together with the coach id as topic ties the comment to this
                // coach; e.g. an id string of 42 becomes topic 42.
                data.setPlaceToken(CommentPlace.COACH);
                data.setTopicId(Long.parseLong(coachId));
                SendCommentActivity.launcher.launch(activity, data);
            }
        });
    }

    @Override
    public String getStatName() {
        return "赠送成功";
    }
}
