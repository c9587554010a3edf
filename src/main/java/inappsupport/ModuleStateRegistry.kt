/*
 * ModuleState copies the in-app flag when it is made, so later changes to the config do not reach
 * it.
 */
package inappsupport

import android.content.Context
import sdk.SdkConfigProvider

object ModuleStateRegistry {
    class ModuleState(private val inAppEnabled: Boolean) {
        fun isInAppEnabled() = inAppEnabled
    }

    fun getModuleState(context: Context, config: SdkConfigProvider) = ModuleState(config.inAppEnabled)
}
