/*
 * Declares an abstract class without fields, constructors or methods of its own.
 */
package app.ui;

public abstract class BaseStateF {}
