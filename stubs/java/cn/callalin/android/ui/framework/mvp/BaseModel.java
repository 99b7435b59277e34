/* Stand-in for the maker SDK's MVP model marker (cn.callalin.android.ui.framework.mvp). */
package cn.callalin.android.ui.framework.mvp;

import java.io.Serializable;

public interface BaseModel extends Serializable {
}
