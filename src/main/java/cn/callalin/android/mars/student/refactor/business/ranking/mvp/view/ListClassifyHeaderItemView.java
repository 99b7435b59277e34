/*
 * A single header cell holding a title text and a red-point image, cached after inflation and
 * returned by getters. RankClassifyHeaderView finds three of these cells in its own layout and
 * writes their titles through getTvTitle.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class ListClassifyHeaderItemView extends RelativeLayout implements BaseView {

    public ListClassifyHeaderItemView(Context context) {
        super(context);
    }

    public ListClassifyHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ListClassifyHeaderItemView inflate(ViewGroup parent) {
        // The cast requires list_classify_header_item's root element to be this class; any other
        // root throws ClassCastException.
        return (ListClassifyHeaderItemView) InflateUtils.inflate(parent, R.layout.list_classify_header_item);
    }

    public static ListClassifyHeaderItemView inflate(Context context) {
        return (ListClassifyHeaderItemView) InflateUtils.inflate(context, R.layout.list_classify_header_item);
    }

    private TextView tvTitle;
    private ImageView redPoint;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Because this runs when the cell's own inflation finishes, a parent that contains the
        // cell can already call getTvTitle in its own onFinishInflate.
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        // The red-point id comes from a different R class than the title id. Both must exist in
        // this layout, or the matching getter returns null.
        redPoint = (ImageView) findViewById(cn.callalin.android.saturn.R.id.red_point);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getRedPoint() {
        return redPoint;
    }

    @Override
    public View getView() {
        return this;
    }
}
