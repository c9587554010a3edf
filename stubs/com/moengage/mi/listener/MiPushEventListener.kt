// Stand-in for the Mi push module's listener. That push service is a host and is not rebuilt:
// this open class only lets app.push.plugin.MiPushListener be built and created.
package com.moengage.mi.listener

open class MiPushEventListener
