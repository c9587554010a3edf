package state

/** The local event state of the core repository; nothing reads a member of it. */
class LocalState
