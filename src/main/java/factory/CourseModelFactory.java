/*
 * Builds the course entry's title from the subject: KEMU_4 gives 科四驾考讲堂, and any other subject,
 * null included, gives 科一驾考讲堂.
 */
package factory;

import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;

/** The course entry of a subject page. */
public final class CourseModelFactory {
    private CourseModelFactory() {
    }

    public static BaseJiaKaoModel createCourseModel(KemuStyle kemuStyle) {
        String subject = kemuStyle == KemuStyle.KEMU_4 ? "科四" : "科一";
        return new CourseModel(kemuStyle, subject + "驾考讲堂");
    }
}
