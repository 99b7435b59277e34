/*
 * A ForegroundColorSpan fixed to one colour, to be applied to a range of ad title text.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.text.style.ForegroundColorSpan;

/** The ad's tag after its title, in a quieter grey. */
public class AdTitleSpan extends ForegroundColorSpan {
    public AdTitleSpan() {
        super(0xFF999999);
    }
}
