/* Stand-in for the maker community SDK's car entry of a new topic (cn.callalin.android.saturn.core.api.data.form). */
package cn.callalin.android.saturn.core.api.data.form;

import java.io.Serializable;

public class CarForm implements Serializable {
}
