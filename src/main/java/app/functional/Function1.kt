/*
 * Single-method interface mapping one nullable argument to a nullable result.
 */
package app.functional

internal fun interface Function1<in P1, out R> {
    fun apply(p1: P1?): R?
}
