/*
 * Static helpers the DNA pages share. Two of them read the stored answers to fill an avatar view
 * and a name view; the third opens the share dialog for the test page. Each call reads the
 * preferences afresh, so it reflects the latest saved answers.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.utils.CaptureActivityProgramDataProvider;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;

/** The DNA pages' shared parts: the user's avatar and name from the answers kept, and sharing the test. */
public final class DnaUtils {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private DnaUtils() {
    }

    public static void setUserAvatarByProfile(ImageView imageView) {
        // Any gender other than "1", including none saved yet, gets the female avatar.
        imageView.setImageResource("1".equals(UserDnaInfoPrefs.from().getGender())
                ? R.drawable.mcbd__dna_avatar_male : R.drawable.mcbd__dna_avatar_female);
    }

    public static void setUserNameByProfile(TextView textView) {
        String name = UserDnaInfoPrefs.from().getUserName();
        // A missing or empty name falls back to 车友.
        textView.setText(StringUtils.isNotEmpty(name) ? name : "车友");
    }

    /** Shares the DNA test as the module's mini program, with a picture of the page. */
    public static void showShareDialog(BaseActivity activity) {
        ShareManager.getInstance().share(McbdShareDialog.newInstance(new CaptureActivityProgramDataProvider("/pages/dna/dna", activity)),
                new ShareManager.Params("qichebaojia-dna"), new DefaultShareCallback());
    }
}
