/*
 * A public list of MediaExpressItem entries, one per express line, null when absent.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.MediaExpressItem;

import java.io.Serializable;
import java.util.List;

/** The car-buying express lines. */
public class MediaGetExpressRsp implements Serializable {
    public List<MediaExpressItem> itemList;
}
