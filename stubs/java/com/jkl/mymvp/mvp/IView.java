/* Stand-in for the MVP base library com.jkl.mymvp (written from the app's callers): the view interface. */
package com.jkl.mymvp.mvp;

import android.os.Bundle;
import android.view.View;

/** The hooks of a view that owns a presenter (implemented by the app's non-UI managers). */
public interface IView {
    void bindUI(View rootView);

    void bindEvent();

    void initData(Bundle savedInstanceState);

    int getLayoutId();

    int getOptionsMenuId();

    boolean useEventBus();

    Object newP();
}
