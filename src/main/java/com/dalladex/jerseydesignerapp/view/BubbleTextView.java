package com.dalladex.jerseydesignerapp.view;

import android.content.Context;

/**
 * The jersey's name bubble; it starts centred at 35% of the view height, above the number.
 */
public class BubbleTextView extends BubbleView<BubbleTextView> {

    public interface OperationListener extends Listener<BubbleTextView> {
    }

    public BubbleTextView(Context context, int textColor, long id) {
        super(context, textColor, 0.35f);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
