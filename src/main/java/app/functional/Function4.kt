/*
 * Method-less interface carrying four input type parameters and one result type.
 */
package app.functional

internal interface Function4<in P1, in P2, in P3, in P4, out R>
