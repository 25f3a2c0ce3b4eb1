/*
 * Resolves a module's lifecycle config, preferring the synced entry stored under its moduleId and
 * otherwise using the module's own default.
 */
package com.obleno.sdk.init

import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig
import com.obleno.core.zc.ZCManager

internal object ModuleConfigResolver : (ModuleLifecycle) -> ModuleLifecycleConfig {
    override fun invoke(module: ModuleLifecycle): ModuleLifecycleConfig {
        return ZCManager.zcConfig.modules[module.moduleId] as? ModuleLifecycleConfig
            ?: module.defaultConfiguration()
    }
}
