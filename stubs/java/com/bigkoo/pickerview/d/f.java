/* Stand-in for Android-PickerView's wheel-change listener under its obfuscated name (d.f). */
package com.bigkoo.pickerview.d;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

/** Told the picker's date each time the user turns a wheel. */
public interface f extends OnTimeSelectChangeListener {
}
