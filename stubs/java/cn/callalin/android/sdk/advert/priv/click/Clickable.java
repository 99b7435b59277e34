/* Stand-in for the maker SDK's click-location source (cn.callalin.android.sdk.advert.priv.click). */
package cn.callalin.android.sdk.advert.priv.click;

import org.jetbrains.annotations.NotNull;

public interface Clickable {
    void addOnLocationClickListener(@NotNull OnLocationClickListener listener);
}
