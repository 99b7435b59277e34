/* Stand-in for the maker SDK's grid-ad cell (cn.callalin.android.sdk.advert.view.aditem): an icon over a title;
 * the icon is fetched off the main thread, a tap goes to the model's click listener, and a cell without a model
 * stays blank. */
package cn.callalin.android.sdk.advert.view.aditem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.sdk.advert.data.GridItemViewModel;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.view.style.AdItemGridStyle;

public class AdItemViewGridHolder {
    public final LinearLayout rootView;
    private final ImageView icon;
    private final TextView title;

    public AdItemViewGridHolder(Context context) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        int size = DisplayUtils.dip2px(40);
        rootView.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        rootView.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void update(final GridItemViewModel data, AdItemGridStyle style) {
        if (data == null) {
            rootView.setVisibility(View.INVISIBLE);
            return;
        }
        title.setText(data.getTitle());
        rootView.setOnClickListener(data.getOnClickListener());
        if (data.getBitmapFetcher() != null) {
            AdTaskManager.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = data.getBitmapFetcher().getBitmap();
                        if (bitmap != null) {
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    icon.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } catch (Exception e) {
                        cn.callalin.android.sdk.advert.egg.AdLogger.log("grid icon failed: " + e);
                    }
                }
            });
        }
    }
}
