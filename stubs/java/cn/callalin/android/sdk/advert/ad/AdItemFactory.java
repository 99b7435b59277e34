/* Stand-in for the maker SDK's ad item view factory (cn.callalin.android.sdk.advert.ad): the layout an item view
 * is inflated from, with its close and click targets. */
package cn.callalin.android.sdk.advert.ad;

public final class AdItemFactory {
    private AdItemFactory() {
    }

    public static class LayoutInformation {
        public static final int CLICK_SUGGEST_LOCATION_LEFT = 1;

        private final Class<? extends AdItemView> viewClass;
        private final AdOptions.Style style;
        private final int layoutId;
        private final int closeId;
        private final int clickId;
        private final int clickSuggestLocation;

        public LayoutInformation(Class<? extends AdItemView> viewClass, AdOptions.Style style, int layoutId, int closeId,
                                 int clickId, int clickSuggestLocation) {
            this.viewClass = viewClass;
            this.style = style;
            this.layoutId = layoutId;
            this.closeId = closeId;
            this.clickId = clickId;
            this.clickSuggestLocation = clickSuggestLocation;
        }

        /** The layout the item view is inflated from; its root is the item view. */
        public int getLayoutId() {
            return layoutId;
        }
    }
}
