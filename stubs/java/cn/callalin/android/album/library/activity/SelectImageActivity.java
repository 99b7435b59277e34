/* Stand-in for the maker SDK's album picker (cn.callalin.android.album.library.activity): no
 * photo library here, so it returns at once with the paths it was opened with ("image_selected"),
 * as a user who confirms without changing the choice. */
package cn.callalin.android.album.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class SelectImageActivity extends Activity {
    public static final String EXTRA_SELECTED = "image_selected";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_SELECTED, selected != null ? selected : new ArrayList<String>());
        setResult(RESULT_OK, result);
        finish();
    }
}
