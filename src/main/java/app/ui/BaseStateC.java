/*
 * An abstract class with an empty body, so it adds no fields or methods.
 */
package app.ui;

public abstract class BaseStateC {}
