/*
 * A named header block for a school's detail page: inflating its layout finds thirteen child views
 * (name, authentication icon, score, ranking, student count, address, distance, phone icon,
 * address containers, throughput rate and its divider, festival image) and keeps them in fields.
 * Callers build it with one of the two static inflate methods, and the framework then calls
 * onFinishInflate, which runs initView to bind the fields. After that, other code reads the
 * children through the getters and fills them in. Nothing here sets text or visibility itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailNameView extends LinearLayout implements BaseView {

    public SchoolDetailNameView(Context context) {
        super(context);
    }

    public SchoolDetailNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only if the root element of school_detail_name is this class; otherwise it
     * throws ClassCastException.
     */
    public static SchoolDetailNameView inflate(ViewGroup parent) {
        return (SchoolDetailNameView) ViewInflateUtils.inflate(parent, R.layout.school_detail_name);
    }
    
    public static SchoolDetailNameView inflateFromContext(Context context) {
        return (SchoolDetailNameView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_name);
    }

    /**
     * Runs once the layout's children have been added, so every lookup in initView can find them.
     * A view built with a constructor alone has no children, so every getter would return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView tvName;
    private ImageView ivAuthenticate;
    private TextView tvScore;
    private TextView tvRanking;
    private TextView tvStudentNum;
    private TextView tvAddress;
    private TextView tvDistance;
    private ImageView ivPhone;
    private RelativeLayout rlAddress;
    private LinearLayout llAddress;
    private TextView tvThroughputRate;
    private View lineThroughputRate;
    private FestivalImageView ivFestival;
    
    private void initView() {
        // findViewById matches by integer id across this view's whole tree. An id declared in
        // another module's R class works as long as the layout uses it. An id the layout lacks
        // leaves its field null.
        tvName = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_name);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        tvThroughputRate = (TextView) findViewById(R.id.tv_throughput_rate);
        lineThroughputRate = findViewById(R.id.line_throughput_rate);
        // The element with this id must be a FestivalImageView or the cast throws.
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
    }

    /**
     * The getters hand out the bound children so outside code can set their content. Each returns
     * null until onFinishInflate has run.
     */
    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvRanking() {
        return tvRanking;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public LinearLayout getLlAddress() {
        return llAddress;
    }

    public TextView getTvThroughputRate() {
        return tvThroughputRate;
    }

    public View getLineThroughputRate() {
        return lineThroughputRate;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    /**
     * Returns the widget itself, so BaseView users work with this object directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
