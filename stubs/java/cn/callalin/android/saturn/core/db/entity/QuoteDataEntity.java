/* Stand-in for the maker community SDK's quoted link of a new topic (cn.callalin.android.saturn.core.db.entity). */
package cn.callalin.android.saturn.core.db.entity;

import java.io.Serializable;

public class QuoteDataEntity implements Serializable {
}
