package com.cydevo.video.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a full rim circle with a bar arc drawn over it, clockwise from the
 * top. The progress is the arc's sweep in degrees (0 to 360).
 */
public class ProgressWheel extends View {

    /**
     * Sweep of the bar in degrees from the top. setProgress stores it unchanged, so 360 draws the
     * full ring and 0 draws no bar.
     */
    private int progress = 0;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Like the other setters, this only stores the value and asks for a redraw; onDraw reads it on
     * the next pass.
     */
    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        barPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    public void setRimWidth(int rimWidth) {
        rimPaint.setStrokeWidth(rimWidth);
        invalidate();
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the circle, so it is inset by half the wider stroke to stay inside
        // the view.
        float inset = Math.max(rimPaint.getStrokeWidth(), barPaint.getStrokeWidth()) / 2;
        // The circle takes the shorter side and is centred along the longer one. For example,
        // 200x300 gives size 200, left 0 and top 50.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 starts the bar at the top, because 0 degrees is three o'clock. The rim is drawn
        // first so the bar covers it.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
