/*
 * Holds a subject and a display title as a home-list item whose type is fixed.
 */
package factory;

import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.model.BaseJiaKaoModel;

/** The 驾考讲堂 course entry of a subject page. */
public class CourseModel implements BaseJiaKaoModel {
    private final KemuStyle kemuStyle;
    private final String title;

    public CourseModel(KemuStyle kemuStyle, String title) {
        this.kemuStyle = kemuStyle;
        this.title = title;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.COURSE;
    }

    /**
     * Ignores the new type, so getJiaKaoType always returns COURSE.
     */
    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
