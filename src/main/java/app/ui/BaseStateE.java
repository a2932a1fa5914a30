/*
 * An empty abstract class; subclasses inherit nothing from it but the type.
 */
package app.ui;

public abstract class BaseStateE {}
