/*
 * Panel listing a series' models for filtering owner prices. newInstance packs the series name,
 * the model groups and the selected model id into the arguments. onCreateView builds two parallel
 * lists, one of cars and one of labels, in which a null car marks a group heading. A tap on a
 * model hands it to the hosting activity if that activity implements OnSelectCarListener. Any
 * click, on a row or on the panel's background, pops the back stack.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The model picker of the owner-price list: 全部车型, then each group's models under its title; the
 * model in use is marked. A pick goes to the activity and the panel closes, as does a tap beside it.
 */
public class OwnerPriceCarListFragment extends Fragment {
    private static final String EXTRA_SERIAL_NAME = "serial_name";
    private static final String EXTRA_CAR_LIST = "car_list";
    private static final String EXTRA_CAR_ID = "car_id";

    /**
     * Implemented by the hosting activity rather than set on the fragment; a host without it gets
     * no callback, but the panel still closes.
     */
    public interface OnSelectCarListener {
        void onSelectCar(CarEntity car);
    }

    public static OwnerPriceCarListFragment newInstance(String serialName, List<OwnerPriceCarGroupEntity> carList, long carId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SERIAL_NAME, serialName);
        // The groups are copied into an ArrayList, which is Serializable, so any List
        // implementation can be passed in.
        bundle.putSerializable(EXTRA_CAR_LIST, (Serializable) new ArrayList<>(carList));
        bundle.putLong(EXTRA_CAR_ID, carId);
        OwnerPriceCarListFragment fragment = new OwnerPriceCarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__owner_price_car_list_fragment, container, false);
        Bundle args = getArguments();
        long carId = args.getLong(EXTRA_CAR_ID);
        ((TextView) view.findViewById(R.id.tv_owner_price_car_list_title)).setText(args.getString(EXTRA_SERIAL_NAME));

        final List<CarEntity> cars = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        cars.add(CarEntity.ALL);
        // 全部车型 is always the first row and is marked when the selected id equals its id.
        labels.add(mark(CarEntity.ALL.getName(), carId == CarEntity.ALL.getId()));
        for (OwnerPriceCarGroupEntity group : (List<OwnerPriceCarGroupEntity>) args.getSerializable(EXTRA_CAR_LIST)) {
            // Example: group A with two models and group B with one give cars [ALL, null, a1, a2,
            // null, b1] and labels [全部车型, A, a1, a2, B, b1]. A row's position therefore indexes
            // both lists.
            cars.add(null);
            labels.add(group.getGroupName());
            // A group without a car list shows only its heading.
            if (group.getCarList() != null) {
                for (CarEntity car : group.getCarList()) {
                    cars.add(car);
                    labels.add(mark(car.getName(), car.getId() == carId));
                }
            }
        }
        ListView list = (ListView) view.findViewById(R.id.lv_owner_price_car_list);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.mcbd__owner_price_car_list_item, labels) {
            @Override
            public boolean isEnabled(int position) {
                // Heading rows, whose car is null, are disabled so they can't be picked.
                return cars.get(position) != null;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CarEntity car = cars.get(position);
                if (car != null && getActivity() instanceof OnSelectCarListener) {
                    ((OnSelectCarListener) getActivity()).onSelectCar(car);
                }
                // Closes after every click that reaches here, whether or not a car was handed on.
                close();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    private static String mark(String name, boolean selected) {
        return selected ? name + " ✓" : name;
    }

    private void close() {
        // Pops only while still attached, so a late tap after the panel has gone does nothing.
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }
}
