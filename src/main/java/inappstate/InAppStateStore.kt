/*
 * Keeps shows and clicks in memory in call order, each with its time in milliseconds. Every method
 * locks the store, and the getters return copies, so callers can read while others record.
 * getLastShowTime takes the last appended show as the latest one.
 */
package inappstate

/**
 * The in-app state: each show of a campaign with its time, and each click.
 */
class InAppStateStore {
    private val shows = mutableListOf<Pair<String, Long>>()
    private val clicks = mutableListOf<Pair<String, Long>>()

    @Synchronized
    fun recordShow(campaignId: String) {
        shows.add(campaignId to System.currentTimeMillis())
    }

    @Synchronized
    fun recordClick(campaignId: String) {
        clicks.add(campaignId to System.currentTimeMillis())
    }

    @Synchronized
    fun getShows() = shows.toList()

    @Synchronized
    fun getClicks() = clicks.toList()

    /** The time of the last show, 0 before any. */
    @Synchronized
    fun getLastShowTime() = shows.lastOrNull()?.second ?: 0L
}
