/*
 * Holds the phone, address, selector-name and picture grid children of the
 * school_detail_added_content layout, plus three more views looked up by their layout ids. A
 * caller builds it through inflate or create. Android then calls onFinishInflate, and initView
 * caches each child once so the getters can hand them out. The class sets no text or visibility
 * itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailAddedContentView extends LinearLayout implements BaseView {
    private TextView phone;
    private TextView address;
    private TextView selectorName;
    private PictureSelectorGridView pictureSelect;
    private View phoneLayout;
    private View addressLayout;
    private View selectorLayout;

    public SchoolDetailAddedContentView(Context context) {
        super(context);
    }

    public SchoolDetailAddedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout against parent through ViewUtils and casts the result. The cast throws
     * ClassCastException unless the returned view is a SchoolDetailAddedContentView.
     */
    public static SchoolDetailAddedContentView inflate(ViewGroup parent) {
        return (SchoolDetailAddedContentView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_added_content);
    }

    /**
     * Same as inflate but without a parent, for callers that have only a Context.
     */
    public static SchoolDetailAddedContentView create(Context context) {
        return (SchoolDetailAddedContentView) ViewUtils.inflateFromContext(context, R.layout.school_detail_added_content);
    }

    /**
     * Android calls this only after inflating from XML. A view built with new through the
     * constructors never runs initView, so every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        phone = (TextView) findViewById(cn.callalin.android.pay.R.id.phone);
        address = (TextView) findViewById(R.id.address);
        selectorName = (TextView) findViewById(R.id.selector_name);
        pictureSelect = (PictureSelectorGridView) findViewById(R.id.picture_select);
        phoneLayout = findViewById(R.id.phone_layout);
        addressLayout = findViewById(R.id.address_layout);
        selectorLayout = findViewById(R.id.selector_layout);
    }

    public TextView getPhone() {
        return phone;
    }

    public TextView getAddress() {
        return address;
    }

    public TextView getSelectorName() {
        return selectorName;
    }

    public PictureSelectorGridView getPictureSelect() {
        return pictureSelect;
    }

    public View getPhoneLayout() {
        return phoneLayout;
    }

    public View getAddressLayout() {
        return addressLayout;
    }

    public View getSelectorLayout() {
        return selectorLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
