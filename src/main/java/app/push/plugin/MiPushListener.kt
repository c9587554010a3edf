/*
 * Subclass of MiPushEventListener that adds no members and overrides nothing.
 */
package app.push.plugin

import com.moengage.mi.listener.MiPushEventListener

public class MiPushListener: MiPushEventListener()
