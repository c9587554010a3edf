package query

import storage.QuerySelection

/** The columns, the rows and the order of a query. */
class QueryParams(val projection: Array<String>, val selection: QuerySelection?, val orderBy: String? = null)
