package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * One comment on a coach, as the coach's comment pages list it.
 */
public class CommentItemData implements Serializable {
}
