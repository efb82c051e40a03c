/*
 * Declares an empty abstract class that cannot itself be instantiated.
 */
package app.core;

public abstract class Base {
}
