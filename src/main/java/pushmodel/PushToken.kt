/*
 * A push token with the platform that issued it, wrapped as an event.
 */
package pushmodel

enum class PushPlatform { FCM }

data class PushToken(val token: String, val platform: PushPlatform)

data class PushTokenEvent(val pushToken: PushToken)
