/*
 * Records app events on the device. trackEvent turns a name and its EventProperties into one JSON
 * object, with the time in milliseconds, and inserts it into the data point table, where the
 * background sync later batches it. getInstance builds a new helper around the application context
 * on every call, so nothing is held between calls.
 */
package com.moe.pushlibrary

import android.content.Context
import org.json.JSONObject
import sdk.SdkConfigProvider
import sdkcore.EventProperties
import storage.DataStoreFactory

/**
 * The app's way to track events: each one is stored as a data point for the next batch.
 */
class MoEHelper private constructor(private val context: Context) {

    /** Stores the event's name, its attributes, the time and whether it is non-interactive. */
    fun trackEvent(eventName: String, properties: EventProperties) {
        val details = JSONObject()
            .put("event_name", eventName)
            .put("attributes", JSONObject(properties.attributes))
            .put("time", System.currentTimeMillis())
            .put("non_interactive", properties.isNonInteractive)
        DataStoreFactory.getDataStore(context, SdkConfigProvider.getInstance()).localRepository.saveDataPoint(details)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = MoEHelper(context.applicationContext)
    }
}
