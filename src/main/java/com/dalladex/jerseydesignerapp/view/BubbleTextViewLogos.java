package com.dalladex.jerseydesignerapp.view;

import android.content.Context;

/**
 * A text bubble of the logo maker; it starts at the centre of the view.
 */
public class BubbleTextViewLogos extends BubbleView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextViewLogos v);

        void onClick(BubbleTextViewLogos v);

        void onTop(BubbleTextViewLogos v);
    }

    private OperationListener operationListener;

    public BubbleTextViewLogos(Context context, int textColor, long id) {
        super(context, textColor, 0.5f);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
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
