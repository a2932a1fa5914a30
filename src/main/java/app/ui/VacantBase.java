/*
 * Abstract class with an empty body, holding no state or methods.
 */
package app.ui;

public abstract class VacantBase {
}
