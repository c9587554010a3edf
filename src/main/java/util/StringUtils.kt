/*
 * Gives the configured app id, a per-process device id and null-safe string checks.
 */
package util

import sdk.SdkConfigProvider
import java.util.UUID

object StringUtils {
    /**
     * lazy makes the UUID once on first access, so every getDeviceId call returns the same id.
     */
    private val madeDeviceId by lazy { UUID.randomUUID().toString() }

    /** The app id that the app configured. */
    @JvmStatic
    fun getAppKey(): String = SdkConfigProvider.getInstance().appId

    /** An id made on first use and kept for the life of the process. */
    @JvmStatic
    fun getDeviceId(): String = madeDeviceId

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    fun isNullOrBlank(value: String?): Boolean = value.isNullOrBlank()
}
