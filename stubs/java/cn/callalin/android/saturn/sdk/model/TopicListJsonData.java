/* Stand-in for the maker community SDK's topic list item (cn.callalin.android.saturn.sdk.model). */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

public class TopicListJsonData implements Serializable {
}
