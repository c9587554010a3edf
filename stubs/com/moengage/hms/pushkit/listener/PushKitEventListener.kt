// Stand-in for the Huawei Push Kit module's listener. That push service is a host and is not
// rebuilt: this open class only lets app.push.plugin.PushKitListener be built and created.
package com.moengage.hms.pushkit.listener

open class PushKitEventListener
