/*
 * Shows one owner's reported purchase, passed in the Intent as a serialized OwnerPriceEntity: the
 * model as a heading, then one text block built line by line. The full-price line and the
 * satisfaction line appear only when they are set. The date goes through the list adapter's
 * formatDate, so the list and this page show it in the same format.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/** One owner's price in full: model, prices, when, where and from whom it was bought, invoice and satisfaction. */
public class OwnerPriceDetailActivity extends BaseActivity {
    private static final String EXTRA_OWNER_PRICE = "owner_price";
    /**
     * Indexed by the satisfaction score; index 0 is never shown, because only scores 1 to 3 are
     * looked up.
     */
    private static final String[] EVALUATIONS = {"", "不满意", "一般", "满意"};

    private OwnerPriceEntity price;

    public static void launch(Context context, OwnerPriceEntity entity) {
        Intent intent = new Intent(context, OwnerPriceDetailActivity.class);
        intent.putExtra(EXTRA_OWNER_PRICE, entity);
        start(context, intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__owner_price_detail_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A missing bundle or entity gives null, which is rejected below.
        price = bundle == null ? null : (OwnerPriceEntity) bundle.getSerializable(EXTRA_OWNER_PRICE);
        if (price == null) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车主价格详情");
        ((TextView) findViewById(R.id.tv_owner_price_detail_model)).setText(price.getModelName());
        StringBuilder text = new StringBuilder();
        text.append("车主：").append(price.getNickname())
                .append("\n裸车价：").append(McbdUtils.formatPriceWithOutW(price.getBarePrice())).append("万");
        // A full price of 0 or less counts as not given, and its line is left out.
        if (price.getTotalPrice() > 0) {
            text.append("\n落地价：").append(McbdUtils.formatPriceWithOutW(price.getTotalPrice())).append("万");
        }
        text.append("\n购车时间：").append(OwnerPriceListAdapter.formatDate(price.getBuyDate()))
                .append("\n购车地点：").append(price.getCityName())
                .append("\n经销商：").append(price.getDealerName())
                .append("\n发票：").append(price.isInvoice() ? "有" : "无");
        // Scores outside 1 to 3, such as 0, add no line, which also keeps the index inside the
        // array.
        if (price.getServiceEvaluation() >= 1 && price.getServiceEvaluation() <= 3) {
            text.append("\n购车满意度：").append(EVALUATIONS[price.getServiceEvaluation()]);
        }
        ((TextView) findViewById(R.id.tv_owner_price_detail_info)).setText(text);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "车主价格详情页";
    }
}
