// Stand-in for MPAndroidChart 2.x BarChart (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** A plain View that keeps its BarData and draws one bar per entry, with values, x labels and a legend. */
public class BarChart extends View {
    private static final int BAR_COLOR = Color.rgb(90, 152, 242);
    private static final float LABEL_TEXT_DP = 10f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no data set this stub draws an empty view, where MPAndroidChart draws
        // its no-data text.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getYVals();
        List<String> labels = data.getXVals();
        float dp = getResources().getDisplayMetrics().density;
        float labelSize = LABEL_TEXT_DP * dp;
        float valueSize = set.getValueTextSize() * dp;
        float legendSize = legend.getTextSize() * dp;
        boolean labelsAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + valueSize * 1.5f + (labelsAtBottom ? 0 : labelSize * 1.5f);
        float bottom = getHeight() - getPaddingBottom() - legendSize * 1.5f - (labelsAtBottom ? labelSize * 1.5f : 0);
        int slots = labels == null ? 0 : labels.size();
        float max = 0;
        for (BarEntry e : entries) {
            slots = Math.max(slots, e.getXIndex() + 1);
            max = Math.max(max, e.getVal());
        }
        if (slots == 0 || bottom <= top) {
            return;
        }
        float slot = (right - left) / slots;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp);
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int i = 0; xAxis.isDrawGridLinesEnabled() && i < slots; i++) {
            canvas.drawLine(left + (i + 0.5f) * slot, top, left + (i + 0.5f) * slot, bottom, paint);
        }
        // Each enabled axis is drawn here only as a bare line. MPAndroidChart also draws its value
        // labels.
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        ValueFormatter formatter = set.getValueFormatter();
        for (BarEntry e : entries) {
            // Negative values are clamped to a zero-height bar, where MPAndroidChart draws them
            // below the zero line.
            float height = max > 0 ? (bottom - top) * Math.max(0, e.getVal()) / max : 0;
            float x = left + e.getXIndex() * slot;
            paint.setColor(BAR_COLOR);
            canvas.drawRect(x + slot * 0.15f, bottom - height, x + slot * 0.85f, bottom, paint);
            String text = formatter != null ? formatter.getFormattedValue(e.getVal(), e, 0, viewPortHandler)
                    : String.valueOf(e.getVal());
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(valueSize);
            canvas.drawText(text, x + slot / 2, bottom - height - valueSize * 0.4f, paint);
        }
        paint.setTextSize(labelSize);
        float labelY = labelsAtBottom ? bottom + labelSize * 1.2f : getPaddingTop() + labelSize;
        for (int i = 0; labels != null && i < labels.size(); i++) {
            canvas.drawText(labels.get(i), left + (i + 0.5f) * slot, labelY, paint);
        }
        float baseline = getHeight() - getPaddingBottom() - legendSize * 0.3f;
        paint.setTextSize(legendSize);
        if (set.getLabel() != null && set.getLabel().length() > 0) {
            paint.setColor(BAR_COLOR);
            canvas.drawRect(left, baseline - legendSize * 0.8f, left + legendSize * 0.8f, baseline, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), left + legendSize * 1.2f, baseline, paint);
        }
        if (description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, baseline, paint);
        }
    }
}
