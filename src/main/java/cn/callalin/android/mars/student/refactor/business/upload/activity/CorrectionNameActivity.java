/*
 * Name and other-details variant of the correction form. start stores the school's name and two
 * flags, and describeCurrent turns them into the current-value line. Submissions go out with the
 * field "other" and, since the coordinate hooks are not overridden, with no coordinates.
 */
package cn.callalin.android.mars.student.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 纠错-其他问题：the school's name (and whether it is certified or a partner); the user describes
 * what is wrong.
 */
public class CorrectionNameActivity extends CorrectionFormActivity {
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_CERTIFIED = "certified";
    private static final String EXTRA_COOPERATED = "cooperated";

    /**
     * The two booleans only add suffixes to the displayed line; they are never sent with the
     * correction.
     */
    public static void start(Context context, String type, String id, String name, boolean certified, boolean cooperated) {
        Intent intent = new Intent(context, CorrectionNameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_CERTIFIED, certified);
        intent.putExtra(EXTRA_COOPERATED, cooperated);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "信息纠错";
    }

    @Override
    protected String describeCurrent() {
        String text = "驾校名称：" + getIntent().getStringExtra(EXTRA_NAME);
        // Missing flags read as false. With both true, the line is the name followed by
        // （已认证）（合作驾校）, certified first.
        if (getIntent().getBooleanExtra(EXTRA_CERTIFIED, false)) {
            text += "（已认证）";
        }
        if (getIntent().getBooleanExtra(EXTRA_COOPERATED, false)) {
            text += "（合作驾校）";
        }
        return text;
    }

    @Override
    protected String getHint() {
        return "请描述您发现的问题";
    }

    @Override
    protected String getField() {
        return "other";
    }
}
