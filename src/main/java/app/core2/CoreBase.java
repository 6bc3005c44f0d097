/*
 * Declares an empty abstract class, which can only be instantiated through a subclass.
 */
package app.core2;

public abstract class CoreBase {

}
