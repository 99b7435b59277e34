/*
 * Tab header that inflates its own layout into itself and shows a label read from XML; presenters
 * toggle its selected state and text style.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

public class CommonTabItemView extends RelativeLayout {
    private TextView tv;
    private View line;
    private ImageView redPoint;
    private String text;

    public CommonTabItemView(Context context) {
        this(context, null);
    }

    public CommonTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute of the CommonTabItemView styleable, read as the label
        // text; it is null when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTabItemView, defStyleAttr, 0);
        text = typedArray.getString(0);
        init();
    }

    private void init() {
        // Attaches the layout to this view, so the child lookups below must come after it.
        inflate(getContext(), R.layout.common_tab_item, this);
        tv = (TextView) findViewById(R.id.tv);
        line = findViewById(cn.callalin.android.pay.R.id.line);
        redPoint = (ImageView) findViewById(cn.callalin.android.saturn.R.id.red_point);
        setText(text);
    }

    public void setText(String text) {
        // Null is ignored, so a header without the attribute keeps whatever text the layout
        // defines.
        if(text != null) {
            tv.setText(text);
        }
    }

    public TextView getTv() {
        return tv;
    }

    public View getLine() {
        return line;
    }

    public ImageView getRedPoint() {
        return redPoint;
    }
}
