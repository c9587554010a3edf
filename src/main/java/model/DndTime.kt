package model

/** The do-not-disturb window of the device triggers; -1 where none is stored. */
data class DndTime(val deviceTriggerDNDStartTime: Long, val deviceTriggerDNDEndTime: Long)
