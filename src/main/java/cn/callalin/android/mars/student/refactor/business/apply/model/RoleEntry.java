/*
 * Holds a RoleType together with a numeric id and a name. All three are set once by the
 * constructor and read back through getters, and no setters exist, so an entry never changes after
 * it is built.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;

public class RoleEntry {
    private RoleType roleType;
    private long id;
    private String name;

    public RoleEntry(RoleType roleType, long id, String name) {
        this.roleType = roleType;
        this.id = id;
        this.name = name;
    }

    public RoleType getRoleType() {
        return roleType;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
