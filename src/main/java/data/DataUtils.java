/*
 * Hands out filter selections: getSelectModel reuses the selection shared through
 * SelectModelHolder only when its subject matches, and otherwise returns a fresh default from
 * createDefault, leaving the shared one untouched.
 */
package data;

import app.apply.SelectModelHolder;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

/**
 * Default filter selections: recommended order, licence C1, the whole city, answered to the
 * home page.
 */
public class DataUtils {

    /**
     * With no subject given, the default is for SCHOOL.
     */
    public static SelectModel createSelectModel() {
        return createDefault(SelectModel.Subject.SCHOOL);
    }

    /** The selection in force for the subject: the shared one when it is for that subject, else the default. */
    public static SelectModel getSelectModel(SelectModel.Subject subject) {
        SelectModel current = SelectModelHolder.INSTANCE.getSelectModel();
        return current.getSubject() == subject ? current : createDefault(subject);
    }

    public static SelectModel createDefault(SelectModel.Subject subject) {
        SelectModel model = new SelectModel(subject, SelectModel.Favor.RECOMMEND, SelectModel.Type.C1);
        // Every default records HOMEPAGE as where it came from.
        model.setFrom(SelectModel.HOMEPAGE);
        return model;
    }
}
