/*
 * A public list of HotSearchWord items, null when the answer carries none.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.HotSearchWord;

import java.io.Serializable;
import java.util.List;

/** The words people search for most. */
public class HotSearchWordsRsp implements Serializable {
    public List<HotSearchWord> itemList;
}
