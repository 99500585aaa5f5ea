/*
 * Bar chart of values across the full view width. setDatas stores the list, records the largest
 * value and invalidates. onDraw then draws gray top, middle and bottom guide lines and bars scaled
 * against that largest value, each with a tick and a name label beneath it. Nothing is drawn for a
 * null or empty list.
 */
package com.welrora.app.ui.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 正确率统计图
 */
public class LongChartView extends View {
    /**
     * These field initializers run after the super constructor returns, so getContext is already
     * usable inside dip2px.
     */
    private final int BAR_MARGIN = dip2px(20);//上下距离
    private final int BAR_TEXT_SIZE = dip2px(10);//字号
    private final int BAR_DEFALUE_WIDTH = dip2px(10);//矩形默认宽度
    private final int BAR_TEXT_MARGIN = dip2px(8);
    private final int LINE_LENGTH = dip2px(5);

    private ArrayList<ChartData> datas;

    private int grayColor = Color.parseColor("#E6E7EB");
    private int lineColor = Color.parseColor("#CDCED3");
    private int barDefalueColor = Color.parseColor("#5a98f2");
    private int barTextColor = Color.parseColor("#878E99");

    /**
     * Largest num in the current data, recomputed from zero on every setDatas.
     */
    private float maxNum = 0;

    public LongChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public LongChartView(Context context) {
        this(context, null);
    }

    public LongChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The list must be non-null, since it is iterated before anything else. Example: nums 4, 9, 2
     * give maxNum 9.
     */
    public void setDatas(ArrayList<ChartData> datas) {
        this.datas = datas;
        maxNum = 0;
        for (ChartData chartData : datas) {
            if (maxNum < chartData.num) {
                maxNum = chartData.num;
            }
        }
        invalidate();
    }

    /**
     * Adds 0.5 before truncating, so the result rounds to the nearest pixel: density 1.5 and 5dp
     * give 7.5 + 0.5 = 8.
     */
    public int dip2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5D);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas == null || datas.size() == 0) {
            return;
        }
        drawBar(canvas);
    }

    /**
     * 绘制柱状图
     */
    private void drawBar(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextSize(BAR_TEXT_SIZE);
        paint.setColor(grayColor);
        // The top and bottom lines sit BAR_MARGIN inside the view edges, with the third line at
        // half height.
        int bottomLine = getMeasuredHeight() - BAR_MARGIN;//横线
        //两头 居中 上中下横线
        canvas.drawLine(0, getMeasuredHeight() / 2, getMeasuredWidth(), getMeasuredHeight() / 2, paint);
        canvas.drawLine(0, BAR_MARGIN, getMeasuredWidth(), BAR_MARGIN, paint);
        canvas.drawLine(0, bottomLine, getMeasuredWidth(), bottomLine, paint);

        int margin;
        // With several bars, the gap spreads the leftover width so that the first bar starts at 0
        // and the last ends at the right edge. For example, width 400, bar 20 and 5 bars give (400
        // − 100) / 4 = 75, so bars start at 0, 95, 190, 285 and 380. A single bar sits at the left
        // edge.
        if (datas.size() == 1) {
            margin = 0;
        } else {
            margin = (getMeasuredWidth() - BAR_DEFALUE_WIDTH * datas.size()) / (datas.size() - 1);
        }
        // Space between the top and bottom guide lines, against which bar heights are scaled.
        int middleHeight = getMeasuredHeight() - BAR_MARGIN * 2;//内容高度  从上中到下中
        //绘制矩形
        for (int i = 0; i < datas.size(); i++) {
            ChartData chartData = datas.get(i);
            // The largest value reaches 80% of the content height. With middleHeight 200, num 5
            // and maxNum 10, the bar is 200 × 0.5 × 0.8 = 80 tall.
            float height = (middleHeight * ((chartData.num) / maxNum)) * 0.8f;
            float left = (BAR_DEFALUE_WIDTH) * i + i * margin;
            float top = bottomLine - height;
            float right = left + BAR_DEFALUE_WIDTH;
            float bottom = bottomLine;
            paint.setColor(barDefalueColor);
            canvas.drawRect(left, top, right, bottom, paint);
            //底部小线
            paint.setColor(lineColor);
            // Short tick of LINE_LENGTH hanging below the bar's center.
            canvas.drawLine((left + right) / 2, bottom, (left + right) / 2, bottom + LINE_LENGTH, paint);
            //底部文字
            paint.setColor(barTextColor);
            Rect rect = new Rect();
            // The label is measured so it can be centered under the bar with its baseline one text
            // height plus BAR_TEXT_MARGIN below the bottom line; name must be non-null.
            paint.getTextBounds(chartData.name, 0, chartData.name.length(), rect);
            int width = Math.abs(rect.right - rect.left);
            int height1 = Math.abs(rect.bottom - rect.top);
            float tagetX = (left + right) / 2 - width / 2;
            // A label that would run past the right edge is right-aligned to the view edge
            // instead; subtracting rect.left offsets the glyph bounds.
            if (tagetX + width > getMeasuredWidth()) {
                canvas.drawText(chartData.name, getMeasuredWidth() - width - rect.left, bottom + height1 + BAR_TEXT_MARGIN, paint);
            } else {
                canvas.drawText(chartData.name, tagetX, bottom + height1 + BAR_TEXT_MARGIN, paint);
            }
        }
    }

    /**
     * One bar: num sets its height relative to the largest num, and name is its label.
     */
    public static class ChartData {
        /**
         * @param num  数值
         * @param name 名字
         */
        public ChartData(int num, String name) {
            this.num = num;
            this.name = name;
        }

        public int num;
        public String name;
    }
}
