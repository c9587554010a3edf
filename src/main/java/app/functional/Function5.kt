/*
 * Method-less interface carrying five input type parameters and one result type.
 */
package app.functional

internal interface Function5<in P1, in P2, in P3, in P4, in P5, out R>
