/*
 * Shows a single image, given by URL, as a full view. launch puts the URL in the intent extras,
 * and onCreate reads it back and shows a progress bar. It then asks ImageLoader to load the image
 * with a Glide RequestListener that hides the bar whether the load succeeds or fails. Tapping the
 * image closes the activity, and getStatName returns a fixed page name.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.quarador.jiakao.android.R;

import image.ImageLoader;

import com.bumptech.glide.request.target.Target;

public class PicViewActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private CallalinImageView imageView;
    private String url;
    private ProgressBar progressBar;

    public static void launch(Context context, String imageUrl) {
        Intent intent = new Intent(context, PicViewActivity.class);
        if (!(context instanceof Activity)) {
            // setFlags replaces the intent's flags instead of adding to them; here that has the
            // same effect as addFlags, because the new intent carries no other flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, imageUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getIntent() != null) {
            // This is the URL that launch stored under EXTRA_URL.
            url = getIntent().getExtras().getString(EXTRA_URL);
        }
        imageView = (CallalinImageView) findViewById(R.id.image);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The bar is made visible before the load starts, and both listener callbacks below hide
        // it, so it never stays on screen after a finished load.
        progressBar.setVisibility(View.VISIBLE);

        ImageLoader.load(imageView, url, -1, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on with its default handling, placing the resource
                // in the target on success or applying its error handling on failure.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        // Any tap on the image finishes the activity and returns to the previous screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_pic_view;
    }

    @Override
    public String getStatName() {
        return "查看大图";
    }
}
