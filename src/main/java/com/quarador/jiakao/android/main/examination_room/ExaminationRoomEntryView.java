/*
 * Shows the city, period and exam-room count of the 考场查询 entry. newInstance inflates the
 * examination_room_entry_view layout, and onFinishInflate looks up the three text fields once. The
 * getters hand those fields out so a presenter fills them. getView returns the view itself, which
 * lets the MVP framework use it as its own BaseView.
 */
package com.quarador.jiakao.android.main.examination_room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The 考场查询 entry: the city, the period the exam rooms are listed for, and how many there are. */
public class ExaminationRoomEntryView extends LinearLayout implements BaseView {
    private TextView examinationRoomInfoGps;
    private TextView examinationRoomInfoTime;
    private TextView examinationRoomInfoNum;

    public ExaminationRoomEntryView(Context context) {
        super(context);
    }

    public ExaminationRoomEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be this class, because the inflated view is returned as this type.
     */
    public static ExaminationRoomEntryView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.examination_room_entry_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until inflation finishes. A view made with the plain constructors
        // and never inflated returns null from all three getters.
        examinationRoomInfoGps = findViewById(R.id.examination_room_info_gps);
        examinationRoomInfoTime = findViewById(R.id.examination_room_info_time);
        examinationRoomInfoNum = findViewById(R.id.examination_room_info_num);
    }

    public TextView getExaminationRoomInfoGps() {
        return examinationRoomInfoGps;
    }

    public TextView getExaminationRoomInfoTime() {
        return examinationRoomInfoTime;
    }

    public TextView getExaminationRoomInfoNum() {
        return examinationRoomInfoNum;
    }

    @Override
    public View getView() {
        return this;
    }
}
