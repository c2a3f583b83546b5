/* Stand-in for the Banner view's page-click listener (obfuscated name b): written from the app's callers only. */
package com.youth.banner.a;

/**
 * Told the position of a clicked banner page. The Banner calls a(int); OnBannerClick is the name
 * some implementors override instead (their base class then supplies an a(int) forwarding to it).
 */
public interface b {
    void a(int position);

    default void OnBannerClick(int position) {
    }
}
