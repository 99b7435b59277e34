/*
 * Carries the school detail and the coach data for the 我的 list's school-and-coach row; getMineType
 * reports SCHOOL_COACH from MineBaseModel for every instance.
 */
package cn.callalin.android.mars.student.refactor.business.my.model;

import cn.callalin.android.mars.student.api.po.MyCoachEntity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;

import com.quarador.jiakao.android.mine.model.MineBaseModel;

/**
 * The 我的驾校/我的教练 row of the 我的 page: the user's school detail and bound coaches, each null until loaded.
 */
public class MyFragmentSchoolCoachModel implements MineBaseModel {
    private JiaXiaoDetail jiaxiaoDetail;
    private MyCoachEntity coachEntity;

    @Override
    public int getMineType() {
        // The value is fixed for the class, so each instance reports the same type whatever data
        // it holds.
        return SCHOOL_COACH;
    }

    public JiaXiaoDetail getJiaxiaoDetail() {
        return jiaxiaoDetail;
    }

    /**
     * The setters replace the reference without copying, and either field may be set back to null.
     */
    public void setJiaxiaoDetail(JiaXiaoDetail jiaxiaoDetail) {
        this.jiaxiaoDetail = jiaxiaoDetail;
    }

    public MyCoachEntity getCoachEntity() {
        return coachEntity;
    }

    public void setCoachEntity(MyCoachEntity coachEntity) {
        this.coachEntity = coachEntity;
    }
}
