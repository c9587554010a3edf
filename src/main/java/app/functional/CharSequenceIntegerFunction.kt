/*
 * Single-method interface taking a character sequence and nullable integer, returning a
 * TextMatchResult.
 */
package app.functional

import results.TextMatchResult

internal fun interface CharSequenceIntegerFunction<in P1, in P2, out R> {
    fun applyCharSequenceInteger(p1: CharSequence, p2: Int?): TextMatchResult
}
