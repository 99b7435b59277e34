package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * The hot instalment offers of the used-car list. The favourites page receives it through the home page view and shows none.
 */
public class HotStages {
}
