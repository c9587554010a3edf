/*
 * Fun interface whose invoke operator takes no arguments and may return null.
 */
package app.functional

internal fun interface NoArgFunction<out R> {
    operator fun invoke(): R?
}
