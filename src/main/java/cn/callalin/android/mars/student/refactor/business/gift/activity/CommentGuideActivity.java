/*
 * Shows a screen with a fixed gift-sent title after a gift is given, hosting a
 * GiftSuccessFragment. launch stores the coach id, coach name and image URL as strings in the
 * intent extras. onCreate passes those extras through as the fragment's arguments.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.gift.fragment.GiftSuccessFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

public class CommentGuideActivity extends BaseTitleActivity {
    /**
     * These keys have no extra_ prefix, unlike the similarly named constants in
     * ChooseGiftActivity, and the coach id travels as a String rather than a long.
     */
    public static final String EXTRA_COACH_ID = "coach_id";
    public static final String EXTRA_COACH_NAME = "coach_name";
    public static final String EXTRA_IMAGE_URL = "image_url";

    public static void launch(Context context, String coachId, String coachName, String imageUrl){
        Intent intent = new Intent(context, CommentGuideActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COACH_ID, coachId);
        bundle.putString(EXTRA_COACH_NAME, coachName);
        bundle.putString(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contentFragment is not declared in this class, so it is a field inherited from
        // BaseTitleActivity; its arguments are set before replaceFragment adds it.
        contentFragment = new GiftSuccessFragment();
        contentFragment.setArguments(getIntent().getExtras());
        replaceFragment(contentFragment);
    }

    @Override
    protected String getTitleText() {
        // The title is a literal string, not a string resource.
        return "赠送成功";
    }
}
