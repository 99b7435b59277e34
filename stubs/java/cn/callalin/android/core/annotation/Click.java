/* Stand-in for the maker SDK's view-injection annotation Click (cn.callalin.android.core.annotation): a method that hears clicks on the views of those id names. */
package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Click {
    String[] resName();
}
