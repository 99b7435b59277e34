/* Stand-in for the maker SDK's account check type (cn.callalin.android.account.api.data): whether
 * a sign-in asks for a bound phone check. */
package cn.callalin.android.account.api.data;

public enum CheckType {
    TRUE, FALSE
}
