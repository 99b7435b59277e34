/*
 * Exam data view of the 我的 page. It finds the two count TextViews by id after inflation and hands
 * them to KemuDataPresenter through getters.
 */
package com.quarador.jiakao.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Exam data of the 我的 page: wrong answers kept for 科目一 and 科目四.
 */
public class JiakaoMineKemuDataView extends LinearLayout implements BaseView {
    private TextView kemu1View;
    private TextView kemu4View;

    public JiakaoMineKemuDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates mine_kemu_data and casts its root to this class; only the XML constructor exists.
     */
    public static JiakaoMineKemuDataView newInstance(ViewGroup parent) {
        return (JiakaoMineKemuDataView) ViewUtils.inflate(parent, R.layout.mine_kemu_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until this runs, and a layout missing either id leaves that field
        // null.
        kemu1View = (TextView) findViewById(R.id.mine_kemu1_data);
        kemu4View = (TextView) findViewById(R.id.mine_kemu4_data);
    }

    public TextView getKemu1View() {
        return kemu1View;
    }

    public TextView getKemu4View() {
        return kemu4View;
    }

    @Override
    public View getView() {
        return this;
    }
}
