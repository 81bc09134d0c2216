/*
 * A working replacement of ActiveAndroid's Application base class, written for this project.
 */
package com.activeandroid.app;

/**
 * A plain application base class. It adds nothing: the subclass calls
 * {@link com.activeandroid.ActiveAndroid#initialize} itself.
 */
public class Application extends android.app.Application {
}
