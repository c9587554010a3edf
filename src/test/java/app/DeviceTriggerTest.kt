/*
 * Robolectric tests of DeviceTriggerRepositoryImpl: how campaigns are upserted by campaignId,
 * which ones reads return and in what order, which are removed as expired, how the timing values
 * are stored and cleared, and how the trigger flag follows the config. The campaign helper fills
 * in defaults, so each test sets only the fields it checks.
 */
package app

import android.content.Context
import core.SdkInstanceManager
import model.Campaign
import model.DndTime
import model.ShowStats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.SdkConfigProvider
import zenvimex.DeviceTriggerRepositoryImpl

@RunWith(RobolectricTestRunner::class)
class DeviceTriggerTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Built from the SDK instance that SdkInstanceManager returns for the Robolectric application
     * context.
     */
    private val repository = DeviceTriggerRepositoryImpl(context, SdkInstanceManager.getSdkInstance(context))

    @After
    fun tearDown() {
        // SdkConfigProvider.getInstance() is shared, and triggerStatusFollowsTheConfig turns the
        // flag off, so it is restored after every test.
        SdkConfigProvider.getInstance().triggerEnabled = true
    }

    /**
     * Defaults are event purchase, status active, priority 1, update time 100 and expiry 5000; the
     * payload puts the id in a JSON title, so payloads can be told apart.
     */
    private fun campaign(
        campaignId: String, eventName: String = "purchase", status: String = "active",
        priority: Int = 1, updated: Long = 100L, expiry: Long = 5000L
    ) = Campaign(
        campaignId = campaignId, eventName = eventName, status = status, priority = priority,
        lastUpdatedTime = updated, expiryTime = expiry, payload = "{\"title\":\"$campaignId\"}"
    )

    @Test
    fun storedCampaignIsUpdatedInPlaceKeepingIdStatsAndExpiry() {
        repository.addOrUpdateCampaigns(listOf(campaign("c1"), campaign("c2")))
        val stored = repository.getCampaignById("c1")!!
        // Stores show stats of 777 and 3 on c1 before it is sent again.
        repository.updateShowStats(stored.copy(showStats = ShowStats(777L, 3)))
        // Re-adding c1 keeps its row id and show stats and takes priority 9, yet expiry stays 5000
        // instead of -1; c3 is appended, so the stored order becomes c1, c2, c3.
        repository.addOrUpdateCampaigns(listOf(campaign("c1", priority = 9, expiry = -1L), campaign("c3")))
        val updated = repository.getCampaignById("c1")!!
        assertEquals(stored.id, updated.id)
        assertEquals(9, updated.priority)
        assertEquals(5000L, updated.expiryTime)
        assertEquals(ShowStats(777L, 3), updated.showStats)
        assertEquals(listOf("c1", "c2", "c3"), repository.getStoredCampaigns().map { it.campaignId })
    }

    @Test
    fun readsGiveActiveCampaignsByPriorityThenLastUpdate() {
        repository.addOrUpdateCampaigns(
            listOf(
                campaign("low", priority = 1, updated = 900L),
                campaign("old", priority = 5, updated = 100L),
                campaign("new", priority = 5, updated = 200L),
                campaign("paused", status = "paused", priority = 9),
                campaign("login", eventName = "login")
            )
        )
        // Sorted by priority and then by last update, both descending: new (5, 200), old (5, 100),
        // low (1, 900). The paused campaign is left out despite priority 9, and login belongs to
        // another event.
        assertEquals(listOf("new", "old", "low"), repository.getCampaignsForEvent("purchase").map { it.campaignId })
        assertTrue(repository.getCampaignsForEvent("logout").isEmpty())
        // A stored campaign whose status is not active is not returned by id.
        assertNull(repository.getCampaignById("paused"))
        assertEquals("{\"title\":\"login\"}", repository.getCampaignById("login")!!.payload)
        assertEquals(setOf("purchase", "login"), repository.getTriggerEvents())
        // Only the paused campaign is missing from the active ids.
        assertEquals(setOf("low", "old", "new", "login"), repository.getActiveCampaignIds())
    }

    @Test
    fun expiredCampaignsAreRemovedByNumberAndStatus() {
        repository.addOrUpdateCampaigns(
            listOf(
                campaign("past", expiry = 999L),
                campaign("now", expiry = 1000L),
                campaign("later", expiry = 10000L),
                campaign("marked", status = "expired", expiry = 10000L)
            )
        )
        // With the time at 1000, past (999) goes because its expiry is earlier and marked goes
        // because of its expired status; now (1000) stays, so the count is 2.
        assertEquals(2, repository.removeExpiredCampaigns(1000L))
        assertEquals(listOf("now", "later"), repository.getStoredCampaigns().map { it.campaignId })
    }

    @Test
    fun timingIsStoredAndClearedWithTheCampaigns() {
        // The DND window is (-1, -1) before anything is set.
        assertEquals(DndTime(-1L, -1L), repository.getDndTime())
        repository.setDndTime(DndTime(22L, 7L))
        repository.setLastSyncTime(11L)
        repository.setLastShowTime(12L)
        repository.setMinimumDelay(13L)
        repository.addOrUpdateCampaigns(listOf(campaign("c1")))
        assertEquals(DndTime(22L, 7L), repository.getDndTime())
        assertEquals(11L, repository.getLastSyncTime())
        assertEquals(12L, repository.getLastShowTime())
        assertEquals(13L, repository.getMinimumDelay())
        // Clearing resets the DND window to (-1, -1) and the sync and show times to 0, and it
        // empties the campaigns.
        repository.clearAllData()
        assertEquals(DndTime(-1L, -1L), repository.getDndTime())
        assertEquals(0L, repository.getLastSyncTime())
        assertEquals(0L, repository.getLastShowTime())
        assertTrue(repository.getStoredCampaigns().isEmpty())
    }

    @Test
    fun triggerStatusFollowsTheConfig() {
        assertTrue(repository.isTriggerEnabled())
        SdkConfigProvider.getInstance().triggerEnabled = false
        assertFalse(repository.isTriggerEnabled())
        // Repeated calls return the same LocalState and TriggerHandler objects.
        assertSame(repository.getLocalState(), repository.getLocalState())
        assertSame(repository.getTriggerHandler(), repository.getTriggerHandler())
    }
}
