/*
 * One contact row with the name, the number and the bind button text, inflated into a list parent.
 * Callers fill the texts and attach the bind click through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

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
 * One contact row on the contacts page: name, phone number and the bind button.
 */
public class ContactListItemView extends LinearLayout implements BaseView {
    private TextView tvName;
    private TextView tvPhoneNum;
    private TextView tvBind;

    public ContactListItemView(Context context) {
        super(context);
    }

    public ContactListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ContactListItemView newInstance(ViewGroup parent) {
        // The inflated view is returned as this class, so the root of contact_list_item must be
        // ContactListItemView.
        return ViewUtils.inflate(parent, R.layout.contact_list_item);
    }

    /**
     * Each of the three ids must exist in contact_list_item, or its getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvName = findViewById(R.id.tv_name);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        tvBind = findViewById(R.id.tv_bind);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPhoneNum() {
        return tvPhoneNum;
    }

    public TextView getTvBind() {
        return tvBind;
    }

    @Override
    public View getView() {
        return this;
    }
}
