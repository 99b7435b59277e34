/* Stand-in for the maker SDK's bind-QQ/WeChat screen view (cn.callalin.android.account.view). */
package cn.callalin.android.account.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BindThirdView extends LinearLayout {
    private final Button btnBack;
    private final Button bindQq;
    private final Button bindWechat;
    private final Button btnQuit;

    public BindThirdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        btnBack = addButton(context, "返回");
        TextView title = new TextView(context);
        title.setText("绑定第三方账号");
        title.setTextSize(20);
        addView(title);
        bindQq = addButton(context, "绑定QQ");
        bindWechat = addButton(context, "绑定微信");
        btnQuit = addButton(context, "放弃绑定");
    }

    public static BindThirdView newInstance(Context context) {
        return new BindThirdView(context);
    }

    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        addView(button);
        return button;
    }

    public Button getBtnBack() {
        return btnBack;
    }

    public Button getBindQq() {
        return bindQq;
    }

    public Button getBindWechat() {
        return bindWechat;
    }

    public Button getBtnQuit() {
        return btnQuit;
    }
}
