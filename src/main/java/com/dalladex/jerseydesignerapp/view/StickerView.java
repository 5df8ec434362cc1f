/*
 * A bare bitmap item without text that starts centred on the view at its own size, unless that
 * exceeds 80% of either side. Delete, edit and top gestures from ItemView go to an optional
 * listener and do nothing while none is set. It has no click hook, so a tap only puts it in edit
 * and brings it to the top.
 */
package com.dalladex.jerseydesignerapp.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A sticker bitmap on the picture; it starts at the centre at its own size, at most 80% of the
 * view.
 */
public class StickerView extends ItemView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView v);

        void onTop(StickerView v);
    }

    /**
     * Stays null until set; every hook checks it first.
     */
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context, 0.5f);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setBitmap(Bitmap bitmap) {
        setItemBitmap(bitmap);
    }

    @Override
    float fitScale(int width, int height, Bitmap bitmap) {
        // In a 1080x1920 view, a 200x200 sticker gives min(1, 4.32, 7.68) = 1, its native size,
        // while a 2000x1000 one gives min(1, 0.432, 1.536) = 0.432 and is 864 px wide.
        return Math.min(1f, Math.min(0.8f * width / bitmap.getWidth(), 0.8f * height / bitmap.getHeight()));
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
    void onItemTop() {
        if (operationListener != null) {
            operationListener.onTop(this);
        }
    }
}
