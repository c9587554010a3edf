/*
 * Robolectric tests of InAppHelper together with the InAppController singleton. A showInApp or
 * self-handled request made while canShowInApp() is false stays pending and is served when
 * onCampaignsSynced arrives. The self-handled callbacks track events into the data store and
 * record shows and clicks in controller.stateStore through TaskDispatcher. A refused campaign or a
 * disabled module leaves no trace. A shown in-app appears as a toast, which ShadowToast reads
 * back.
 */
package app

import android.content.Context
import android.os.Looper
import app.inapp.InAppHelper
import com.moengage.inapp.internal.InAppController
import inappmodel.Campaign
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sdk.SdkConfigProvider
import storage.DataStoreFactory
import taskexecutor.Task
import taskexecutor.TaskDispatcher
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class InAppTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val helper = InAppHelper.getInstance()
    private val controller = InAppController.getInstance()
    /**
     * Only selfHandled has the fourth argument, a JSON string; showInApp is expected to pick
     * banner, and the self-handled request selfHandled, whatever the list order.
     */
    private val selfHandled = Campaign("sh-1", "Quiz", mapOf("screen" to "home"), "{\"text\":\"hi\"}")
    private val banner = Campaign("banner-1", "Banner", mapOf("screen" to "cart"))

    @After
    fun tearDown() {
        // The last test turns in-apps off on the shared config, so the flag is restored after
        // every test.
        SdkConfigProvider.getInstance().inAppEnabled = true
    }

    /** The details of the tracked data points. */
    private fun events() = DataStoreFactory.getDataStore(context, SdkConfigProvider.getInstance())
        .getInteractionData().map { it.details }

    /** Waits for the tasks already given to TaskDispatcher. */
    private fun drainTasks() {
        // TaskDispatcher runs tasks one at a time in order, so the marker runs only after every
        // earlier task; the wait is capped at 5 s.
        val latch = CountDownLatch(1)
        TaskDispatcher.getInstance().submit(Task("TEST_MARKER", false) { latch.countDown() })
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }

    /** Makes canShowInApp() false: a show has just happened and the global delay is an hour. */
    private fun blockByGlobalDelay() {
        // A show recorded just now plus a global delay of 3600 s keeps the next show an hour away.
        controller.stateStore.recordShow("earlier")
        controller.onCampaignsSynced(context, listOf(selfHandled, banner), 3600)
        assertFalse(controller.canShowInApp())
    }

    @Test
    fun showInAppWaitsForTheSyncThenShowsTheFirstCampaignNotSelfHandled() {
        blockByGlobalDelay()
        helper.showInApp(context)
        // The request is held as pending and nothing is shown yet.
        assertTrue(controller.showInAppPending)
        assertEquals(0, ShadowToast.shownToastCount())
        // The in-app sync completes off the main thread.
        thread { controller.onCampaignsSynced(context, listOf(selfHandled, banner), 0) }.join()
        // The toast is checked only after the main looper is idled, so anything the sync queued
        // there has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.showInAppPending)
        assertEquals("Banner", ShadowToast.getTextOfLatestToast())
        assertTrue(banner in helper.shownCampaigns)
        // Shows are stored as pairs whose first value is the campaign id.
        assertEquals("banner-1", controller.stateStore.getShows().last().first)
    }

    @Test
    fun selfHandledRequestWaitsForTheSyncThenReachesTheListener() {
        val received = CompletableFuture<Campaign?>()
        // The listener completes the future, which the test reads with a 5 s timeout.
        controller.selfHandledListener = { received.complete(it) }
        blockByGlobalDelay()
        helper.getSelfHandledInApp(context)
        assertTrue(controller.selfHandledInAppPending)
        // Banner comes first in the list, yet the listener still receives selfHandled.
        controller.onCampaignsSynced(context, listOf(banner, selfHandled), 0)
        assertEquals(selfHandled, received.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun selfHandledShownTracksANonInteractiveEventThenRecordsTheShow() {
        helper.selfHandledShown(context, selfHandled)
        // single() fails unless exactly one data point was tracked.
        val event = events().single()
        assertEquals("MOE_IN_APP_SHOWN", event.getString("event_name"))
        assertTrue(event.getBoolean("non_interactive"))
        val attributes = event.getJSONObject("attributes")
        assertEquals("sh-1", attributes.getString("campaign_id"))
        assertEquals("home", attributes.getJSONObject("campaign_context").getString("screen"))
        // The event is already stored, but the show is recorded through TaskDispatcher, so the
        // queue is drained before checking.
        drainTasks()
        assertEquals("sh-1", controller.stateStore.getShows().last().first)
    }

    @Test
    fun selfHandledClickedTracksTheClickedIndex() {
        helper.selfHandledClicked(context, selfHandled, 2)
        val event = events().single()
        assertEquals("MOE_IN_APP_CLICKED", event.getString("event_name"))
        // The index passed to selfHandledClicked is sent as clicked_index.
        assertEquals(2, event.getJSONObject("attributes").getInt("clicked_index"))
        assertEquals("Quiz", event.getJSONObject("attributes").getString("campaign_name"))
    }

    @Test
    fun selfHandledPrimaryClickedRecordsTheClick() {
        helper.selfHandledPrimaryClicked(context, banner)
        drainTasks()
        assertEquals("banner-1", controller.stateStore.getClicks().last().first)
    }

    @Test
    fun selfHandledDismissedTracksAnInteractiveEvent() {
        helper.selfHandledDismissed(context, selfHandled)
        val event = events().single()
        assertEquals("MOE_IN_APP_DISMISSED", event.getString("event_name"))
        // A dismissal is tracked as interactive, while a shown event is non-interactive.
        assertFalse(event.getBoolean("non_interactive"))
    }

    @Test
    fun invalidCampaignOrDisabledModuleIsRefused() {
        // Banner has no payload and the next campaign has an empty id; both are refused while the
        // module is still on.
        helper.selfHandledClicked(context, banner, 0)
        helper.selfHandledPrimaryClicked(context, Campaign("", "Empty", emptyMap()))
        SdkConfigProvider.getInstance().inAppEnabled = false
        helper.selfHandledShown(context, selfHandled)
        helper.selfHandledDismissed(context, selfHandled)
        // Counted before the disabled primary click, which must not add a click.
        val clicks = controller.stateStore.getClicks().size
        helper.selfHandledPrimaryClicked(context, selfHandled)
        // The shared controller may still be pending from an earlier test, so the flag is cleared
        // and the later check reflects only this call.
        controller.showInAppPending = false
        helper.showInApp(context)
        drainTasks()
        assertTrue(events().isEmpty())
        assertEquals(clicks, controller.stateStore.getClicks().size)
        assertFalse(controller.showInAppPending)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
