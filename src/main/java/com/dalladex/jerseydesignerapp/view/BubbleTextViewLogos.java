package com.dalladex.jerseydesignerapp.view;

import android.content.Context;

/**
 * A text bubble of the logo maker; it starts at the centre of the view.
 */
public class BubbleTextViewLogos extends BubbleView<BubbleTextViewLogos> {

    public interface OperationListener extends Listener<BubbleTextViewLogos> {
    }

    public BubbleTextViewLogos(Context context, int textColor, long id) {
        super(context, textColor, 0.5f);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
