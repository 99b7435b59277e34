/* Stand-in for the maker SDK's paged result (cn.callalin.android.mars.core.api.page): one page of items. */
package cn.callalin.android.mars.core.api.page;

public class PageModuleData<T> {
}
