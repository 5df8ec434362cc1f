package com.dalladex.jerseydesignerapp.view;

import android.content.Context;

/**
 * The jersey's number bubble; it starts centred at 55% of the view height, below the name.
 */
public class BubbleNumberTextView extends BubbleView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleNumberTextView v);

        void onClick(BubbleNumberTextView v);

        void onTop(BubbleNumberTextView v);
    }

    private OperationListener operationListener;

    public BubbleNumberTextView(Context context, int textColor, long id) {
        super(context, textColor, 0.55f);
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
