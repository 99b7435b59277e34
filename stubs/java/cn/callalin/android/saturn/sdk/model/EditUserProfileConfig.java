/* Stand-in for the maker community SDK's profile edit settings (cn.callalin.android.saturn.sdk.model). */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

public class EditUserProfileConfig implements Serializable {
    /** Which profile item the edit page hides; 0 hides none. */
    public int itemType;
}
