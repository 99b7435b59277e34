/*
 * Holds the search bar on the apply page: an edit field, a delete icon and a search button. It is
 * built from its layout resource by the static helpers and caches the three children once
 * inflation finishes. Getters hand the children out, and wiring text watching, clearing and
 * searching is left to the caller.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 搜索栏视图：输入框、删除按钮与搜索按钮
 */

public class ApplySearchRightView extends RelativeLayout implements BaseView {

    private TextView searchButton;

    /**
     * Form edit text from the app's UI core, returned with its own type rather than as a plain
     * EditText.
     */
    private MarsFormEditText searchEditText;

    private ImageView ivDelete;

    public ApplySearchRightView(Context context) {
        super(context);
    }

    public ApplySearchRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySearchRightView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__apply_search_right_view);
    }

    public static ApplySearchRightView create(Context context) {
        return ViewUtils.create(context, R.layout.mars__apply_search_right_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        searchButton = findViewById(R.id.search_btn);
        // The edit field and the delete icon use ids from the pay module's R class, while the
        // button uses this module's R class.
        searchEditText = findViewById(cn.callalin.android.pay.R.id.edt_search_q);
        ivDelete = findViewById(cn.callalin.android.pay.R.id.iv_delete);
    }

    public TextView getSearchBtn() {
        return searchButton;
    }

    public MarsFormEditText getEdtSearchQ() {
        return searchEditText;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    @Override
    public View getView() {
        return this;
    }
}
