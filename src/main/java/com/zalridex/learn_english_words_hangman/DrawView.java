package com.zalridex.learn_english_words_hangman;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws the hangman in a 150 by 150 design grid. Each error from 1 to 8 adds one part, so errorNum
 * 0 draws nothing and values above 8 draw the full figure.
 */
public class DrawView extends View {
    Paint paint = new Paint();
    private Canvas canvas;
    private int errorNum;
    private float ratio;

    public DrawView(Context context) {
        super(context);
        init();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    private void init() {
        paint.setColor(Color.rgb(40, 66, 131));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    /**
     * Maps a design-grid size to pixels. Below the screen density (view under 150 dp) it shrinks
     * in proportion; otherwise it converts dp to px. E.g. a 120 px view gives ratio 0.8, so
     * scale(150) = 120.
     */
    private float scale(float size){
        if (ratio < getResources().getDisplayMetrics().density) {
            return size * ratio;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        float width = Math.min(canvas.getHeight(), canvas.getWidth());
        // scale() reads ratio, so scale() must not be called before this line in onDraw.
        ratio = width / 150;
        if (ratio > 5) {
            ratio = 5;
        }
        // The figure's side is 150 dp, unless the view is smaller, in which case it fills the
        // view.
        float side = width > scale(150f) ? scale(150f) : width;
        // Horizontal offset that centres the figure; it is added to x coordinates.
        float left = canvas.getWidth()/2-side/2;
        float strokeWidth = scale(2f);
        // Keeps strokes at least one pixel wide when a small ratio shrinks scale(2).
        if (strokeWidth < 1){
            strokeWidth = 1;
        }
        paint.setStrokeWidth(strokeWidth);
        //drawing the base
        if (errorNum >= 1) {
            canvas.drawLine(left + scale (3f), scale (142f), left + scale(142f), scale (142f ), paint);
            canvas.drawLine(left + scale (39f), scale (142f), left + scale(39f), scale (8f ), paint);
            canvas.drawLine(left + scale (39f), scale (8f), left + scale(108f), scale (8f ), paint);
        }

        //draw the head
        if (errorNum >= 2) canvas.drawCircle(left + scale (108f), scale (43f), scale (10f), paint);

        //draw the body
        if (errorNum >= 3) canvas.drawLine(left + scale(108f), scale(53f), left + scale(108f), scale(95f), paint);

        //draw the right arm
        if (errorNum >= 4) canvas.drawLine(left + scale(108f), scale(74f), left + scale(87f), scale(56f), paint);

        //draw the left arm
        if (errorNum >= 5) canvas.drawLine(left + scale(108f), scale(74f), left + scale(129f), scale(56f), paint);

        //draw the left leg
        if (errorNum >= 6) canvas.drawLine(left + scale(108f), scale(95f), left + scale(87f), scale(115f), paint);

        //draw the right leg
        if (errorNum >= 7) canvas.drawLine(left + scale(108f), scale(95f), left + scale(129f), scale(115f), paint);

        //draw the noose
        if (errorNum >= 8) canvas.drawLine(left + scale(108f), scale(8f), left + scale(108f), scale(33f), paint);
    }

}
