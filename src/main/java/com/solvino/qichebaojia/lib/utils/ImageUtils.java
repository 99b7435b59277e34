/*
 * Wraps Glide for the module's image views: each url variant first handles an empty url itself,
 * then starts a Glide load tied to the view's context with the options that variant needs.
 */
package com.solvino.qichebaojia.lib.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads the module's pictures into their views. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Shows the picture at the url, or the placeholder while it loads and when there is none. */
    public static void displayImage(ImageView view, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        // The error picture is the same placeholder, so a failed load looks like a missing one.
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /** Shows the picture at the url, or nothing when there is none. */
    public static void displayImage(ImageView view, String url) {
        // A value of 0 means no placeholder: an empty url clears the view, and Glide shows nothing
        // while loading or on error.
        displayImage(view, url, 0);
    }

    /** Shows the picture at the url without a fade-in, or nothing when there is none. */
    public static void displayImageDontAnim(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().dontAnimate()).into(view);
    }

    /** Shows the module's own picture. */
    public static void displayImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /** Shows the picture at the url cut to a square, or nothing when there is none. */
    public static void displayImageWithSquare(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        // centerCrop fills the view and trims the overflow, so the picture is square only when the
        // view is.
        Glide.with(view.getContext()).load(url).apply(new RequestOptions().centerCrop()).into(view);
    }
}
