/*
 * Abstract class with an empty body that subclasses gain nothing from.
 */
package app.ui;

public abstract class EmptyBase {
}
