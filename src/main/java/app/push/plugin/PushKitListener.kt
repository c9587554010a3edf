/*
 * Subclass of PushKitEventListener that adds no members and overrides nothing.
 */
package app.push.plugin

import com.moengage.hms.pushkit.listener.PushKitEventListener

public class PushKitListener : PushKitEventListener()
