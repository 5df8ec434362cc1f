/*
 * Draws one movable item over the screen and turns touches into moves, resizes and rotations of
 * it. The matrix maps the bitmap's own coordinates onto the view. place() sets the matrix once,
 * when both the bitmap and the view size are known. onTouchEvent changes it, and onDraw
 * concatenates it to draw the bitmap and the text, then maps the corners to draw the handles.
 * Subclasses choose the starting scale (fitScale), whether the text curves (curved) and what
 * delete, edit, top and click mean through the onItem hooks. A down on the delete handle fires
 * onItemDelete, a down on the body fires onItemEdit then onItemTop, and an up after no movement
 * fires onItemClick.
 */
package com.dalladex.jerseydesignerapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A full-size overlay holding one item: a bitmap, with optional text on it, that keeps its own
 * position, scale and rotation in a Matrix. While in edit a frame and two corner handles show:
 * delete at the top-left corner, resize/rotate at the bottom-right one. Shared by the three text
 * bubbles and StickerView.
 */
abstract class ItemView extends View {

    /**
     * The gesture in progress; it is NONE between gestures and after a delete, so moves are
     * ignored then.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;

    // Text drawn on the item; stays null for stickers.
    String text;
    /**
     * Centre alignment is set in the constructor, so x = w / 2 centres the text. The size is reset
     * on every draw.
     */
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    /**
     * Maps bitmap coordinates to view coordinates; it is the only state that says where the item
     * is, how big it is and how it is turned.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The matrix as it was when a resize began. Each move applies its scale and angle to this
     * base, so they do not compound from one move to the next.
     */
    private final Matrix startMatrix = new Matrix();
    /**
     * Scratch inverse of matrix, used to turn a touch into bitmap coordinates for hit testing.
     */
    private final Matrix inverse = new Matrix();
    // Default height of the item's centre, as a fraction of the view height.
    private final float centreY;
    /**
     * Once true, later size changes and bitmaps no longer move the item, so a user's placement
     * survives relayouts.
     */
    private boolean placed;
    /**
     * While true, the frame and handles are drawn and the two handles accept touches.
     */
    private boolean inEdit;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Radius of the handles, drawn and touched.
    private final float radius;
    /**
     * A down must travel farther than this before a drag counts, so a tap that jitters by a few
     * pixels is still a click.
     */
    private final int touchSlop;
    private final Path path = new Path();
    private final RectF oval = new RectF();

    private int mode = NONE;
    private boolean moved;
    /**
     * downX/downY hold where the drag began, for the slop test; lastX/lastY hold the previous
     * move, for incremental translation.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Resize state fixed at the down: the item's centre in view pixels, and the finger's distance
     * and angle from it.
     */
    private float centreX, centreYPx, startDistance, startAngle;

    ItemView(Context context, float centreY) {
        super(context);
        this.centreY = centreY;
        float density = getResources().getDisplayMetrics().density;
        // The handles are 14 dp, so with a density of 2 the radius is 28 px, both for drawing and
        // for touch.
        radius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.GRAY);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    abstract void onItemDelete();

    abstract void onItemEdit();

    abstract void onItemTop();

    /**
     * No-op by default; StickerView does not override it, so a tap on a sticker only triggers edit
     * and top.
     */
    void onItemClick() {
    }

    boolean curved() {
        return false;
    }

    // Starting scale of the item: bubbles fit 60% of the width and 20% of the height.
    float fitScale(int width, int height, Bitmap bitmap) {
        // Example: a 1080x1920 view and a 500x200 bitmap give min(648/500, 384/200) = min(1.296,
        // 1.92) = 1.296, so the item is 648 px wide.
        return Math.min(0.6f * width / bitmap.getWidth(), 0.2f * height / bitmap.getHeight());
    }

    /**
     * place() acts only the first time, so a bitmap set later is drawn with the existing matrix.
     */
    void setItemBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers the case where the bitmap arrived before the view had a size; setItemBitmap
        // covers the opposite order.
        place();
    }

    // Puts the item at its default place once, as soon as both the bitmap and the size are known.
    private void place() {
        int w = getWidth();
        int h = getHeight();
        // Zero sizes are possible before the first layout; returning early lets the other caller
        // do the placing later.
        if (placed || bitmap == null || w == 0 || h == 0) {
            return;
        }
        float scale = fitScale(w, h, bitmap);
        matrix.setScale(scale, scale);
        // With the numbers above and centreY 0.35, the 648x259.2 item is moved to (540 - 324, 672
        // - 129.6) = (216, 542.4), so its centre sits at (540, 672).
        matrix.postTranslate(w / 2f - bitmap.getWidth() * scale / 2, h * centreY - bitmap.getHeight() * scale / 2);
        placed = true;
    }

    // The item's corners on screen: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        // Uses the bitmap's unscaled size; mapping through the matrix follows any rotation, so the
        // corners are the real screen corners. Indices 0-1 are the delete handle and 4-5 the
        // resize handle.
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Concatenating the matrix lets the bitmap and text be drawn in bitmap coordinates, so
        // both follow scale and rotation. Restoring before the handles keeps the frame stroke and
        // handle circles at a fixed screen size.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (text != null && text.length() > 0) {
            drawText(canvas, bitmap.getWidth(), bitmap.getHeight());
        }
        canvas.restore();

        if (inEdit) {
            float[] c = corners();
            path.reset();
            path.moveTo(c[0], c[1]);
            path.lineTo(c[2], c[3]);
            path.lineTo(c[4], c[5]);
            path.lineTo(c[6], c[7]);
            path.close();
            canvas.drawPath(path, framePaint);

            // The cross and arrow marks span half the handle radius to each side of the corner.
            float d = radius / 2;
            canvas.drawCircle(c[0], c[1], radius, deletePaint);
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, markPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, markPaint);
            canvas.drawCircle(c[4], c[5], radius, resizePaint);
            // A two-headed diagonal arrow.
            float e = d / 2;
            canvas.drawLine(c[4] - d, c[5] - d, c[4] + d, c[5] + d, markPaint);
            canvas.drawLine(c[4] - d, c[5] - d, c[4] - d + e, c[5] - d, markPaint);
            canvas.drawLine(c[4] - d, c[5] - d, c[4] - d, c[5] - d + e, markPaint);
            canvas.drawLine(c[4] + d, c[5] + d, c[4] + d - e, c[5] + d, markPaint);
            canvas.drawLine(c[4] + d, c[5] + d, c[4] + d, c[5] + d - e, markPaint);
        }
    }

    // Draws the text centred on the item (w x h, untransformed), straight or along an arc.
    private void drawText(Canvas canvas, float w, float h) {
        // Starts at 45% of the bitmap height; fitText may then shrink it to the available width.
        textPaint.setTextSize(h * 0.45f);
        if (curved()) {
            // A circle arc bowing upwards: chord 90% of the width, its top at 55% of the height.
            float chord = w * 0.9f;
            float sag = h * 0.25f;
            // Radius from chord and sag: r = (c^2/4 + s^2) / (2s). For a 500x200 bitmap the chord
            // is 450 and the sag 50, so r = (50625 + 2500) / 100 = 531.25 and half = asin(225 /
            // 531.25), about 25.1 degrees.
            float r = (chord * chord / 4 + sag * sag) / (2 * sag);
            float half = (float) Math.toDegrees(Math.asin(chord / 2 / r));
            float top = h * 0.55f;
            // The circle's top point lies at 55% of the height, and the chord ends sit one sag
            // lower. In the example they are at 110 and 160 px of a 200 px bitmap.
            oval.set(w / 2 - r, top, w / 2 + r, top + 2 * r);
            path.reset();
            // In Android's angles, 270 is straight up, so the sweep is centred on the top of the
            // circle and the text runs left to right over it.
            path.addArc(oval, 270 - half, 2 * half);
            // The text must fit 90% of the arc length; in the example that is 531.25 x 0.875 rad,
            // about 465 px, giving a limit of about 418 px.
            fitText((float) (r * Math.toRadians(2 * half)) * 0.9f);
            canvas.drawTextOnPath(text, path, 0, 0, textPaint);
        } else {
            fitText(w * 0.9f);
            // ascent is negative, so this baseline puts the middle of the glyphs' height at h / 2.
            float y = h / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, w / 2, y, textPaint);
        }
    }

    /**
     * Only shrinks the text, never enlarges it. Width scales linearly with size, so text 600 px
     * wide at size 90 with a limit of 450 drops to size 67.5.
     */
    private void fitText(float maxWidth) {
        float width = textPaint.measureText(text);
        if (width > maxWidth) {
            textPaint.setTextSize(textPaint.getTextSize() * maxWidth / width);
        }
    }

    private boolean onItem(float x, float y) {
        // A matrix scaled to zero has no inverse; such an item can no longer be hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The test runs in bitmap space, so a rotated item is hit on its true turned outline and
        // not on its screen bounding box.
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    /**
     * A circle of the handle radius around the corner; it reaches outside the item, so handle
     * touches work beyond its edge.
     */
    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Refusing the down before a bitmap exists lets the touch pass to whatever lies below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The handles are tested before the body, so a corner touch that is also on the
                // item goes to the handle.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    mode = NONE;
                    onItemDelete();
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = RESIZE;
                    // The resize pivots on the bitmap's centre mapped to the screen, so a drag
                    // keeps that point fixed.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    centreX = centre[0];
                    centreYPx = centre[1];
                    startMatrix.set(matrix);
                    startDistance = (float) Math.hypot(x - centreX, y - centreYPx);
                    startAngle = (float) Math.atan2(y - centreYPx, x - centreX);
                    return true;
                }
                if (!onItem(x, y)) {
                    // Refusing the down means this view gets no more events of the gesture, so
                    // stacked full-size items and the screen below can take it.
                    return false;
                }
                mode = DRAG;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                // Edit is reported before top for every down on the body, even one that turns into
                // a drag.
                onItemEdit();
                onItemTop();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Until the finger leaves the slop circle nothing moves. Once it has, moved
                    // stays true for the rest of the gesture.
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        break;
                    }
                    moved = true;
                    // lastX still holds the down point the first time, so the distance covered
                    // inside the slop is not lost.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == RESIZE) {
                    float distance = (float) Math.hypot(x - centreX, y - centreYPx);
                    // Too close to the centre the item would vanish.
                    if (distance < radius) {
                        break;
                    }
                    // Scale and angle depend only on where the finger is now. A handle 100 px from
                    // the centre dragged to 150 px gives 1.5, and a finger turned from 0 to 90
                    // degrees round the centre rotates the item 90 degrees.
                    float scale = distance / startDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - centreYPx, x - centreX) - startAngle);
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centreX, centreYPx);
                    matrix.postRotate(angle, centreX, centreYPx);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only an unmoved drag counts as a click; resizes and handle touches never do.
                if (mode == DRAG && !moved) {
                    onItemClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Moves, ups and cancels are consumed for the rest of any gesture whose down was accepted.
        return true;
    }
}
