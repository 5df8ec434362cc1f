package com.dalladex.jerseydesignerapp.view;

import android.content.Context;

/**
 * The jersey's name bubble; it starts centred at 35% of the view height, above the number.
 */
public class BubbleTextView extends BubbleView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView v);

        void onClick(BubbleTextView v);

        void onTop(BubbleTextView v);
    }

    private OperationListener operationListener;

    public BubbleTextView(Context context, int textColor, long id) {
        super(context, textColor, 0.35f);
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
