/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package app.ui;

public abstract class AbstractMenuSource {

}
