/*
 * A public list field holding the search-box texts; it is null when the answer has none.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

/** Texts the search box cycles through. */
public class DescriptionConfRsp implements Serializable {
    public List<String> searchDescList;
}
