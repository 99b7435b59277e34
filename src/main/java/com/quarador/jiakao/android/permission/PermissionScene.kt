/*
 * Names a scene and the permission keys checked for it. PermissionChecker filters these keys
 * against what the user holds and compares scenes by name.
 */
package com.quarador.jiakao.android.permission

/**
 * A place in the app whose use depends on server-granted permissions, named by the permission keys asked for
 * it.
 */
class PermissionScene(val name: String, val permissions: List<String>) {
    /**
     * Both shared scenes ask for the same "noAd" key, but only the one named "ad" can be denied by
     * PermissionChecker.isDenied.
     */
    companion object {
        /** Ads: a granted "no ad" permission turns them off. */
        @JvmStatic
        val AD_SCENE = PermissionScene("ad", listOf("noAd"))

        /** Checked at start for a signed-in user. */
        @JvmStatic
        val defaultScene = PermissionScene("default", listOf("noAd"))
    }
}
