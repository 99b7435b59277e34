package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * The "more" row at the end of the recommended cars.
 */
public class RecommendDialogMoreItem {
}
