/*
 * Keeps the latest permission record per name, as pushed in through update, and answers per scene
 * which of its permission names are held right now. A name is held only when its record has status
 * 1 and the current time falls inside its valid window, checked at request time. requestPermission
 * computes the answer on the calling thread and posts only the callback to the main thread.
 * isDenied turns an answer into a yes or no for the ad scene.
 */
package com.quarador.jiakao.android.permission

import cn.callalin.android.core.utils.MainThreadUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers whether a scene may run, from the permissions the server granted the user. Until the server has
 * granted one, none is held, and a scene is denied only by a held permission that turns it off.
 */
class PermissionChecker private constructor() {
    /**
     * Keyed by permission name, with a later update for the same name replacing the earlier one. A
     * ConcurrentHashMap lets update and the checks run on different threads.
     */
    private val granted = ConcurrentHashMap<String, PermissionModel>()

    class Result(val scene: PermissionScene, val heldPermissions: List<String>)

    /** Answers on the main thread. */
    fun requestPermission(scene: PermissionScene, callback: (Result) -> Unit) {
        // The lookup happens on the caller's thread and only the callback is posted, so a result
        // computed now may be delivered after a later update.
        val result = requestPermissionSync(scene)
        MainThreadUtils.post { callback(result) }
    }

    fun requestPermissionSync(scene: PermissionScene): Result {
        // Keeps the scene's names in their listed order and drops those not held. For example,
        // AD_SCENE with a valid "noAd" record gives ["noAd"], and with no record gives an empty
        // list.
        return Result(scene, scene.permissions.filter { isHeld(granted[it]) })
    }

    /** The ad scene is denied when the user holds its "no ad" permission. */
    fun isDenied(result: Result): Boolean {
        // Scenes are matched by name, so any scene named "ad" counts as the ad scene even if it is
        // a different object. Every other scene is never denied.
        return result.scene.name == PermissionScene.AD_SCENE.name && result.heldPermissions.isNotEmpty()
    }

    fun check(scene: PermissionScene) {
        // Runs the check and discards the result with an empty callback.
        requestPermission(scene) { }
    }

    fun update(model: PermissionModel) {
        granted[model.name] = model
    }

    /** Status 1 within its valid time. */
    private fun isHeld(model: PermissionModel?): Boolean {
        val now = System.currentTimeMillis()
        // Both bounds are inclusive. With validStartTime 1000 and validEndTime 2000, a check at
        // 2000 counts as held and a check at 2001 does not. A null record or any status other than
        // 1 is never held.
        return model != null && model.status == 1 && now >= model.validStartTime && now <= model.validEndTime
    }

    companion object {
        private val INSTANCE = PermissionChecker()

        @JvmStatic
        fun getInstance(): PermissionChecker = INSTANCE
    }
}
