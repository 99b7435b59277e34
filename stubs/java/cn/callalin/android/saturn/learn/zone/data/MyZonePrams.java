/* Stand-in for the maker community SDK's my zone arguments (cn.callalin.android.saturn.learn.zone.data). */
package cn.callalin.android.saturn.learn.zone.data;

import java.io.Serializable;

public class MyZonePrams implements Serializable {
    private final int tab;
    private final boolean showBack;

    public MyZonePrams(int tab, boolean showBack) {
        this.tab = tab;
        this.showBack = showBack;
    }

    @Override
    public String toString() {
        return "tab=" + tab + ", showBack=" + showBack;
    }
}
