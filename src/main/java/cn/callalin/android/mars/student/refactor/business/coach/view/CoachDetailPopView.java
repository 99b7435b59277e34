/*
 * Supplies the popup menu content for coach detail pages in three layout variants: coach detail,
 * my coach detail, and my coach detail with an order. Each pair of static methods inflates one
 * variant from a parent or from a context and casts it, so every variant's root must be this
 * class. After inflation, initView looks up six menu items by id, and the getters hand them to a
 * presenter. UnEnterCoachDetailFragment takes the my-coach-detail context variant and binds it
 * through a popup presenter.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopItemView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CoachDetailPopView extends LinearLayout implements BaseView {
    /**
     * Each field holds the matching item of whichever variant was inflated, or null if that
     * variant does not declare its id.
     */
    private SchoolDetailPopItemView bindCoach;
    private SchoolDetailPopItemView dashang;
    private SchoolDetailPopItemView comment;
    private SchoolDetailPopItemView share;
    private SchoolDetailPopItemView coachList;
    private SchoolDetailPopItemView unBind;

    public CoachDetailPopView(Context context) {
        super(context);
    }

    public CoachDetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is one factory pair per layout. The parent versions take a ViewGroup, while the
     * context versions need only a Context, as when the fragment builds the popup from a clicked
     * view's context.
     */
    public static CoachDetailPopView inflateCoachDetailFromParent(ViewGroup parent) {
        return (CoachDetailPopView) ViewInflater.fromParent(parent, R.layout.coach_detail_pop);
    }

    public static CoachDetailPopView inflateCoachDetailFromContext(Context context) {
        return (CoachDetailPopView) ViewInflater.fromContext(context, R.layout.coach_detail_pop);
    }

    public static CoachDetailPopView inflateMyCoachDetailFromParent(ViewGroup parent) {
        return (CoachDetailPopView) ViewInflater.fromParent(parent, R.layout.my_coach_detail_pop);
    }

    public static CoachDetailPopView inflateMyCoachDetailFromContext(Context context) {
        return (CoachDetailPopView) ViewInflater.fromContext(context, R.layout.my_coach_detail_pop);
    }

    public static CoachDetailPopView inflateMyCoachDetailHasOrderFromParent(ViewGroup parent) {
        return (CoachDetailPopView) ViewInflater.fromParent(parent, R.layout.my_coach_detail_has_oreder_pop);
    }

    public static CoachDetailPopView inflateMyCoachDetailHasOrderFromContext(Context context) {
        return (CoachDetailPopView) ViewInflater.fromContext(context, R.layout.my_coach_detail_has_oreder_pop);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Comment and share ids come from another package's R class, and the other four from this
     * module's R. findViewById returns null for an id that is not present, so one initView serves
     * all three layouts without throwing.
     */
    private void initView() {
        bindCoach = (SchoolDetailPopItemView) findViewById(R.id.bind_coach);
        dashang = (SchoolDetailPopItemView) findViewById(R.id.dashang);
        comment = (SchoolDetailPopItemView) findViewById(cn.callalin.android.saturn.R.id.comment);
        share = (SchoolDetailPopItemView) findViewById(cn.callalin.android.saturn.R.id.share);
        coachList = (SchoolDetailPopItemView) findViewById(R.id.coach_list);
        unBind = (SchoolDetailPopItemView) findViewById(R.id.un_bind);
    }

    /**
     * Any getter here can return null when the inflated variant lacks that item, so callers must
     * check before attaching listeners.
     */
    public SchoolDetailPopItemView getBindCoach() {
        return bindCoach;
    }

    public SchoolDetailPopItemView getDashang() {
        return dashang;
    }

    public SchoolDetailPopItemView getComment() {
        return comment;
    }

    public SchoolDetailPopItemView getShare() {
        return share;
    }

    public SchoolDetailPopItemView getCoachList() {
        return coachList;
    }

    public SchoolDetailPopItemView getUnBind() {
        return unBind;
    }

    @Override
    public View getView() {
        return this;
    }
}
