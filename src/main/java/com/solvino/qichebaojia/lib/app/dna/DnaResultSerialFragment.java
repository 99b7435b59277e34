/*
 * Shows one recommended series on a pager page. newInstance packs the item and its place in the
 * list into the fragment's arguments. onCreateView reads them back to fill the name, price span,
 * reason and picture. A tap anywhere on the page turns the item into a series entity and opens
 * that series' page. Because everything lives in the arguments, the system can rebuild the page
 * from them alone.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/** One page of the DNA result's pager: a recommended series, its price span and why it fits; a tap opens the series. */
public class DnaResultSerialFragment extends Fragment {
    private static final String EXTRA_ITEM = "item";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_COUNT = "count";

    /**
     * index is shown exactly as given, so the pager passes it 1-based, e.g. the second of five
     * reads 推荐 2/5. The item must be Serializable to go into the bundle.
     */
    public static DnaResultSerialFragment newInstance(DnaResultItem item, int index, int count) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ITEM, item);
        bundle.putInt(EXTRA_INDEX, index);
        bundle.putInt(EXTRA_COUNT, count);
        DnaResultSerialFragment fragment = new DnaResultSerialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__dna_result_serial_fragment, container, false);
        // The arguments are set only by newInstance, so the fragment must be created through it;
        // otherwise getArguments has nothing to read.
        final DnaResultItem item = (DnaResultItem) getArguments().getSerializable(EXTRA_ITEM);
        ((TextView) view.findViewById(R.id.tv_dna_result_serial_index)).setText("推荐 " + getArguments().getInt(EXTRA_INDEX) + "/" + getArguments().getInt(EXTRA_COUNT));
        ((TextView) view.findViewById(R.id.tv_dna_result_serial_name)).setText(item.getSerialName());
        ((TextView) view.findViewById(R.id.tv_dna_result_serial_price)).setText(McbdUtils.formatPriceWithW(item.getMinPrice(), item.getMaxPrice()));
        ((TextView) view.findViewById(R.id.tv_dna_result_serial_reason)).setText(item.getReason());
        ((CallalinImageView) view.findViewById(R.id.iv_dna_result_serial_image)).displayImage(item.getImageUrl(), 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id, name and price span go to the series page; the picture and reason
                // are not passed on.
                SerialEntity serial = new SerialEntity();
                serial.setId(item.getSerialId());
                serial.setName(item.getSerialName());
                serial.setMinPrice(item.getMinPrice());
                serial.setMaxPrice(item.getMaxPrice());
                SerialDetailActivity.launch(v.getContext(), serial, 0);
            }
        });
        return view;
    }
}
