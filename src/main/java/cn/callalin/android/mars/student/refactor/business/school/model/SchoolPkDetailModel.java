/*
 * Models each row of a two-school comparison list as one object whose int type decides which of
 * its fields matter; the type is one of six values from the static typeX methods. create makes an
 * empty row of a given type, and the caller then fills the title, the paired info strings and
 * floats, the labels, the courses or the share callback that the type needs. Fields a row does not
 * use stay at null, 0 or false.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One row of the PK comparison: a header, a section title, two values (shown and as numbers for the bar), two labels, two courses, or the share button.
 */
public class SchoolPkDetailModel implements Serializable, BaseModel {
    /**
     * Expected to be 0 to 5, matching the constants below, but the setter takes any int.
     */
    private int type;
    private String title;
    private String info1;
    private String info2;
    /**
     * Numeric forms of info1 and info2, set by the caller rather than parsed from the strings
     * here; 0 when unset.
     */
    private float infoFloat1;
    private float infoFloat2;
    /**
     * reverse and last are plain flags with no logic attached in this class.
     */
    private boolean reverse;
    private boolean last;
    private LabelModel labelModel1;
    private LabelModel labelModel2;
    private Course course1;
    private Course course2;
    /**
     * Marked transient, so Java serialization skips it and a deserialized row has a null callback;
     * a share row must have it set again before use.
     */
    private transient Function0<Unit> shareFun;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public float getInfoFloat1() {
        return infoFloat1;
    }

    public void setInfoFloat1(float infoFloat1) {
        this.infoFloat1 = infoFloat1;
    }

    public float getInfoFloat2() {
        return infoFloat2;
    }

    public void setInfoFloat2(float infoFloat2) {
        this.infoFloat2 = infoFloat2;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public LabelModel getLabelModel1() {
        return labelModel1;
    }

    public void setLabelModel1(LabelModel labelModel1) {
        this.labelModel1 = labelModel1;
    }

    public LabelModel getLabelModel2() {
        return labelModel2;
    }

    public void setLabelModel2(LabelModel labelModel2) {
        this.labelModel2 = labelModel2;
    }

    public Course getCourse1() {
        return course1;
    }

    public void setCourse1(Course course1) {
        this.course1 = course1;
    }

    public Course getCourse2() {
        return course2;
    }

    public void setCourse2(Course course2) {
        this.course2 = course2;
    }

    public Function0<Unit> getShareFun() {
        return shareFun;
    }

    public void setShareFun(Function0<Unit> shareFun) {
        this.shareFun = shareFun;
    }

    /**
     * The values are private and reached only through the static methods below, so outside callers
     * get the numbers but cannot refer to these names.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_INFO = 2;
    private static final int TYPE_LABEL = 3;
    private static final int TYPE_COURSE = 4;
    private static final int TYPE_SHARE = 5;

    /**
     * Sets only the type; every other field keeps its default until the caller fills it.
     */
    public static SchoolPkDetailModel create(int type) {
        SchoolPkDetailModel model = new SchoolPkDetailModel();
        model.setType(type);
        return model;
    }

    public static int typeHeader() {
        return TYPE_HEADER;
    }

    public static int typeTitle() {
        return TYPE_TITLE;
    }

    public static int typeInfo() {
        return TYPE_INFO;
    }

    public static int typeLabel() {
        return TYPE_LABEL;
    }

    public static int typeCourse() {
        return TYPE_COURSE;
    }

    public static int typeShare() {
        return TYPE_SHARE;
    }

}
