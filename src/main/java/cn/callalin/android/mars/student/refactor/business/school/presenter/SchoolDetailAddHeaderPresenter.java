/*
 * Fills the header of the add-school screen with the default logo image and the name of the school
 * being added.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetailList;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddHeaderView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

/**
 * 增加驾校-头部：the default logo and the name of the school being added.
 */
public class SchoolDetailAddHeaderPresenter extends BasePresenter2<SchoolDetailAddHeaderView, JiaXiaoDetailList> {

    public SchoolDetailAddHeaderPresenter(SchoolDetailAddHeaderView view) {
        super(view);
    }

    @Override
    public void bind(JiaXiaoDetailList model) {
        if (model == null) {
            return;
        }
        // Passing no address makes the logo show the default drawable given.
        view.getLogo().displayImage(null, R.drawable.jiaxiao__bg_morentu);
        view.getName().setText(model.getSchoolName());
    }
}
