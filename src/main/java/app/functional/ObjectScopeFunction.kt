/*
 * Single-method interface taking an object, a ScopeContext and a ScopeInfo, returning an
 * ObjectResult.
 */
package app.functional

import scope.ScopeContext
import scope.ScopeInfo
import results.ObjectResult

internal fun interface ObjectScopeFunction<in P1, in P2, in P3, out R> {
    fun apply(p1: Any, p2: ScopeContext, p3: ScopeInfo): ObjectResult
}
