package trigger

/** Handles the on-device triggers; nothing reads a member of it. */
class TriggerHandler
