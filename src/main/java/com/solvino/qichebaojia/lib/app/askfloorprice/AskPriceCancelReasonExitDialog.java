/*
 * Shows a dialog that cannot be cancelled and asks the user to pick one cancel reason from the
 * list in the given response, then reports the outcome to an optional listener. The list allows at
 * most one choice, held in selectedIndex; the row click handler writes it and each row bind reads
 * it to set that row's check box. Closing, skipping or submitting each dismiss the dialog first
 * and then call the matching listener method. Submitting also sends the chosen reason, with the
 * series and model ids, through a new presenter. Each step is recorded as a behaviour event, with
 * the dialog passing itself as the statistics provider.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.presenter.AskPriceCancelReasonPresenter;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.Map;

public class AskPriceCancelReasonExitDialog extends Dialog implements View.OnClickListener, UserBehaviorStatProvider {

    private ImageView ivClose;
    private TextView tvTitle;
    private RecyclerView rvReasonList;
    private TextView tvGo;
    private TextView tvSkip;

    private OrderCancelReasonInfoRsp reasonEntity;
    /**
     * A value of -1 means no reason is chosen; the submit button will not proceed while this is
     * negative.
     */
    private int selectedIndex = -1;

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * These ids are only stored so they can be sent along with the chosen reason on submit.
     */
    private long seriesId, modelId;

    public AskPriceCancelReasonExitDialog(@NonNull Context context, long seriesId, long modelId, @NonNull OrderCancelReasonInfoRsp entity) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside and the back key are both ignored, so only the close, submit and skip
        // controls can dismiss the dialog, and each of them reaches the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.seriesId = seriesId;
        this.modelId = modelId;

        reasonEntity = entity;

        setContentView(R.layout.mcbd__ask_price_cancel_reason_exit_dialog);

        ivClose = (ImageView) findViewById(R.id.iv_ask_price_exit_close);
        tvTitle = (TextView) findViewById(R.id.tv_ask_price_exit_title);
        rvReasonList = (RecyclerView) findViewById(R.id.rv_ask_price_exit_reason_list);
        tvGo = (TextView) findViewById(R.id.tv_ask_price_exit_go);
        tvSkip = (TextView) findViewById(R.id.tv_ask_price_exit_skip);

        rvReasonList.setLayoutManager(new LinearLayoutManager(rvReasonList.getContext()));

        tvSkip.setPaintFlags(tvSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ivClose.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        tvTitle.setText(entity.getTitle());

        rvReasonList.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mcbd__ask_price_cancel_reason_item, parent, false));
            }

            @Override
            public void onBindViewHolder(final ItemHolder holder, int position) {
                holder.tvTitle.setText(reasonEntity.getReasonList().get(position));
                // The checked state comes from selectedIndex rather than from the view, so a
                // recycled row never keeps a stale check.
                holder.checkBox.setChecked(position == selectedIndex);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击选项");
                        holder.checkBox.toggle();
                        // The position is read at click time instead of using the bound position,
                        // which can be stale once rows move. Example: with row 2 selected, tapping
                        // row 0 checks it and sets selectedIndex to 0, and the full refresh then
                        // rebinds row 2 as unchecked. Tapping row 0 again unchecks it and resets
                        // selectedIndex to -1.
                        selectedIndex = holder.checkBox.isChecked() ? holder.getAdapterPosition() : -1;
                        rvReasonList.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return CollectionUtils.size(reasonEntity.getReasonList());
            }
        });

        // This event is recorded when the dialog is built, not when show() is called.
        UserBehaviorStatisticsUtils.onEvent(this, "弹出弹窗");
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击关闭");
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // gone.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else if (v == tvGo) {
            // If nothing is chosen, a toast is shown and the dialog stays open, with no event and
            // no submission.
            if (selectedIndex >= 0) {
                String reason = reasonEntity.getReasonList().get(selectedIndex);
                // A fresh presenter is made for each submit, and the dialog neither waits for nor
                // checks any result before it dismisses.
                new AskPriceCancelReasonPresenter().submitReason(seriesId, modelId, reason);
                UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击提交并退出");
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
                }
            } else {
                ToastUtils.showToast("请先选一项");
            }
        } else if (v == tvSkip) {
            UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击继续询价");
            dismiss();
            if (listener != null) {
                listener.onOnGoing();
            }
        }
    }

    /**
     * These are the statistics hooks: events are enabled and the name is fixed, while the key
     * properties, page id and properties are all null.
     */
    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getStatName() {
        return "询价点返回退出原因弹窗页";
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    /**
     * Gets one callback for each dismissal through the dialog's controls: close, submit once a
     * reason is chosen, or skip to go on. Setting a listener is optional; with none set, the
     * dialog simply dismisses.
     */
    public interface Listener {
        void onClose();

        void onSubmit();

        void onOnGoing();
    }

    /**
     * Row holder that looks up the title and check box once, so binding does not search the row's
     * views again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_ask_price_cancel_reason_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_ask_price_cancel_reason_check);
        }
    }
}
