/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the row-item base. */
package com.jkl.mymvp.ui.base;

/** Base of a list row model (the library names this type BaseFragment); the type tells the rows apart. */
public abstract class BaseFragment {
    public abstract int getItemType();
}
