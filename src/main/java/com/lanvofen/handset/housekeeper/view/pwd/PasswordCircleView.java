/*
 * Draws one filled, anti-aliased circle in a settable color (black by default), centered in the
 * view's padded content area. The radius is half the smaller content side. One Paint is created in
 * init, which every constructor calls. setColor stores the new color and triggers a redraw.
 */
package com.lanvofen.handset.housekeeper.view.pwd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PasswordCircleView extends View {
    private Paint mPaint;
    private int color = Color.BLACK;//圆圈默认颜色

    public PasswordCircleView(Context context) {
        super(context);
        init();
    }

    public PasswordCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100×60 view with 10 padding on each side has 80×40 of content, halving to
        // 40×20. The radius is then 20 and the center is at (50, 30).
        double width = getWidth() - getPaddingLeft() - getPaddingRight();
        width *= 0.5;
        double height = getHeight() - getPaddingTop() - getPaddingBottom();
        height *= 0.5;
        double startx = getPaddingLeft();
        double starty = getPaddingTop();
        // The (int) cast truncates, so an odd content size loses half a pixel of radius.
        int radius = (int) Math.min(width, height);//画圆的半径
        mPaint.setColor(color);
        canvas.drawCircle((int) (startx + width), (int) (starty + height), radius, mPaint);
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate schedules onDraw, so the new color appears on the next frame.
        invalidate();
    }
}
