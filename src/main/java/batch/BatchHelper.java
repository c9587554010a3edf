/*
 * Turns a batch of stored data points into the JSON body that the sync sends, and stamps a stored
 * batch just before it goes out. createRequest copies each point's details into one array and adds
 * the device and app parameters, the batch headers and a fresh request id. prepareBatch later
 * copies a stored batch's JSON and adds the send time. On a JSON error, both log it and fall back
 * instead of throwing.
 */
package batch;

import android.content.Context;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import model.BatchRequest;
import model.DataPoint;
import model.RequestParams;
import model.SyncBatch;

/**
 * Builds the JSON of a batch and readies a stored batch for sending.
 */
public final class BatchHelper
{
    public final Object lock = new Object();

    /**
     * The argument is not used.
     */
    public BatchHelper(final int variant) {
    }

    /**
     * The batch's JSON: its data points, the request parameters, the headers and a new request id.
     * Null when the JSON cannot be built.
     */
    public static JSONObject createRequest(final BatchRequest batchRequest) {
        // The points go into the array in list order. A null field, such as a missing app key,
        // leaves its key out, because org.json's put removes a key that is given null.
        try {
            final JSONArray points = new JSONArray();
            for (final DataPoint point : batchRequest.dataPoints) {
                points.put(point.details);
            }
            final RequestParams params = batchRequest.params;
            final JSONObject queryParams = new JSONObject()
                    .put("app_id", params.appKey)
                    .put("device_id", params.deviceId)
                    .put("package_name", params.appConfig.packageName)
                    .put("manufacturer", params.deviceInfo.manufacturer)
                    .put("model", params.deviceInfo.model)
                    .put("os_version", params.deviceInfo.osVersion)
                    .put("not_encrypted", params.notEncrypted);
            // A new UUID is drawn on every call, so building the same batch twice gives two
            // different request ids.
            return new JSONObject()
                    .put("viewsInfo", points)
                    .put("query_params", queryParams)
                    .put("meta", batchRequest.headers)
                    .put("MOE-REQUEST-ID", UUID.randomUUID().toString());
        } catch (final JSONException e) {
            Logger.error("Core_BatchHelper createRequest() : ", e);
            // Callers get null rather than a partial object, and must check for it.
            return null;
        }
    }

    /**
     * A copy of the batch, with the same id, whose JSON also holds the time it is sent.
     */
    public static SyncBatch prepareBatch(final Context context, final SyncBatch batch) {
        try {
            // Reparsing the text makes an independent copy, so the sent time never lands in the
            // stored batch's own object.
            final JSONObject payload = new JSONObject(batch.payload.toString());
            payload.put("sent_time", System.currentTimeMillis());
            return new SyncBatch(batch.id, payload);
        } catch (final JSONException e) {
            Logger.error("Core_BatchHelper prepareBatch() : ", e);
            // The batch then goes out as it was, without a sent time.
            return batch;
        }
    }
}
