/*
 * One public flag, false by default, so an answer without it hides the option.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/** Whether the search box offers recognising a car from a photo. */
public class HomeRecognitionCarFuncRsp implements Serializable {
    public boolean visible;
}
