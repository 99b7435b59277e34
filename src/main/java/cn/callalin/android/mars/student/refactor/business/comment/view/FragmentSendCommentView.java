/*
 * Form for writing and sending a comment: a RelativeLayout inflated from fragment_send_comment.
 * Its children are a name label, a CustomRatingBar, a reminder text, two RecyclerViews, a send
 * text, three SendCommentPraiseView rows, a content EditText, an image reminder row and an AdView.
 * They are bound by id in onFinishInflate and handed out through getters. The view keeps no state
 * or behavior beyond these references, so callers attach listeners and data to the returned
 * children.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.uicore.view.CustomRatingBar;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class FragmentSendCommentView extends RelativeLayout implements BaseView {
    private TextView name;
    private CustomRatingBar ratingBar;
    private TextView tvRemind;
    private RecyclerView recyclerView;
    private TextView tvSend;
    private SendCommentPraiseView praiseService;
    private SendCommentPraiseView praiseEnvironment;
    private SendCommentPraiseView praiseSpeed;
    private EditText edtContent;
    private RecyclerView tagRecyclerView;
    private LinearLayout llImageRemind;
    private AdView adView;

    public FragmentSendCommentView(Context context) {
        super(context);
    }

    public FragmentSendCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of fragment_send_comment to be this class, for both this factory
     * and the context one.
     */
    public static FragmentSendCommentView createFromGroup(ViewGroup parent) {
        return (FragmentSendCommentView) ViewUtils.inflateWithParent(parent, R.layout.fragment_send_comment);
    }

    public static FragmentSendCommentView createFromContext(Context context) {
        return (FragmentSendCommentView) ViewUtils.inflateWithContext(context, R.layout.fragment_send_comment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once XML inflation has added them, so binding happens here instead
        // of in the constructors.
        initView();
    }

    private void initView() {
        // The name id comes from another library's R class, unlike the rest; any id missing from
        // this layout leaves its field null.
        name = (TextView) findViewById(cn.callalin.takepicture.lib.R.id.name);
        // Each cast requires the view with that id to be of the cast type, otherwise this throws
        // ClassCastException.
        ratingBar = (CustomRatingBar) findViewById(R.id.rating_bar);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // The three praise rows are bound from service_layout, environment_layout and
        // speed_layout.
        praiseService = (SendCommentPraiseView) findViewById(R.id.service_layout);
        praiseEnvironment = (SendCommentPraiseView) findViewById(R.id.environment_layout);
        praiseSpeed = (SendCommentPraiseView) findViewById(R.id.speed_layout);
        edtContent = (EditText) findViewById(R.id.edt_content);
        tagRecyclerView = (RecyclerView) findViewById(R.id.tag_recycler_view);
        llImageRemind = (LinearLayout) findViewById(R.id.ll_image_remind);
        // The ad view is bound like the other children; any loading or display of ads is left to
        // the caller through getAdView.
        adView = (AdView) findViewById(R.id.ad_view);
    }

    public TextView getName() {
        return name;
    }

    public CustomRatingBar getRatingBar() {
        return ratingBar;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTvSend() {
        return tvSend;
    }

    /**
     * The numbered getters follow binding order: 1 returns the service_layout row, 2 the
     * environment_layout row, 3 the speed_layout row.
     */
    public SendCommentPraiseView getPraise1() {
        return praiseService;
    }

    public SendCommentPraiseView getPraise2() {
        return praiseEnvironment;
    }

    public SendCommentPraiseView getPraise3() {
        return praiseSpeed;
    }

    public EditText getEdtContent() {
        return edtContent;
    }

    public RecyclerView getTagRecyclerView() {
        return tagRecyclerView;
    }

    public LinearLayout getLlImageRemind() {
        return llImageRemind;
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public View getView() {
        return this;
    }
}
