/* Stand-in for the Banner view's page-click listener (obfuscated name b): written from the app's callers only. */
package com.youth.banner.a;

/** Told the position of a clicked banner page. */
public interface b {
    void OnBannerClick(int position);
}
