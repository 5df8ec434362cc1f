package com.dalladex.jerseydesignerapp.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * A text bubble of the logo maker; it starts at the centre of the view.
 */
public class BubbleTextViewLogos extends ItemView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextViewLogos v);

        void onClick(BubbleTextViewLogos v);

        void onTop(BubbleTextViewLogos v);
    }

    // While true the text is drawn along an arc; read on every draw.
    public boolean isInCurve;

    private OperationListener operationListener;

    public BubbleTextViewLogos(Context context, int textColor, long id) {
        super(context, 0.5f);
        textPaint.setColor(textColor);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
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

    @Override
    void onItemDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    void onItemEdit() {
        if (operationListener != null) {
            operationListener.onEdit(this);
        }
    }

    @Override
    void onItemClick() {
        if (operationListener != null) {
            operationListener.onClick(this);
        }
    }

    @Override
    void onItemTop() {
        if (operationListener != null) {
            operationListener.onTop(this);
        }
    }
}
