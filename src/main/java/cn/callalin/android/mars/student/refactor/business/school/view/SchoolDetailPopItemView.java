/*
 * A reusable menu row made of an icon, a label and a divider, configured from XML attributes. The
 * constructor reads the attributes into fields and inflates school_detail_pop_item into itself.
 * onFinishInflate then finds the three children and applies the stored values. Only the label is
 * exposed, through getTv.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

public class SchoolDetailPopItemView extends LinearLayout{

    /**
     * The context is kept in a field and used only to inflate the row's layout.
     */
    private Context context;
    private int imageRes;
    private String text;
    private boolean lineVisible;
    
    public SchoolDetailPopItemView(Context context) {
        this(context, null);
    }

    public SchoolDetailPopItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolDetailPopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When attrs is null, as from the one-argument constructor, the defaults below apply: no
        // image, no text, and a visible line.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomView,
                defStyleAttr, 0);
        // Attribute indices within R.styleable.CustomView: image, text, line visibility
        imageRes = ta.getResourceId(0, 0);
        text = ta.getString(1);
        // Defaults to true, so the divider shows unless the attribute sets it to false.
        lineVisible = ta.getBoolean(2, true);
        // Recycling returns the TypedArray to the system pool, so it must not be read after this
        // line.
        ta.recycle();

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaches the row's children to this view right away, before onFinishInflate runs.
        inflate(this.context, R.layout.school_detail_pop_item, this);
    }

    /**
     * LayoutInflater calls this only when the row itself comes from XML. A row made with new never
     * binds iv, tv or line, and getTv then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        iv = (ImageView) findViewById(R.id.iv);
        // A resource id of 0 means the attribute was not set, so whatever image the layout defines
        // stays.
        if (imageRes != 0) {
            iv.setImageResource(imageRes);
        }

        tv = (TextView) findViewById(R.id.tv);
        if(text != null) {
            tv.setText(text);
        }

        line = findViewById(cn.callalin.android.pay.R.id.line);
        // A hidden divider is INVISIBLE, not GONE, so it still keeps its space in the row.
        line.setVisibility(lineVisible ? VISIBLE : INVISIBLE);
    }
    
    private ImageView iv;
    private TextView tv;
    private View line;

    /**
     * The label is returned so callers can change its text after the XML value has been applied.
     */
    public TextView getTv() {
        return tv;
    }
}
