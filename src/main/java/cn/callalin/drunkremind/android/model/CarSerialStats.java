package cn.callalin.drunkremind.android.model;

/**
 * Car counts of one series in the used-car list. The favourites page receives it through the home page view and shows none.
 */
public class CarSerialStats {
}
