/*
 * Shows recommended car series inside a dialog fragment. onViewCreated finds the result view,
 * hooks a DnaDialogResultPresenter to it with an empty model, and starts loadData, which puts the
 * load view into its loading state and asks DnaResultPresenter for recommendations. The
 * IDnaResultView callbacks switch that load view to no-network, error or has-data. On success, a
 * new model holding the list is bound to the same dialog presenter. Pulling to refresh reruns
 * loadData, and each onResume sends a third-party-clue prepare call whose timing depends on
 * whether it is the first resume.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.dna.dnadialogresult.DnaDialogResultModel;
import com.solvino.qichebaojia.lib.app.dna.dnadialogresult.DnaDialogResultPresenter;
import com.solvino.qichebaojia.lib.app.dna.dnadialogresult.DnaDialogResultView;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.app.dna.presenter.DnaResultPresenter;
import com.solvino.qichebaojia.lib.app.dna.view.IDnaResultView;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPrepareTiming;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;

import java.util.List;

public class DnaResultDialog extends BaseDialogFragment implements IDnaResultView {
    private View closeView;
    private DnaDialogResultView dnaDialogResultView;
    private DnaDialogResultPresenter dnaDialogResultPresenter;
    private DnaResultPresenter mDnaResultPresenter;
    /**
     * Stays true until the first onResume, which prepares TPC with ON_CREATE timing; every later
     * resume passes whatever timing TpcManager currently holds.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Created in onCreate with false, before any view exists; no request is sent until
        // loadData runs from onViewCreated.
        mDnaResultPresenter = new DnaResultPresenter(false);
        mDnaResultPresenter.setView(this);
    }

    private void loadData() {
        getLoadView().setStatus(LoadView.Status.ON_LOADING);
        // Asks for recommendations with the argument 50; the fragment version of this page calls
        // the overload that takes no argument.
        mDnaResultPresenter.loadRecommendSerialsByUserProfile(50);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mcbd__dna_guide_and_result_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        closeView = view.findViewById(R.id.close_view);
        // getLoadView reads through this view, so it must be assigned before the refresh listener
        // is set up and before loadData runs.
        dnaDialogResultView = (DnaDialogResultView) view.findViewById(R.id.dna_result_view);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(DnaResultDialog.this, "点击关闭");
                dismiss();
            }
        });

        // The dialog presenter gets both the result view and this fragment; its click callback
        // below closes the dialog just as the close view does, but without logging a statistics
        // event.
        dnaDialogResultPresenter = new DnaDialogResultPresenter(dnaDialogResultView, this);

        dnaDialogResultPresenter.setOnClickListener(new DnaDialogResultPresenter.OnClickListener() {

            @Override
            public void onClick() {
                dismiss();
            }
        });

        DnaDialogResultModel dnaDialogResultModel = new DnaDialogResultModel();
        // Binding an empty model first lets the result view render before any data arrives;
        // onGetRecommendSerials later binds a new model instead of filling in this one.
        dnaDialogResultPresenter.bind(dnaDialogResultModel);

        if (getLoadView() != null) {
            getLoadView().setOnRefreshListener(new RefreshableView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }

        // The first load starts as soon as the view is wired up, so the loading state shows right
        // away.
        loadData();
    }

    public LoadView getLoadView() {
        // Returns null until onViewCreated has found the result view.
        return dnaDialogResultView == null ? null : dnaDialogResultView.getLoadView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            TpcManager.getInstance().prepare(0, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(),
                    TpcPrepareTiming.ON_CREATE);
        } else {
            TpcManager.getInstance().prepare(0, 0, null,
                    AreaContext.getInstance().getCurrentAreaCode(), getPageId(),
                    TpcManager.getInstance().getTpcPrepareTiming());
        }
    }

    @Override
    public String getStatName() {
        return "DNA弹窗页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getPageId() {
        return "30005";
    }

    @Override
    public void onGetRecommendSerialsNetError(String msg) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void onGetRecommendSerialsError(int code, String msg) {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onGetRecommendSerials(List<DnaResultItem> recommendSerials) {
        // The status is set to has-data before the list is bound; the list goes into a fresh
        // model, which replaces the one bound in onViewCreated.
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        DnaDialogResultModel dnaDialogResultModel = new DnaDialogResultModel();
        dnaDialogResultModel.setRecommendSerials(recommendSerials);
        dnaDialogResultPresenter.bind(dnaDialogResultModel);
    }
}
