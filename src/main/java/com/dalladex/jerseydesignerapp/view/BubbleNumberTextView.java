package com.dalladex.jerseydesignerapp.view;

import android.content.Context;

/**
 * The jersey's number bubble; it starts centred at 55% of the view height, below the name.
 */
public class BubbleNumberTextView extends BubbleView<BubbleNumberTextView> {

    public interface OperationListener extends Listener<BubbleNumberTextView> {
    }

    public BubbleNumberTextView(Context context, int textColor, long id) {
        super(context, textColor, 0.55f);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
