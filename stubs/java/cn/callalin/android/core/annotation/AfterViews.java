/* Stand-in for the maker SDK's view-injection annotation AfterViews (cn.callalin.android.core.annotation): a method run once the views are in place. */
package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterViews {
}
