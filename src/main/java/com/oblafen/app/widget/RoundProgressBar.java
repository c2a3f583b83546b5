/*
 * Draws upload progress as a ring over a dimmed disc. setProgress clamps the value into 0..100 and
 * invalidates, and onDraw reads the stored value to size the arc and write the percentage. The
 * four paints are configured once in the constructor and reused on every draw, and the arc
 * rectangle is refilled each frame rather than allocated.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.oblafen.app.R;

/**
 * Round progress over the avatar while it uploads: a dimmed disc, a ring track, an arc for the
 * progress (0-100, clockwise from the top) and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    /**
     * Full scale of the progress, so 50 maps to a 180-degree sweep in onDraw.
     */
    private static final int MAX = 100;

    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text size are given in dp and multiplied by density, so 3 dp becomes 9
        // px at density 3.
        float density = getResources().getDisplayMetrics().density;
        mCoverPaint.setColor(getResources().getColor(R.color.widget_progress_cover));
        mTrackPaint.setColor(getResources().getColor(R.color.widget_progress_track));
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(3 * density);
        mArcPaint.setColor(getResources().getColor(R.color.widget_accent));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(getResources().getColor(R.color.widget_background));
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: -5 draws 0% and 130 draws 100%.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fits the smaller side, so a 100x80 view gets radius 40 centred at (50, 40).
        float radius = Math.min(cx, cy);
        // The ring is inset by the stroke width so the stroke stays inside the disc; with radius
        // 40 and a 9 px stroke the ring sits at 31.
        float ring = radius - mArcPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, mCoverPaint);
        canvas.drawCircle(cx, cy, ring, mTrackPaint);
        mArcRect.set(cx - ring, cy - ring, cx + ring, cy + ring);
        // Start angle -90 is twelve o'clock and a positive sweep runs clockwise; 25% gives 360 *
        // 25 / 100 = 90 degrees.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / MAX, false, mArcPaint);
        // Ascent is negative and descent positive, so subtracting half their sum from cy centres
        // the glyphs vertically.
        float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", cx, textY, mTextPaint);
    }
}
