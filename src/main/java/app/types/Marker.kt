/*
 * Declares an empty generic interface with a single type parameter Q.
 */
package app.types

interface Marker<Q>
