/* Stand-in for the maker SDK's account gender (cn.callalin.android.account.api.data). */
package cn.callalin.android.account.api.data;

public enum Gender {
    Male, Female, Unknown
}
