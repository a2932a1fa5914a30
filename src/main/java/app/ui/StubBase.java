/*
 * Empty abstract class with no members for subclasses to inherit.
 */
package app.ui;

public abstract class StubBase {
}
