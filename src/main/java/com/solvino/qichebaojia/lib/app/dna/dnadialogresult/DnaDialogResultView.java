/*
 * Builds the popup body. The constructor inflates the layout into this view, fixes the orientation
 * to vertical, and looks up the title, list and load view once. The getters then hand those views
 * to the presenter.
 */
package com.solvino.qichebaojia.lib.app.dna.dnadialogresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

/** The DNA popup's body: the user's DNA line, the recommended series and a load view over them. */
public class DnaDialogResultView extends LinearLayout {
    private TextView tvTitle;
    private ListView listView;
    private LoadView loadView;

    public DnaDialogResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's children straight into this LinearLayout, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.mcbd__dna_dialog_result_view, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_dna_dialog_result_title);
        listView = (ListView) findViewById(R.id.lv_dna_dialog_result_list);
        loadView = (LoadView) findViewById(R.id.dna_dialog_result_load_view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ListView getListView() {
        return listView;
    }

    public LoadView getLoadView() {
        return loadView;
    }
}
