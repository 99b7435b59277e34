/*
 * A row in the search suggestion list: a kind icon, the name text and the kind text, found after
 * inflation and set by the caller.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One suggestion while typing a search: a kind icon, the name and the kind (驾校 or 教练).
 */
public class SearchAssociateItemView extends RelativeLayout implements BaseView {
    private ImageView ivKind;
    private TextView tv;
    private TextView tvKind;

    public SearchAssociateItemView(Context context) {
        super(context);
    }

    public SearchAssociateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchAssociateItemView inflate(ViewGroup parent) {
        // The return value is used directly as this class, so the root of search_associate_item
        // must be one.
        return ViewUtils.inflate(parent, R.layout.search_associate_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Generic findViewById casts to the field types. All three fields stay null for a view
        // built only by a constructor.
        ivKind = findViewById(R.id.iv_kind);
        tv = findViewById(R.id.tv);
        tvKind = findViewById(R.id.tv_kind);
    }

    public ImageView getIvKind() {
        return ivKind;
    }

    public TextView getTv() {
        return tv;
    }

    public TextView getTvKind() {
        return tvKind;
    }

    @Override
    public View getView() {
        return this;
    }
}
