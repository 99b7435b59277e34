/*
 * The single hook through which ActivityResultFragment hands a started screen's result back.
 */
package activityresult;

import android.content.Intent;

/** Takes the result of a screen started for one. */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
