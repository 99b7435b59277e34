package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

/** The series recommended for the user's DNA answers. */
public class DnaRecommendSerialListRsp extends ItemListHolder<DnaResultItem> {
}
