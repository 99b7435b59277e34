/* Stand-in for the news module's express-course info (cn.callalin.android.qichetoutiao.lib.jiakao.entity): the
 * experts and the express items, as public lists the app reads. */
package cn.callalin.android.qichetoutiao.lib.jiakao.entity;

import java.io.Serializable;
import java.util.List;

public class JiakaoKuaibaoInfo implements Serializable {
    public List<Object> experts;
    public List<Object> express;
}
