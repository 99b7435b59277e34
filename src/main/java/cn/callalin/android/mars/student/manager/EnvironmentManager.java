/*
 * Declares the paged picture load; results reach the view rather than coming back as a return
 * value.
 */
package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.manager.eo.EnvironmentType;

/**
 * Loads one page of environment pictures and hands it to its view.
 */
public interface EnvironmentManager {
    void load(EnvironmentType type, long id, int page);
}
