/*
 * A linear-layout story entry holding a title, a description, a horizontal scroll view and an
 * inner linear layout. After inflation it caches those four children by id and exposes them
 * through getters, so a caller can set the text and reach the inner layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolStoryItemView extends LinearLayout implements BaseView {
    private TextView tvTitle;
    private TextView tvDesc;
    private HorizontalScrollView scrollView;
    private LinearLayout llImage;

    public SchoolStoryItemView(Context context) {
        super(context);
    }

    public SchoolStoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the story item layout's root to be this class.
     */
    public static SchoolStoryItemView inflate(ViewGroup parent) {
        return (SchoolStoryItemView) ViewUtils.inflate(parent, R.layout.school_story_item);
    }

    public static SchoolStoryItemView inflateFromContext(Context context) {
        return (SchoolStoryItemView) ViewUtils.inflateFromContext(context, R.layout.school_story_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title and scroll view ids come from two other modules' resource classes.
        // findViewById returns null if no child with that id exists in this layout.
        tvTitle = findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        scrollView = findViewById(cn.callalin.android.saturn.R.id.scroll_view);
        llImage = findViewById(R.id.ll_image);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public LinearLayout getLlImage() {
        return llImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
