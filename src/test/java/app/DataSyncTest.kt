/*
 * Robolectric tests of event upload: a purchase tracked through MoEHelper is batched by
 * DataSyncManager and posted to a MockWebServer that setUp installs as the data server. The tests
 * check the request, the cleanup after success, the retry jobs after failures, the refusal of an
 * empty app id, the background sync job and a run of DataSyncJob. Each sync runs on a separate
 * thread that is joined, so the assertions see its finished effects.
 */
package app

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import org.robolectric.RuntimeEnvironment
import app.sync.DataSyncManager
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.DataSyncJob
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.SdkConfigProvider
import sdkcore.EventProperties
import storage.DataStoreFactory
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DataSyncTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val server = MockWebServer()
    private val config = SdkConfigProvider.getInstance()
    /**
     * A getter, so each use fetches the JobScheduler again instead of keeping one from
     * construction.
     */
    private val scheduler get() = context.getSystemService(JobScheduler::class.java)!!

    @Before
    fun setUp() {
        server.start()
        config.appId = "APP1"
        // server.url("/") ends in a slash, which is trimmed off; the first test then expects the
        // path /v1/report/APP1.
        config.dataServerUrl = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Starts the block on a new thread and joins it, so the sync work runs off the Robolectric
     * main thread and is complete before the caller continues.
     */
    private fun offMainThread(block: () -> Unit) = Thread(block).apply { start() }.join()

    /**
     * batchData runs first so the tracked data is in a batch when sendData uploads; the retry test
     * shows how attemptNumber changes the rescheduling.
     */
    private fun sync(attemptNumber: Int, appId: String = "APP1") = offMainThread {
        DataSyncManager.getInstance().batchData(context)
        DataSyncManager.getInstance().sendData(attemptNumber, context, appId)
    }

    private fun pendingBatches() = DataStoreFactory.getDataStore(context, config).getPendingBatches()

    private fun track() = MoEHelper.getInstance(context).trackEvent(
        "purchase", EventProperties().addAttribute("amount", 12).markNonInteractive()
    )

    @Test
    fun trackedEventIsBatchedAndSentThenDeleted() {
        track()
        server.enqueue(MockResponse())
        sync(1)
        // takeRequest returns null if no request arrives within 5 s, so the !! fails the test
        // there.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/v1/report/APP1", request.path)
        val body = JSONObject(request.body.readUtf8())
        // The MOE-REQUEST-ID in the JSON body must equal the one sent as a header.
        assertEquals(body.getString("MOE-REQUEST-ID"), request.getHeader("MOE-REQUEST-ID"))
        assertEquals("APP1", body.getJSONObject("query_params").getString("app_id"))
        val point = body.getJSONArray("viewsInfo").getJSONObject(0)
        assertEquals("purchase", point.getString("event_name"))
        assertEquals(12, point.getJSONObject("attributes").getInt("amount"))
        assertTrue(point.getBoolean("non_interactive"))
        // After a 200 response the batch and the interaction data are both gone and a last sync
        // time is stored.
        assertTrue(pendingBatches().isEmpty())
        assertTrue(DataStoreFactory.getDataStore(context, config).getInteractionData().isEmpty())
        assertTrue(DataStoreFactory.getDataStore(context, config).hasLastSyncTime())
    }

    @Test
    fun failedSendKeepsTheBatchAndChainsTheRetries() {
        track()
        server.enqueue(MockResponse().setResponseCode(500))
        sync(1)
        assertEquals(1, pendingBatches().size)
        // The first failure, at attempt 1, schedules retry job 90005 after 60 s with attempt 2;
        // the batch stays stored.
        var job = scheduler.getPendingJob(90005)!!
        assertEquals(60_000L, job.minLatencyMillis)
        assertEquals(2, job.extras.getInt("attempt_number"))
        server.enqueue(MockResponse().setResponseCode(503))
        sync(2)
        job = scheduler.getPendingJob(90005)!!
        assertEquals(180_000L, job.minLatencyMillis)
        // A failure at attempt 2 waits 180 s and passes -1, and a failure at -1 schedules nothing,
        // so -1 marks the last attempt; the batch is kept throughout.
        assertEquals(-1, job.extras.getInt("attempt_number"))
        // Clears the pending retry so that the emptiness check below sees only what sync(-1)
        // schedules.
        scheduler.cancelAll()
        server.enqueue(MockResponse().setResponseCode(500))
        sync(-1)
        assertTrue(scheduler.allPendingJobs.isEmpty())
        assertEquals(1, pendingBatches().size)
    }

    @Test
    fun emptyAppIdSendsNothing() {
        track()
        // With an empty app id nothing reaches the server, yet the event is still batched and
        // kept.
        sync(1, appId = "")
        assertEquals(0, server.requestCount)
        assertEquals(1, pendingBatches().size)
    }

    @Test
    fun backgroundSyncIsScheduledAtTheConfiguredInterval() {
        DataSyncManager.scheduleBackgroundSyncIfRequired(context)
        val job = scheduler.getPendingJob(90003)!!
        // syncInterval is multiplied by 1000 for the job latency, so the config holds it in
        // seconds.
        assertEquals(config.syncConfig.syncInterval * 1000L, job.minLatencyMillis)
        assertEquals(1, job.extras.getInt("attempt_number"))
    }

    @Test
    fun scheduledJobBatchesAndSendsThenFinishes() {
        track()
        server.enqueue(MockResponse())
        val service = Robolectric.setupService(DataSyncJob::class.java)
        val extras = PersistableBundle().apply { putInt("attempt_number", 1) }
        // JobParameters has no public constructor, so the test reflects on the 13-parameter one,
        // passing job id 90003 and the extras and null, 0 or false for the rest.
        val params = JobParameters::class.java.constructors.first { it.parameterCount == 13 }
            .newInstance(null, null, 90003, extras, null, null, 0, false, false, false, null, null, null)
        // Returning true tells JobScheduler the work goes on in the background, so the test waits
        // for jobFinished.
        assertTrue(service.onStartJob(params as JobParameters))
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.body.readUtf8().contains("purchase"))
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms until the shadow reports jobFinished or 5 s have passed.
        while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(shadowOf(service).isJobFinished)
    }
}
