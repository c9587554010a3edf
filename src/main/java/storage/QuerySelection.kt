package storage

/** A WHERE clause with its arguments. */
class QuerySelection(val selection: String, val args: Array<String>)
