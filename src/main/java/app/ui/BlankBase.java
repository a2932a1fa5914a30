/*
 * Declares an abstract class with no members, contributing no state or behaviour.
 */
package app.ui;

public abstract class BlankBase {
}
