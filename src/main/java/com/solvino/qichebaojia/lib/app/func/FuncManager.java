/*
 * Chooses the featured page's main functions from the server's full list: the items flagged main,
 * kept in server order and capped at MAX_MAIN_FUNC.
 */
package com.solvino.qichebaojia.lib.app.func;

import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the functions the featured page shows: the server's main ones, in its order, as many as
 * fit beside the trailing "all" entry.
 */
public final class FuncManager {
    /** The featured page's row holds ten entries, the last of which is "all". */
    static final int MAX_MAIN_FUNC = 9;
    private static final FuncManager INSTANCE = new FuncManager();

    private FuncManager() {
    }

    public static FuncManager getInstance() {
        return INSTANCE;
    }

    public List<FuncItem> getMainFuncForHome(AllFuncRsp allFuncRsp) {
        List<FuncItem> mainFuncs = new ArrayList<>();
        // A null response or item list gives an empty list, never null.
        if (allFuncRsp == null || allFuncRsp.getItemList() == null) {
            return mainFuncs;
        }
        for (FuncItem item : allFuncRsp.getItemList()) {
            // Main items past the ninth are skipped, so twelve main items give the first nine; the
            // loop still walks the whole list.
            if (item.isMain() && mainFuncs.size() < MAX_MAIN_FUNC) {
                mainFuncs.add(item);
            }
        }
        return mainFuncs;
    }
}
