/*
 * The class is generic, so one class serves every plain-list answer; T comes from a TypeReference.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

/** An answer that is a plain list of items. */
public class ItemListHolder<T> implements Serializable {
    public List<T> itemList;
}
