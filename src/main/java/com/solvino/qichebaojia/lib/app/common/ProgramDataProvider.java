/*
 * Supplies the page path and the picture for a share sent as a mini program.
 */
package com.solvino.qichebaojia.lib.app.common;

import cn.callalin.android.share.callalin_share_sdk.resource.ResourceFactory;

/** What a share as a mini program carries: the program's page and its picture. */
public interface ProgramDataProvider {
    String programPath();

    ResourceFactory.Resource shareImage();
}
