/* Stand-in for the used-car SDK's price range (cn.callalin.android.optimus.lib.fragment): from and to in 万元. */
package cn.callalin.android.optimus.lib.fragment;

import java.io.Serializable;

public class Range implements Serializable {
    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
