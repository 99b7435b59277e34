/*
 * Asks a fixed path for new-energy series that match a set of conditions, a sort, a city and
 * optionally one brand. The ConditionSelectCarParam is held by reference and read only when
 * initParams runs, so changes made to it before then are sent. Each of its lists becomes one
 * comma-joined parameter, and the reply is read as NewEnergyRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp;
import java.util.HashMap;
import java.util.Map;

/** New-energy series meeting the conditions, in the sort asked for (1 by brand) and for the area; a brand id above 0 keeps that brand's only. */
public class NewEnergyListRequester extends McbdCacheRequester<NewEnergyRsp> {
    /**
     * Must not be null, since initParams calls its getters without a check.
     */
    private final ConditionSelectCarParam param;
    private final int sortType;
    private final String cityCode;
    private final long brandId;

    public NewEnergyListRequester(ConditionSelectCarParam param, int sortType, String cityCode, long brandId) {
        this.param = param;
        this.sortType = sortType;
        this.cityCode = cityCode;
        this.brandId = brandId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("minPrice", String.valueOf(param.getMinPrice()));
        params.put("maxPrice", String.valueOf(param.getMaxPrice()));
        // TextUtils.join uses each element's toString, so a list of 1 and 3 sends "1,3" and an
        // empty list sends an empty value; all five list keys are always present.
        params.put("fuelType", TextUtils.join(",", param.getFuelTypeList()));
        params.put("level", TextUtils.join(",", param.getLevelList()));
        params.put("struct", TextUtils.join(",", param.getStructList()));
        params.put("seat", TextUtils.join(",", param.getSeatList()));
        params.put("properties", TextUtils.join(",", param.getPropertiesList()));
        params.put("sortType", String.valueOf(sortType));
        // A null city code is sent as an empty string rather than left out.
        params.put("cityCode", cityCode == null ? "" : cityCode);
        // A brand id of 0 or less omits brandId, so no brand filter applies.
        if (brandId > 0) {
            params.put("brandId", String.valueOf(brandId));
        };
        return params;
    }

    @Override
    public void request(McbdRequestCallback<NewEnergyRsp> callback) {
        sendRequest(new McbdRequestListener<NewEnergyRsp>(callback, NewEnergyRsp.class));
    }
}
