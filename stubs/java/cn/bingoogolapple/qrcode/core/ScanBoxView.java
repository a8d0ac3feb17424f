// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), written from this app's calls; not the library's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Overlay of the scanner: a square scan box in the middle, the rest dimmed.
 */
public class ScanBoxView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rectWidth;

    public ScanBoxView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x66000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        cornerPaint.setColor(0xFF1AAD19);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    /** Side of the scan box in pixels; it is kept within the view. 0 picks a default size. */
    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    /**
     * Draws only the dimmed mask, the border and the corner marks. No scan line is drawn or
     * animated here, unlike the library's scan box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int limit = Math.min(width, height);
        if (limit <= 0) {
            return;
        }
        int side = rectWidth > 0 ? Math.min(rectWidth, limit) : (int) (limit * 0.65f);
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        float right = left + side;
        float bottom = top + side;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
        float density = getResources().getDisplayMetrics().density;
        float length = Math.min(20 * density, side / 3f);
        float thick = 3 * density;
        // Corner marks.
        canvas.drawRect(left, top, left + length, top + thick, cornerPaint);
        canvas.drawRect(left, top, left + thick, top + length, cornerPaint);
        canvas.drawRect(right - length, top, right, top + thick, cornerPaint);
        canvas.drawRect(right - thick, top, right, top + length, cornerPaint);
        canvas.drawRect(left, bottom - thick, left + length, bottom, cornerPaint);
        canvas.drawRect(left, bottom - length, left + thick, bottom, cornerPaint);
        canvas.drawRect(right - length, bottom - thick, right, bottom, cornerPaint);
        canvas.drawRect(right - thick, bottom - length, right, bottom, cornerPaint);
    }
}
