/*
 * Declares no methods, so any class can implement it without adding behaviour.
 */
package app.callback;

public interface Callback {
}
