/*
 * One campaign entry in the school sign-up list. It is a RelativeLayout inflated from
 * school_detail_sign_up_campaign_item that shows a title, content, a day label, a campaign image
 * and a divider. onFinishInflate calls initView to bind these five children. Outside code then
 * fills them through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailSelectSignUpCampaignItemView extends RelativeLayout implements BaseView {

    public SchoolDetailSelectSignUpCampaignItemView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpCampaignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout name differs from the class name, so the root of
     * school_detail_sign_up_campaign_item must be this class.
     */
    public static SchoolDetailSelectSignUpCampaignItemView inflate(ViewGroup parent) {
        return (SchoolDetailSelectSignUpCampaignItemView) ViewInflateUtils.inflate(parent, R.layout.school_detail_sign_up_campaign_item);
    }
    
    public static SchoolDetailSelectSignUpCampaignItemView inflateFromContext(Context context) {
        return (SchoolDetailSelectSignUpCampaignItemView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_sign_up_campaign_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvDay;
    /**
     * A CallalinImageView from the image library is used so callers can load a campaign picture
     * into it.
     */
    private CallalinImageView ivCampaign;
    /**
     * The divider between entries, which callers can hide, for example on the last item.
     */
    private View line;
    
    /**
     * The ids come from the pay, libui and app R classes. A name missing from the layout leaves
     * its field null, and ivCampaign must be a CallalinImageView or the cast throws.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvContent = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_content);
        tvDay = (TextView) findViewById(cn.callalin.android.libui.R.id.tv_day);
        ivCampaign = (CallalinImageView) findViewById(R.id.iv_campaign);
        line = findViewById(cn.callalin.android.pay.R.id.line);
    }

    /**
     * Each getter returns its bound child, or null before inflation or when the layout lacks that
     * id.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvDay() {
        return tvDay;
    }

    public CallalinImageView getIvCampaign() {
        return ivCampaign;
    }

    public View getLine() {
        return line;
    }

    /**
     * The entry itself serves as the BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
