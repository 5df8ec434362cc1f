package com.dalladex.jerseydesignerapp.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * The text bubbles' shared part: a bubble image with text drawn on it, straight or curved.
 */
abstract class BubbleView extends ItemView {

    // While true the text is drawn along an arc; read on every draw.
    public boolean isInCurve;

    BubbleView(Context context, int textColor, float centreY) {
        super(context, centreY);
        textPaint.setColor(textColor);
    }

    public void setImageResource(int resId) {
        setItemBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    boolean curved() {
        return isInCurve;
    }
}
