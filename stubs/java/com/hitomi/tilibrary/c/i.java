/* Stand-in for the full-screen image viewer (obfuscated name com.hitomi.tilibrary.c.i): written
 * from the app's callers only. */
package com.hitomi.tilibrary.c;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the configured images full screen on black, one page each (swipe between them), starting
 * at the configured index; the loading indicator spins on a page until its image is in and the
 * number indicator shows the current page. A tap on the image or Back closes the viewer.
 */
public class i {
    private final Context context;
    private f config;
    private Dialog dialog;

    private i(Context context) {
        this.context = context;
    }

    public static i a(Context context) {
        return new i(context);
    }

    public i a(f config) {
        this.config = config;
        return this;
    }

    /** Opens the viewer with the current configuration (nothing happens without images). */
    public void c() {
        if (config == null || config.urls.isEmpty()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final f shown = config;
        final int count = shown.urls.size();
        final Dialog viewer = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (shown.indexIndicator != null) {
            shown.indexIndicator.attach(root);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> viewer.dismiss());
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final View mark = shown.progressIndicator != null ? shown.progressIndicator.attach(page) : null;
                RequestOptions options = new RequestOptions();
                Drawable thumbnail = shown.thumbnail(position);
                if (thumbnail != null) {
                    options = options.placeholder(thumbnail);
                }
                Glide.with(context).load(shown.urls.get(position)).apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (mark != null) {
                                    shown.progressIndicator.detach(mark);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (mark != null) {
                                    shown.progressIndicator.detach(mark);
                                }
                                return false;
                            }
                        })
                        .into(image);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (shown.indexIndicator != null) {
                    shown.indexIndicator.select(position, count);
                }
            }
        });
        int start = Math.max(0, Math.min(shown.position, count - 1));
        pager.setCurrentItem(start, false);
        if (shown.indexIndicator != null) {
            shown.indexIndicator.select(start, count);
        }
        viewer.setContentView(root);
        dialog = viewer;
        viewer.show();
    }
}
