/*
 * Declares an empty abstract class that holds no state and defines no behavior.
 */
package app.ui;

public abstract class BaseStateA {}
