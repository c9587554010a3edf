/*
 * Moves stored interaction data points to a server in two stages and schedules the JobScheduler
 * jobs for DataSyncJob. batchData turns stored data points into saved batch records while holding
 * batchHelper.lock. sendData posts the pending batches one at a time while holding syncLock; it
 * deletes each batch that is sent, and on the first failure it may schedule a short retry job and
 * then stops. Both methods do nothing on the main thread. Background jobs use id 90003 and retries
 * use id 90005, and each job carries its attempt number in its extras.
 */
package app.sync;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.PersistableBundle;

import com.moengage.core.DataSyncJob;

import sdk.SdkConfigProvider;

import config.SyncSettings;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import util.StringUtils;

import logging.Logger;

import model.AppConfig;
import model.BatchRequest;
import model.DataPoint;
import model.DeviceInfo;
import model.RequestParams;
import model.SyncBatch;

import core.SdkInstanceManager;

import storage.DataStoreFactory;

import repository.DataStore;

import batch.BatchHelper;

public final class DataSyncManager
{
    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    public static volatile DataSyncManager instance;
    /**
     * Its lock field lets only one batchData run at a time.
     */
    public final BatchHelper batchHelper = new BatchHelper(2);
    /**
     * sendData locks this object and batchData locks batchHelper.lock, so batching and sending can
     * run at the same time, but two sends cannot.
     */
    public final Object syncLock = new Object();
    
    /**
     * Uses job id 90005, which differs from the background job's 90003. Because JobScheduler
     * replaces a scheduled job that has the same id, a retry can replace an earlier pending retry
     * but never the background job.
     */
    public static void scheduleImmediateRetry(final Context context, final int delay, final int attemptNumber) {
        Logger.verbose("Core_DataSyncManager scheduleImmediateRetry() : Scheduling immediate retry, delay: " + delay);
        scheduleDataSendingJob(context, 90005, delay, attemptNumber);
    }
    
    @TargetApi(21)
    public static void scheduleDataSendingJob(final Context context, final int jobId, final long interval, final int attemptNumber) {
        Logger.verbose("Core_DataSyncManager scheduleDataSendingJob() JobId: " + jobId + " interval: " + interval);
        final ComponentName componentName = new ComponentName(context, DataSyncJob.class);
        final JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // The job waits for any connection. For example, an interval of 180 gives a minimum
        // latency of 180000 ms and a deadline of 360000 ms.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Interval is in seconds; the job may run between one and two intervals from now.
        builder.setOverrideDeadline(2L * interval * 1000L).setMinimumLatency(interval * 1000L);
        // The attempt number is the only per-run value stored in the job, under the key
        // "attempt_number".
        final PersistableBundle extras = new PersistableBundle();
        extras.putInt("attempt_number", attemptNumber);
        builder.setExtras(extras);
        final JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // If the system service is null, no job is scheduled and nothing is reported.
        if (jobScheduler != null) {
            // The result of schedule is only logged; a failure is not acted on.
            Logger.verbose("Core_DataSyncManager scheduleDataSendingJob() : Scheduling result: " + jobScheduler.schedule(builder.build()));
        }
    }
    
    public static DataSyncManager getInstance() {
        if (DataSyncManager.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (DataSyncManager.class) {
                if (DataSyncManager.instance == null) {
                    DataSyncManager.instance = new DataSyncManager();
                }
            }
        }
        return DataSyncManager.instance;
    }
    
    public static void scheduleBackgroundSyncIfRequired(final Context context) {
        // Throws NullPointerException when syncConfig is null, before any job is scheduled. The
        // interval itself comes from SyncSettings, not from syncConfig.
        Objects.requireNonNull(SdkConfigProvider.getInstance().syncConfig);
        final long interval = SyncSettings.instance.syncInterval;
        Logger.verbose("Core_DataSyncManager scheduleBackgroundSyncIfRequired() : Will schedule background sync.");
        // The interval is in seconds; scheduleDataSendingJob turns it into milliseconds.
        scheduleDataSendingJob(context, 90003, interval, 1);
        Logger.verbose("Core_DataSyncManager scheduleBackgroundSyncIfRequired() : Background sync scheduled.");
    }
    
    public final void batchData(final Context context) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.verbose("Core_DataSyncManager batchData() : Cannot process this request on MAIN THREAD.");
            return;
        }
        Logger.verbose("Core_DataSyncManager batchData() : Will batch data points.");
        final AppConfig appConfig = SdkInstanceManager.getSdkInstance(context).appConfig;
        // The lock is held for the whole drain loop, so a second caller waits until every data
        // point has been batched.
        synchronized (this.batchHelper.lock) {
            final DataStore dataStore = DataStoreFactory.getDataStore(context, SdkConfigProvider.getInstance());
            final DeviceInfo deviceInfo = dataStore.getDeviceInfo();
            // Each pass fetches a group of data points, saves them as one batch and deletes them.
            // The loop ends only when getInteractionData comes back empty or a request cannot be
            // built.
            while (true) {
                final List<DataPoint> interactionData = dataStore.getInteractionData();
                Logger.debug("Core_ReportsBatchHelper: createAndSaveBatches() :Fetching interaction data in batches");
                if (interactionData.isEmpty()) {
                    Logger.debug("Core_ReportsBatchHelper createAndSaveBatches(): Found Nothing to send");
                    break;
                }
                // The last argument is true when the data store is not encrypted.
                final RequestParams requestParams = new RequestParams(deviceInfo, StringUtils.getAppKey(), StringUtils.getDeviceId(), appConfig, !dataStore.isDataEncrypted());
                final BatchRequest batchRequest = new BatchRequest(interactionData, requestParams, dataStore.getBatchHeaders());
                final JSONObject requestBody = BatchHelper.createRequest(batchRequest);
                // A null request ends the loop and leaves the current data points stored for a
                // later call.
                if (requestBody == null) {
                    break;
                }
                // Saving comes before deleting, so an exception between the two steps leaves the
                // points stored as well as batched, and no data is lost.
                dataStore.localRepository.saveBatch(new SyncBatch(-1L, requestBody));
                dataStore.localRepository.deleteDataPoints(interactionData);
                interactionData.clear();
            }
        }
    }
    
    public final void sendData(final int attemptNumber, final Context context, final String appId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.verbose("Core_DataSyncManager sendData() : Cannot process this request on MAIN THREAD.");
            return;
        }
        if (StringUtils.isEmpty(appId)) {
            Logger.warn("Core_DataSyncManager sendData() : App-id is empty cannot send data");
            return;
        }
        Logger.verbose("Core_DataSyncManager sendData() : Will send data to server.");
        synchronized (this.syncLock) {
            final DataStore dataStore = DataStoreFactory.getDataStore(context, SdkConfigProvider.getInstance());
            // Declared outside both loops because the check after the inner loop reads the result
            // of its last send.
            boolean batchSent = false;
            while (true) {
                final List<SyncBatch> pendingBatches = dataStore.getPendingBatches();
                if (pendingBatches.isEmpty()) {
                    Logger.verbose("Core_DataSyncHelper syncData() : Nothing found to send.");
                    return;
                }
                final Iterator<SyncBatch> iterator = pendingBatches.iterator();
                while (iterator.hasNext()) {
                    final SyncBatch batch = iterator.next();
                    // The request id is read from the stored payload, but the body sent and the
                    // record deleted are the prepared batch.
                    final SyncBatch preparedBatch = BatchHelper.prepareBatch(context, batch);
                    try {
                        // getString throws JSONException when the key is missing; the catch below
                        // treats that as a failed send.
                        final String requestId = batch.payload.getString("MOE-REQUEST-ID");
                        final JSONObject payload = preparedBatch.payload;
                        // True when the last sync happened less than an hour ago.
                        boolean recentlySynced = false;
                        if (dataStore.hasLastSyncTime()) {
                            final long lastSyncTime = dataStore.getLastSyncTime();
                            // If the last sync was at time t, any moment before t + 3,600,000 ms
                            // counts as recent; 59 minutes later gives true, 61 minutes later
                            // gives false.
                            if (60L * 60L * 1000L + lastSyncTime > System.currentTimeMillis()) {
                                recentlySynced = true;
                            }
                        }
                        batchSent = dataStore.sendBatch(requestId, payload, recentlySynced, SdkConfigProvider.getInstance());
                    }
                    catch (Exception ex) {
                        Logger.error("Core_DataSyncHelper syncData() : ", ex);
                        batchSent = false;
                    }
                    if (batchSent) {
                        Logger.verbose("Core_DataSyncHelper syncData() : Batch sent successfully deleting batch");
                        dataStore.deleteBatch(preparedBatch);
                    }
                    else {
                        Logger.verbose("Core_DataSyncHelper syncData() : Will try to schedule retry.");
                        Logger.verbose("Core_DataSyncHelper scheduleRetryIfRequired() : Attempt Number: " + attemptNumber);
                        // First failure retries after 60 seconds, the second after 180 seconds, then no more.
                        if (attemptNumber != 1) {
                            // Trace: attempt 1 schedules attempt 2 after 60 s, and attempt 2
                            // schedules attempt -1 after 180 s. Because -1 is neither 1 nor 2,
                            // that third run schedules nothing more.
                            if (attemptNumber != 2) {
                                Logger.verbose("Core_DataSyncHelper scheduleRetryIfRequired() : Will not retry.");
                            }
                            else {
                                scheduleImmediateRetry(context, 180, -1);
                            }
                        }
                        else {
                            scheduleImmediateRetry(context, 60, 2);
                        }
                        // Returns on the first failure, so the rest of the batches stay stored
                        // until a later sendData call.
                        return;
                    }
                }
                if (!batchSent) {
                    return;
                }
                // After every batch in this list is sent, the list is cleared and the outer loop
                // fetches again, which picks up batches saved while this pass was sending.
                pendingBatches.clear();
            }
        }
    }
}
