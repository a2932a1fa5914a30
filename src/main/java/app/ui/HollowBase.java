/*
 * Empty abstract class; extending it adds no fields or methods.
 */
package app.ui;

public abstract class HollowBase {
}
