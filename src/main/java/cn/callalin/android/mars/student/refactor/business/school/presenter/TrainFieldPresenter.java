/*
 * Fills the field tab of a school detail page. For each training field it inflates an item row
 * into the view's layout and hands that row to TrainFieldPresenter2. It then appends one more row,
 * whose label shows the combined training and exam field count and whose tap records an event and
 * opens ShowAllFieldActivity with the same detail. Nothing is removed from the layout first, so
 * every bind adds another set of rows after the existing ones.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllFieldActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

/**
 * 驾校详情-场地tab：the training fields (rows as TrainFieldPresenter2 binds them), then 查看全部场地
 * opening the training and exam field lists.
 */
public class TrainFieldPresenter extends BasePresenter2<SchoolDetailSelectContentView, JiaXiaoDetail> {

    public TrainFieldPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(JiaXiaoDetail detail) {
        fillContent(detail);
    }

    /**
     * A null detail adds nothing at all. A detail whose field list is null still gets the show-all
     * row. detail is final so the click listener below can keep it.
     */
    public void fillContent(final JiaXiaoDetail detail) {
        if (detail == null) {
            return;
        }
        if (detail.getTrainFields() != null) {
            for (TrainField field : detail.getTrainFields()) {
                TrainFieldItemView itemView = TrainFieldItemView.Companion.inflateFromParent(view.getLayout());
                view.getLayout().addView(itemView);
                new TrainFieldPresenter2(itemView, detail).bindTrainField(field);
            }
        }
        SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.inflate(view.getLayout());
        view.getLayout().addView(moreView);
        // The shown total is the sum of the two counts, not the size of the list: 3 training and 2
        // exam fields give 查看全部场地（共5个）.
        moreView.getTv().setText(TextFormatUtils.formatLocalized("查看全部场地（共%d个）",
                detail.getTrainFieldCount() + detail.getExamFieldCount()));
        moreView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", "查看全部-场地-驾校详情页");
                ShowAllFieldActivity.start(v.getContext(), detail);
            }
        });
    }
}
