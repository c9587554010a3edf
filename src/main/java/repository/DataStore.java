/*
 * Sits between the sync and its storage. Data points and batches come from LocalRepository in
 * chunks of CHUNK_SIZE, the last sync time lives in the shared preferences, and sendBatch posts
 * one batch through a shared OkHttpClient. Read errors are logged and become empty lists, so the
 * sync then finds nothing to do. Only sendBatch lets a network IOException reach its caller.
 */
package repository;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import model.DataPoint;
import model.DeviceInfo;
import model.SyncBatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sdk.SdkConfigProvider;

import storage.SdkDatabase;

/**
 * What the data sync reads and writes: the stored data points and batches, the last sync time,
 * and the data server.
 */
public final class DataStore
{
    /**
     * With 250 points stored, one getInteractionData call returns the 100 oldest, and the rest
     * wait for later calls.
     */
    private static final int CHUNK_SIZE = 100;
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Static, so every DataStore, of which DataStoreFactory makes a new one per call, shares one
     * client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    public final LocalRepository localRepository;
    private final SharedPreferences preferences;
    private final SdkConfigProvider provider;

    public DataStore(final Context context, final SdkConfigProvider provider) {
        this.localRepository = new LocalRepository(SdkDatabase.getInstance(context));
        this.preferences = context.getSharedPreferences(SdkDatabase.PREFERENCES, Context.MODE_PRIVATE);
        this.provider = provider;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    /** The oldest stored data points, at most one chunk of them. */
    public List<DataPoint> getInteractionData() {
        try {
            return localRepository.getDataPoints(CHUNK_SIZE);
        } catch (final JSONException e) {
            Logger.error("Core_DataStore getInteractionData() : ", e);
            return new ArrayList<>();
        }
    }

    public boolean isDataEncrypted() {
        return provider.encryptData;
    }

    /** The headers of a new batch: the app id and the time the batch is made. */
    public JSONObject getBatchHeaders() {
        try {
            return new JSONObject().put("app_id", provider.appId).put("batch_time", System.currentTimeMillis());
        } catch (final JSONException e) {
            // The batch then goes out with empty headers.
            return new JSONObject();
        }
    }

    /** The oldest stored batches, at most one chunk of them. */
    public List<SyncBatch> getPendingBatches() {
        try {
            return localRepository.getBatches(CHUNK_SIZE);
        } catch (final JSONException e) {
            Logger.error("Core_DataStore getPendingBatches() : ", e);
            return new ArrayList<>();
        }
    }

    public boolean hasLastSyncTime() {
        // Tells a first sync apart from a sync at time 0. getLastSyncTime cannot, because it
        // returns 0 for both.
        return preferences.contains(LAST_SYNC_TIME);
    }

    public long getLastSyncTime() {
        return preferences.getLong(LAST_SYNC_TIME, 0L);
    }

    public void deleteBatch(final SyncBatch batch) {
        localRepository.deleteBatch(batch.id);
    }

    /**
     * Posts the payload to the data server for the configured app id. True only on a 2xx answer,
     * which also sets the last sync time.
     */
    public boolean sendBatch(final String requestId, final JSONObject payload, final boolean recentlySynced, final SdkConfigProvider provider) throws IOException {
        // The address and the app id come from the provider argument, not from this store's own
        // provider. An appId of abc makes the path end in /v1/report/abc.
        final Request request = new Request.Builder()
                .url(provider.dataServerUrl + "/v1/report/" + provider.appId)
                .header("MOE-REQUEST-ID", requestId)
                .header("MOE-RECENTLY-SYNCED", String.valueOf(recentlySynced))
                .post(RequestBody.create(payload.toString(), JSON))
                .build();
        // try-with-resources closes the response on both paths. An IOException from execute
        // propagates and leaves the sync time unchanged.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Logger.warn("Core_DataStore sendBatch() : Server answered " + response.code());
                return false;
            }
        }
        // Set only after a 2xx answer, so hasLastSyncTime stays false until the first successful
        // send.
        preferences.edit().putLong(LAST_SYNC_TIME, System.currentTimeMillis()).apply();
        return true;
    }
}
