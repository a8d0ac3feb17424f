/*
 * An EditText capped at six characters that paints its own row of six input boxes with the typed
 * characters centered in them. onDraw draws the shape_input_code drawable six times, shifting the
 * canvas right by box width plus spacing each time. It then restores the canvas and calls
 * drawText, which places each character using the same spacing. Box size and spacing are fixed
 * pixel fields, not derived from the measured size.
 */
package com.belbevik.component.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class InputCodeText extends AppCompatEditText {
    // 每个输入框宽度
    private int boardWidth = 100;
    // 每个输入框高度
    private int boardHeight = 200;
    // 每个输入框间隔
    private int boardSpace = 20;
    /**
     * Reused for each box's bounds and then for each character's text bounds in drawText.
     */
    private Rect rect = new Rect();
    // 激活时候的背板
    private int[] stateFocus = {android.R.attr.state_focused};
    // 可以输入的背板
    private int[] stateEnable={ android.R.attr.state_enabled};
    // 输入框图片
    private Drawable boardImage;
    public InputCodeText(Context context) {
        this(context,null);
    }

    public InputCodeText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public InputCodeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//设置最大为6位
        boardImage= ContextCompat.getDrawable(context,R.drawable.shape_input_code);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight= getMeasuredHeight();
        // 传入进来的mode
        int widMode = MeasureSpec.getMode(widthMeasureSpec);
        int heiMode = MeasureSpec.getMode(heightMeasureSpec);
        // 通过EditText的measureSpec拿到EditText的宽和高（设置了margin和padding）
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, widMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, heiMode);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws first, so the boxes and characters are painted over the normal
        // EditText content.
        super.onDraw(canvas);
        rect.left=0;
        rect.top=0;
        rect.right=boardWidth;//背板的右边
        rect.bottom=boardHeight;//背板的下边，这里假设假设背板大小都是一样的
        //获取当前的画布状态，并把它保存起来入栈，这里可以理解为存储了canvas起始宽度和高度的数据
        int saveCount = canvas.getSaveCount();
        //保存初始状态(这里是分界点)
        canvas.save();

        //当前输入的字符数,这个方法可以获取当前输入了几个数字
        int length =getEditableText().length();
        // Each pass draws at the current origin and then translates by 100 + 20 = 120, so box i
        // starts at x = 120 * i.
        for (int i = 0; i < 6; i++) {
            //把图片放进去矩形框
            boardImage.setBounds(rect);
            // Only the box where the next character goes gets the enabled state; every other box,
            // filled or empty, gets the focused state. With three characters typed, box 3 is
            // enabled.
            if(i==length){
                boardImage.setState(stateEnable);
            }else {
                boardImage.setState(stateFocus);
            }
            //绘制框框
            boardImage.draw(canvas);
            //确定平移的距离：x
            float x=rect.right+boardSpace;//背板的右边加间隔
            //告诉画布我要保存当前所有的状态信息
            canvas.save();
            //把当前状态平移一个背板+间隔的距离
            canvas.translate(x, 0);
        }
        //循环结束之后恢复到原先保存的状态，也就是刚刚开始的原点状态
        canvas.restoreToCount(saveCount);
        canvas.translate(0, 0);
        // drawText runs after the restore, so characters are positioned from the original origin.
        drawText(canvas);
    }

    /**
     * 画数字
     * 这个是视图中最核心的部分
     * @param canvas
     */
    private void drawText(Canvas canvas) {

        int saveCount = canvas.getSaveCount();
        canvas.translate(0, 0);
        int length =getEditableText().length();
        // For character i, x is the box's left edge (120 * i) plus half the box width minus the
        // glyph bounds' center, which centers the glyph horizontally. y is half the canvas height
        // plus half the glyph height, which puts the glyph near the vertical middle.
        for (int i = 0; i < length; i++) {
            //拿到输入的字符串
            String textNunber = String.valueOf(getEditableText().charAt(i));
            // getPaint returns the view's own text paint, so size and color follow the EditText's
            // settings.
            TextPaint paint = getPaint();
            //获取字符串在paint的宽高,帮助定位x、y的位置
            paint.getTextBounds(textNunber, 0, 1, rect);
            // 定位x
            float x=(boardWidth+boardSpace)*i-rect.centerX()+boardWidth/2;
            // 定位y
            float y=canvas.getHeight()/2+rect.height()/2;
            //在画布上画字符串，x：背板宽/2，y：自己想要往下偏的距离
            canvas.drawText(textNunber, x, y, paint);
        }
        canvas.restoreToCount(saveCount);
    }
}
