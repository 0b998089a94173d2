/*
 * Stand-in for speedviewlib's PointerSpeedometer, which no registry here serves: the SpeedView
 * gauge with a pointer dot at the tip of its arc.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class PointerSpeedometer extends SpeedView {

    private final Paint pointer = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointer.setColor(Color.rgb(0xEF, 0x6C, 0x00));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        double angle = Math.toRadians(180 + 180 * fraction());
        float radius = arc.width() / 2f;
        canvas.drawCircle(arc.centerX() + radius * (float) Math.cos(angle),
                arc.centerY() + radius * (float) Math.sin(angle), radius / 8f, pointer);
    }
}
