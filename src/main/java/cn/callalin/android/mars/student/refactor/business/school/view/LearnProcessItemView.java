/*
 * Shows a single item made of an order label, a title, a content text and a line, as a
 * ConstraintLayout inflated from R.layout.learn_process_item. onFinishInflate caches these four
 * children. Callers fill them through the getters, and getView returns the item itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class LearnProcessItemView extends ConstraintLayout implements BaseView {

    private TextView tvOrder;
    private TextView tvTitle;
    private TextView tvContent;
    private View line;

    public LearnProcessItemView(Context context) {
        super(context);
    }

    public LearnProcessItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LearnProcessItemView inflateFromParent(ViewGroup parent) {
        // The layout root must be this class, or the cast throws ClassCastException.
        return (LearnProcessItemView) ViewInflater.inflate(parent, R.layout.learn_process_item);
    }

    public static LearnProcessItemView inflateFromContext(Context context) {
        return (LearnProcessItemView) ViewInflater.inflate(context, R.layout.learn_process_item);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups happen only after inflation has built the children; an instance created with the
        // constructors alone keeps null fields.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // line is kept as a plain View, so any view type can sit under that id.
        line = findViewById(R.id.line);
    }

    public TextView getTvOrder() {
        return tvOrder;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public View getLine() {
        return line;
    }

    @Override
    public View getView() {
        return this;
    }

}
