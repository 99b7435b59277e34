/* Stand-in for the maker SDK's top-bar activity with its UI steps (cn.callalin.android.mars.uicore.base): the same
 * back bar and steps as MarsBaseTopBarBackActivity. */
package cn.callalin.android.mars.uicore.base;

public abstract class MarsBaseTopBarBackUIActivity extends MarsBaseTopBarBackActivity {
}
