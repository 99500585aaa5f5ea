/*
 * Draws the counts either as bars or as a pie, chosen by setType, with bars as the default.
 * setDatas stores the list, sums every num into maxNum and invalidates, so both modes size each
 * item by its share of the total. Bar mode narrows the bars until the bars and their equal gaps
 * fit the width, then centers them. Pie mode sweeps slices clockwise from the top and places each
 * name outside its slice.
 */
package com.welrora.app.ui.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 选择题统计  主观题统计
 * 选择题--》柱状图  主观题--》饼图
 * 需要区分题目类型，绘制不同图形
 */
public class SmallChartView extends View {
    /**
     * onDraw switches on this value, so any value other than the two constants draws nothing.
     */
    public static final int TYPE_BAR = 0;//柱状图
    public static final int TYPE_PIE = 1;//饼图

    private final int BAR_MARGIN = dip2px(30);//上下距离
    private final int BAR_DEFALUE_WIDTH = dip2px(40);//矩形默认宽度
    private final int BAR_PADDING = dip2px(10);//每次压缩矩形宽度的步长
    private final int BAR_TEXT_SIZE = dip2px(10);//字号
    private final int BAR_TEXT_MARGIN = dip2px(8);
    /**
     * Reset to the default at the start of drawBar, then shrunk there until the bars fit.
     */
    private int barWidth = BAR_DEFALUE_WIDTH;

    private int type = TYPE_BAR;//默认柱状图
    private ArrayList<ChartData> datas;

    private int grayColor = Color.parseColor("#E6E7EB");
    private int barSelectColor = Color.parseColor("#4791FF");
    private int errorColor = Color.parseColor("#FE7061");
    private int errorDefalueColor = Color.parseColor("#FFCFBF");
    private int barDefalueColor = Color.parseColor("#BFDBFB");
    private int barTextColor = Color.parseColor("#878E99");

    /**
     * 饼图颜色，按顺序循环使用
     */
    private ArrayList<Integer> pieColors = new ArrayList<>();
    private final int PIE_SIZE = dip2px(84);
    private final int PIE_TEXT_MARGIN = dip2px(8);
    private final int PIE_TEXT_SIZE = dip2px(10);

    private float maxNum;

    public SmallChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pieColors.add(Color.parseColor("#5A98F2"));
        pieColors.add(Color.parseColor("#95CEFF"));
        pieColors.add(Color.parseColor("#AAE9EB"));
        pieColors.add(Color.parseColor("#FFDDD1"));
        pieColors.add(Color.parseColor("#FFB9A3"));
        maxNum = 0;
    }

    public SmallChartView(Context context) {
        this(context, null);
    }

    public SmallChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the type without invalidating, so it takes effect at the next draw; calling it
     * before setDatas lets that redraw use it.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * maxNum holds the total rather than the maximum: nums 3, 5 and 2 give 10.
     */
    public void setDatas(ArrayList<ChartData> datas)
    {
        this.datas = datas;
        maxNum = 0;
        for (ChartData chartData : datas) {
            maxNum += chartData.num;
        }
        invalidate();
    }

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
        switch (type) {
            case TYPE_BAR:
                drawBar(canvas);
                break;
            case TYPE_PIE:
                drawPie(canvas);
                break;
        }
    }

    /**
     * 绘制柱状图
     */
    private void drawBar(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(grayColor);
        int bottomLine = getMeasuredHeight() - BAR_MARGIN;//横线
        //两头 居中 上中下横线
        canvas.drawLine(0, getMeasuredHeight() / 2, getMeasuredWidth(), getMeasuredHeight() / 2, paint);
        canvas.drawLine(0, BAR_MARGIN, getMeasuredWidth(), BAR_MARGIN, paint);
        canvas.drawLine(0, bottomLine, getMeasuredWidth(), bottomLine, paint);

        //遍历绘制柱状图
        barWidth = BAR_DEFALUE_WIDTH;
        // Starts at the default width and narrows by BAR_PADDING per step. For example, 4 bars at
        // 80px need 7 × 80 = 560px; in a 500px view the width drops to 60px, and 7 × 60 = 420
        // fits.
        int countWidth = computeCountWidth(barWidth);//原始柱状图宽度
        while (countWidth > getMeasuredWidth()) {//原始宽度大于区域 需要压缩矩形宽度
            barWidth -= BAR_PADDING;
            // If the width reaches zero before fitting, only the guide lines are drawn.
            if (barWidth <= 0) {
                return;
            }
            countWidth = computeCountWidth(barWidth);
        }
        // Centers the group: continuing the example, (500 − 420) / 2 = 40.
        int startX = (getMeasuredWidth() - countWidth) / 2;//起始点 居中
        int middleHeight = getMeasuredHeight() - BAR_MARGIN * 2;//内容高度  从上中到下中
        //绘制矩形
        for (int i = 0; i < datas.size(); i++) {
            ChartData chartData = datas.get(i);
            // Scaled against the total, so only an item holding the whole count reaches full
            // height. Example: middleHeight 200, num 3 and total 10 give a height of 60.
            int height = (int) (middleHeight * ((chartData.num) / maxNum));
            // Each step advances one bar plus one gap of equal width.
            float left = (barWidth) * 2 * i + startX;
            float top = bottomLine - height;
            float right = left + barWidth;
            float bottom = bottomLine;
            // The selected color takes precedence over the error color.
            if (chartData.isSelect) {
                paint.setColor(barSelectColor);
            } else if (chartData.isError) {
                paint.setColor(errorColor);
            } else {
                paint.setColor(barDefalueColor);
            }
            canvas.drawRect(left, top, right, bottom, paint);
            //人数
            paint.setColor(barTextColor);
            paint.setTextSize(BAR_TEXT_SIZE);
            // Count label with the 人 suffix, centered above the bar using its measured width.
            String chars = chartData.num + "人";
            float textMeasureWidth = paint.measureText(chars);
            canvas.drawText(chars, (left + right) / 2 - textMeasureWidth / 2, top - BAR_TEXT_MARGIN, paint);
            //底部文字
            Rect rect = new Rect();
            paint.getTextBounds(chartData.name, 0, chartData.name.length(), rect);
            int width = Math.abs(rect.right - rect.left);
            int height1 = Math.abs(rect.bottom - rect.top);
            // Name label centered under the bar, one text height plus BAR_TEXT_MARGIN below the
            // bottom line.
            canvas.drawText(chartData.name, (left + right) / 2 - width / 2, bottom + height1 + BAR_TEXT_MARGIN, paint);
        }
    }

    /**
     * 绘制饼图
     */
    private void drawPie(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        paint.setColor(pieColors.get(0));
        paint.setTextSize(PIE_TEXT_SIZE);

        // Canvas angles run clockwise from three o'clock, so −90 starts the first slice at twelve
        // o'clock.
        int startAngle = -90;
        //左右居中
        float left = (getMeasuredWidth() - PIE_SIZE) / 2;
        float top = (getMeasuredHeight() - PIE_SIZE) / 2;
        float right = left + PIE_SIZE;
        float bottom = top + PIE_SIZE;
        RectF rectF = new RectF(left, top, right, bottom);
        float centerX = left + PIE_SIZE / 2;
        float centerY = top + PIE_SIZE / 2;

        for (int i = 0; i < datas.size(); i++) {
            paint.setColor(pieColors.get(i % pieColors.size()));// 设置颜色
            // Each slice's share of 360 degrees. Both the sweep and the advance use 1 + angle, and
            // the compound assignment truncates startAngle to an int. Example: nums 3, 5 and 2
            // give slices starting at −90, 19 and 200 with sweeps of 109, 181 and 73.
            float angle = (datas.get(i).num / maxNum) * 360;
            canvas.drawArc(rectF, startAngle, 1 + angle, true, paint);

            //文字坐标计算
            int radius = PIE_SIZE / 2 + PIE_TEXT_MARGIN;
            // Adding 90 measures the slice's middle clockwise from twelve o'clock, so the first
            // slice above gets (int)(0 + 109 / 2) = 54. Sine gives the x offset and cosine the
            // upward y offset.
            int targetAngle = (int) (startAngle + 90 + (1 + angle) / 2);
            float xP = (float) (radius * Math.sin(Math.PI * targetAngle / 180));
            float yP = (float) (radius * Math.cos(Math.PI * targetAngle / 180));
            String text = datas.get(i).name;
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int width = Math.abs(rect.right - rect.left);
            int height = Math.abs(rect.bottom - rect.top);
            // Shifts the text so that its bounds are centered on the point on the label circle.
            float pointX = centerX + xP - width / 2;
            float pointY = centerY - yP + height / 2;
            //文字位置与圆心连线
            float dvalue = (centerY - pointY) / (centerX - pointX);
            float b = centerY - centerX * dvalue;

            float tagetX;
            float tagetY;
            //考虑宽高后区间   文字方向 区间
            if (targetAngle >= 45 && targetAngle < 135) {
                tagetX = pointX - width / 2;
                tagetY = dvalue * tagetX + b;
            } else if (targetAngle >= 135 && targetAngle < 225) {
                tagetY = pointY - height / 2;
                tagetX = (tagetY - b) / dvalue;
            } else if (targetAngle >= 225 && targetAngle < 315) {
                tagetX = pointX + width / 2;
                tagetY = dvalue * tagetX + b;
            } else {
                tagetY = pointY + height / 2;
                tagetX = (tagetY - b) / dvalue;
            }
            tagetX = pointX + (pointX - tagetX);
            tagetY = pointY + (pointY - tagetY);

            canvas.drawText(text, tagetX, tagetY, paint);

            startAngle += (1 + angle);
        }
    }

    /**
     * 计算柱状图宽度
     *
     * @param width 矩形宽度
     */
    private int computeCountWidth(int width) {
        // n bars plus n − 1 gaps, each as wide as a bar, so 2n − 1 widths in total.
        return datas.size() * width + (datas.size() - 1) * width;
    }

    /**
     * One bar or slice: num is the count, name is the label (it must be non-null), isSelect
     * highlights it and isError colors it red unless it is selected.
     */
    public static class ChartData {
        public boolean isSelect = false;//是否高亮显示
        public int num;//记录人数

        public ChartData(int num, String name, boolean isSelect) {
            this.num = num;
            this.name = name;
            this.isSelect = isSelect;
        }

        public String name;
        public boolean isError = false;//是否错误项目 选择题错误选项显示红色
    }
}
