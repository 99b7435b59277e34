/* Stand-in for the maker SDK's points sign-in status callback (cn.callalin.android.jifen.lib). */
package cn.callalin.android.jifen.lib;

public interface SignInStatusListener {
    void onQuerySignInStatus(int status);
}
