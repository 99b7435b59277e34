/*
 * fastjson copies each key of the record onto the CommentItemData property of the same name.
 */
package commentapi;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.mars.student.api.po.CommentItemData;

/**
 * Turns one comment record of the comment service into the row model the comment lists show.
 */
public final class CommentItemConverter {
    private CommentItemConverter() {
    }

    public static CommentItemData convert(JSONObject entity) {
        return entity.toJavaObject(CommentItemData.class);
    }
}
