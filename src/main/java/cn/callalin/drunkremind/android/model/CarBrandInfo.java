package cn.callalin.drunkremind.android.model;

/**
 * A car brand of the used-car list. The favourites page receives it through the home page view and shows none.
 */
public class CarBrandInfo {
}
