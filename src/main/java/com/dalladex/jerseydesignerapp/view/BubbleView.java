package com.dalladex.jerseydesignerapp.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * The text bubbles' shared part: a bubble image with text drawn on it, straight or curved.
 */
abstract class BubbleView<T extends BubbleView<T>> extends ItemView {

    // Each bubble's OperationListener is this, typed to the bubble itself.
    interface Listener<T> {
        void onDeleteClick();

        void onEdit(T v);

        void onClick(T v);

        void onTop(T v);
    }

    // While true the text is drawn along an arc; read on every draw.
    public boolean isInCurve;

    Listener<T> operationListener;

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

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @Override
    void onItemDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    void onItemEdit() {
        if (operationListener != null) {
            operationListener.onEdit(self());
        }
    }

    @Override
    void onItemClick() {
        if (operationListener != null) {
            operationListener.onClick(self());
        }
    }

    @Override
    void onItemTop() {
        if (operationListener != null) {
            operationListener.onTop(self());
        }
    }
}
