/*
 * Declares an empty class visible only inside its own package.
 */
package app.core;

class Helper {
}
