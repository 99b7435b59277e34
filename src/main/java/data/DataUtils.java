package data;

import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

/**
 * Default filter selections: recommended order, licence C1, the whole city, answered to the
 * home page.
 */
public class DataUtils {

    public static SelectModel createSelectModel() {
        return createDefault(SelectModel.Subject.SCHOOL);
    }

    public static SelectModel createDefault(SelectModel.Subject subject) {
        SelectModel model = new SelectModel(subject, SelectModel.Favor.RECOMMEND, SelectModel.Type.C1);
        model.setFrom(SelectModel.HOMEPAGE);
        return model;
    }
}
