/* Stand-in for the maker SDK's photo gallery (cn.callalin.android.mars.uicore.activity): a plain screen naming the
 * gallery and which of its pictures is shown, e.g. "班车路线 1/3"; no image service loads the pictures here. */
package cn.callalin.android.mars.uicore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoGalleryActivity extends Activity {
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_SAVE = "save";

    public static void launch(Context context, int index, String title, ArrayList<String> images) {
        launch(context, index, title, images, false);
    }

    /** save lets the user keep the shown picture. */
    public static void launch(Context context, int index, String title, ArrayList<String> images, boolean save) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_SAVE, save);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        int count = images == null ? 0 : images.size();
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF000000);
        view.setText(getIntent().getStringExtra(EXTRA_TITLE) + " " + (getIntent().getIntExtra(EXTRA_INDEX, 0) + 1) + "/" + count);
        setContentView(view);
    }
}
