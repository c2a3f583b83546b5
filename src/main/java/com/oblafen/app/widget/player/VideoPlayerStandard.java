package com.oblafen.app.widget.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The car video on the detail page: JiaoZi's standard player, with its cover image
 * (thumbImageView) and its setUp(url, title, screen).
 */
public class VideoPlayerStandard extends JzvdStd {

    // JiaoZi builds the full-screen copy of a player through this constructor.
    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
