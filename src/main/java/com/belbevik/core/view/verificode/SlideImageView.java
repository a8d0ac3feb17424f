package com.belbevik.core.view.verificode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Puzzle of the slide captcha: the background with its gap, and the piece drawn over it at the
 * gap's height. The background is scaled to the view's width (the height follows its aspect), the
 * piece by the same factor. Positions are kept in the original image's pixels, which is what the
 * server checks: setMove takes the slider's fraction and getMoveX returns the piece's left edge.
 */
public class SlideImageView extends View {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();

    private Bitmap background;
    private Bitmap piece;
    /**
     * Top of the piece, in image pixels, as given by the server
     */
    private int pieceY;
    /**
     * Left of the piece, in image pixels
     */
    private int moveX;

    public SlideImageView(@NonNull Context context) {
        super(context);
    }

    public SlideImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a new puzzle with the piece back at the left edge. Either bitmap may be null when it
     * could not be decoded; nothing is drawn for it then.
     */
    public void setImageBitmap(Bitmap background, Bitmap piece, int y) {
        boolean sizeChanged = this.background == null || background == null
                || this.background.getWidth() != background.getWidth()
                || this.background.getHeight() != background.getHeight();
        this.background = background;
        this.piece = piece;
        this.pieceY = y;
        this.moveX = 0;
        if (sizeChanged) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Moves the piece to fraction (0 to 1) of the way across: 0 is the left edge, 1 puts the
     * piece's right edge on the image's right edge.
     */
    public void setMove(double fraction) {
        if (background == null) {
            return;
        }
        int range = background.getWidth() - (piece == null ? 0 : piece.getWidth());
        double clamped = Math.max(0d, Math.min(1d, fraction));
        moveX = (int) Math.round(range * clamped);
        invalidate();
    }

    /**
     * Left edge of the piece in image pixels, e.g. 132 for a 280 px image with a 50 px piece
     * dragged 57% of the way.
     */
    public int getMoveX() {
        return moveX;
    }

    /**
     * Puts the piece back at the left edge.
     */
    public void setReDraw() {
        moveX = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (background == null || background.getWidth() == 0) {
            setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = background.getWidth() + getPaddingLeft() + getPaddingRight();
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = Math.round(contentWidth * (float) background.getHeight() / background.getWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * View pixels per image pixel.
     */
    private float scale() {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return background == null || background.getWidth() == 0 ? 1f : contentWidth / (float) background.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background == null) {
            return;
        }
        float scale = scale();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        srcRect.set(0, 0, background.getWidth(), background.getHeight());
        dstRect.set(left, top, left + background.getWidth() * scale, top + background.getHeight() * scale);
        canvas.drawBitmap(background, srcRect, dstRect, bitmapPaint);

        if (piece != null) {
            float pieceLeft = left + moveX * scale;
            float pieceTop = top + pieceY * scale;
            srcRect.set(0, 0, piece.getWidth(), piece.getHeight());
            dstRect.set(pieceLeft, pieceTop, pieceLeft + piece.getWidth() * scale, pieceTop + piece.getHeight() * scale);
            canvas.drawBitmap(piece, srcRect, dstRect, bitmapPaint);
        }
    }
}
