/*
 * Stand-in for speedviewlib's SpeedView, which no registry here serves. A gauge view that keeps
 * its value and its maximum and draws the value as an arc over a half circle, with the number
 * under it. Only the members that the app calls (and its tests read) are here.
 */
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint value = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF arc = new RectF();

    private float maxSpeed = 100f;
    private float speed;
    private ValueAnimator animator;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(Color.LTGRAY);
        value.setStyle(Paint.Style.STROKE);
        value.setColor(Color.rgb(0x15, 0x65, 0xC0));
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public float getSpeed() {
        return speed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    /** Moves to the value at once. */
    public void speedTo(float speed) {
        speedTo(speed, 0);
    }

    /** Moves from the shown value to the new one over the given milliseconds. */
    public void speedTo(float speed, long duration) {
        if (animator != null)
            animator.cancel();

        animator = ValueAnimator.ofFloat(this.speed, speed).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SpeedView.this.speed = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The share of the scale that the value fills, from 0 to 1. */
    protected float fraction() {
        return maxSpeed > 0 ? Math.max(0f, Math.min(1f, speed / maxSpeed)) : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth() / 2f, getHeight() * 0.8f) - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.8f;

        track.setStrokeWidth(stroke);
        value.setStrokeWidth(stroke);
        text.setTextSize(stroke * 1.5f);
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawArc(arc, 180, 180, false, track);
        canvas.drawArc(arc, 180, 180 * fraction(), false, value);
        canvas.drawText(String.format("%.0f / %.0f", speed, maxSpeed), cx, cy, text);
    }
}
