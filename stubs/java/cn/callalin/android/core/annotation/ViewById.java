/* Stand-in for the maker SDK's view-injection annotation ViewById (cn.callalin.android.core.annotation): a field filled with the view of that id name. */
package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
    String resName();
}
