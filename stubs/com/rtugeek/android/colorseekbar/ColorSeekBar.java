package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small stand-in for the ColorSeekBar library, which no registry serves: a bar of fixed colours
 * with a position. Touching or dragging along it picks the colour under the finger. Once first laid
 * out it reports its colour once and then tells the init-done listener; before that a new position
 * is kept without a report.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private boolean initDone;
    private OnColorChangeListener onColorChangeListener;
    private OnInitDoneListener onInitDoneListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int position, int alpha, int color);
    }

    public interface OnInitDoneListener {
        void done();
    }

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    public void setOnInitDoneListener(OnInitDoneListener listener) {
        onInitDoneListener = listener;
    }

    /** The position of the colour on the bar, or -1 when the bar does not hold it. */
    public int getColorIndexPosition(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) return i;
        }
        return -1;
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(COLORS.length - 1, position));
        invalidate();
        if (initDone) report();
    }

    private void report() {
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(position, Color.alpha(COLORS[position]), COLORS[position]);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!initDone && w > 0) {
            initDone = true;
            report();
            if (onInitDoneListener != null) onInitDoneListener.done();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int touched = (int) (event.getX() * COLORS.length / Math.max(1, getWidth()));
            if (touched != position || action == MotionEvent.ACTION_DOWN) setColorBarPosition(touched);
            return true;
        }
        return action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * cell, getHeight() / 4f, (i + 1) * cell, getHeight() * 3 / 4f, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle((position + 0.5f) * cell, getHeight() / 2f, getHeight() / 2f, paint);
        paint.setColor(COLORS[position]);
        canvas.drawCircle((position + 0.5f) * cell, getHeight() / 2f, getHeight() / 2f - 3, paint);
    }
}
