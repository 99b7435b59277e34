/* Stand-in for the maker SDK's view-injection annotation ContentView (cn.callalin.android.core.annotation): the layout a screen shows, by resource name. */
package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    String resName();
}
