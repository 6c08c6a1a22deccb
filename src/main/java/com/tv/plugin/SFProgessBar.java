/*
 * Custom view that paints three layers on every draw: a filled background across the whole view, a
 * filled bar whose width is the progress percent of the view width, and a stroked frame. The
 * setters store the new value and invalidate, so the next draw picks it up. The colours stay 0,
 * which is transparent, until setColor is called.
 */
package com.tv.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar: the background colour across, the progress colour over its share, and a
 * frame in the border colour.
 */
public class SFProgessBar extends View {
    private Paint paint = new Paint();
    private int progressColor;
    private int backgroundColor;
    private int borderColor;
    private int progress;

    public SFProgessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int progressColor, int backgroundColor, int borderColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * progress is a percent, 0 to 100.
     */
    public void setProgress(int progress) {
        // Stored as given, with no clamping to 0 to 100.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(progressColor);
        // Float division keeps fractions: on a 300 px wide bar, progress 45 fills to 135 px. The
        // same Paint is reused for every layer, so only its style and colour change between them.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        // Width and height minus one keep the right and bottom edges of the stroke inside the view
        // bounds.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
    }
}
