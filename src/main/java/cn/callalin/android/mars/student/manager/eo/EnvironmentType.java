/*
 * Each constant carries the text that EnvironmentManagerImpl sends as the type parameter when it
 * loads a page of pictures.
 */
package cn.callalin.android.mars.student.manager.eo;

/**
 * Whose surroundings a picture shows: a school's or a training field's.
 */
public enum EnvironmentType {
    SCHOOL("jiaxiao"),
    TRAIN_FIELD("trainField");

    private final String type;

    EnvironmentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
