/*
 * Method-less interface carrying eight input type parameters and one result type.
 */
package app.functional

internal interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R>
