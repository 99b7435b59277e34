package cn.callalin.drunkremind.android.model;

/**
 * A gold-medal dealer of the used-car list. The favourites page receives it through the home page view and shows none.
 */
public class GoldMedalMerchantEntity {
}
