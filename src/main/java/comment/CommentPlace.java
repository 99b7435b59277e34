/*
 * The tokens are sent as placeToken values. Compare them with equals, since the three school names
 * hold one string.
 */
package comment;

/**
 * Place tokens of the comment service: which kind of thing a comment is about. The school place
 * goes by three names in the callers; they are one place.
 */
public final class CommentPlace {
    public static final String SCHOOL = "jiaxiao";
    public static final String SCHOOL_PLACE_TOKEN = SCHOOL;
    public static final String PLACE_TOKEN = SCHOOL;
    public static final String COACH = "coach";
    public static final String TRAINING_FIELD = "train-field";
    public static final String SPARRING = "peilian";

    private CommentPlace() {
    }
}
