/*
 * Abstract class with nothing declared in it, so it adds nothing to subclasses.
 */
package app.ui;

public abstract class ShellBase {
}
