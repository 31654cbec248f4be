/*
 * Extends ProgressBar to paint a text label over the drawn bar, centred both ways.
 */
package com.norrano.share.all.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal ProgressBar that draws the text given by setText in the middle of the bar.
 */
public class TextProgressBar extends ProgressBar {
    private String text = "";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 scaled pixels, which is 28 pixels at a scaledDensity of 2.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
    }

    public synchronized void setText(String text) {
        this.text = text;
        // invalidate queues a redraw so the new text appears; synchronized shares the lock with
        // onDraw.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative, so this puts the text's vertical middle on the view's centre line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
