/*
 * Draws a seek bar with a text label above each tick and a marker bitmap on each tick, and maps
 * the chosen tick to a text size. onMeasure makes the view taller than the height super measured,
 * which leaves room for the labels. onDraw spaces max + 1 ticks evenly across the width inside the
 * padding. Both onDraw and getSize read the current progress against tables that wrap by modulo.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.belbevik.core.R;

public class SizeSeekbar extends AppCompatSeekBar {
    private float yOffset = 10;
    /**
     * Labels are picked by tick index modulo 4, so a max above 3 repeats them from the start.
     */
    private String tickTitles[]={"小号","标准","大号","特大号"};
    /**
     * Sizes in sp, matched to tickTitles by index; getSize returns these raw values, not pixels.
     */
    private int  mTextSize[]={15,16,19,21};
    private Rect rect = new Rect();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SizeSeekbar(Context context) {
        this(context,null);
    }

    public SizeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(getResources().getColor(R.color.text,null));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The sizes super measured are kept. Height gets yOffset extra pixels, so 40 becomes 50.
        height = (int) (height + yOffset);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        rect.left = getPaddingLeft();
        rect.right = width-getPaddingRight();
        rect.top = height/2 - 1;
        rect.bottom = rect.top + 5;
        // The padded width the ticks are spread over, for example 400 - 20 - 20 = 360.
        int maxWidth = rect.width();
        int max = getMax();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_selected_a);

        // Every label is measured and drawn at the first size, converted from sp to pixels for the
        // current display.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,mTextSize[0], getResources().getDisplayMetrics()));
        for (int i = 0; i <= max; i++) {

            Rect textRect = new Rect();
            textPaint.getTextBounds(tickTitles[i%tickTitles.length], 0, tickTitles[i%tickTitles.length].length(),
                    textRect);

            // Tick i sits at an even share of the padded width: with maxWidth 360, max 3 and left
            // padding 20, tick 1 lands at 360*1/3+20 = 140.
            int spotWidth= maxWidth*i/max+getPaddingLeft();
            // The first label starts at its tick, and the middle labels are centred on their
            // ticks. The last label is centred on maxWidth, which leaves out the left padding: a
            // 40 px wide label is drawn from 360-20 = 340.
            int drawX= i==0?spotWidth:(i==max? maxWidth-textRect.width()/2:spotWidth-textRect.width()/2);


            // The text baseline is a sixth of the view height, in the upper part above the marker
            // row.
            canvas.drawText(tickTitles[i%tickTitles.length], drawX, height/2/3, textPaint);

            // No marker is drawn at the current progress, so only the thumb shows there.
            if(i!=getProgress()){
                canvas.drawBitmap(bitmap, spotWidth-bitmap.getWidth()/2, height/2-bitmap.getHeight()/2, textPaint);
            }
        }
    }

    /**
     * Progress 2 gives 19, and progress 5 wraps to index 1 and gives 16.
     */
    public float getSize(){
        return mTextSize[getProgress()%mTextSize.length];
    }
}
