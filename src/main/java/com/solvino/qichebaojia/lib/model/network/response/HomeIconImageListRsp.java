/*
 * A public list of icon images, matched to the function icons by index.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

/** Icons that replace the featured page's function icons by position. */
public class HomeIconImageListRsp implements Serializable {
    public List<String> homeIconImageList;
}
