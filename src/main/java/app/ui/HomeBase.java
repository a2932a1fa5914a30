/*
 * Declares an empty abstract type that can only be used through subclasses.
 */
package app.ui;

public abstract class HomeBase {

}
