// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which is published on JitPack only, not on
// Maven Central, so it can't be had here: a View that draws its data set as a pie (or a ring, with a hole), one
// slice per entry in proportion to its value and in its colour, with the entries' labels and value texts, a
// centre text, a description and a legend. A drag turns it, a tap highlights a slice.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private static final float LEGEND_TEXT_SIZE = 10f;
    private static final float LEGEND_FORM_SIZE = 8f;

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean usePercentValues;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private Typeface centerTextTypeface;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;
    private Highlight[] highlights;
    private float phaseY = 1f;

    // Where the last drawing put the pie and its slices, for the touch handling.
    private float centerX, centerY, radius, innerRadius;
    private float[] sliceStarts = new float[0], sliceSweeps = new float[0];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastTouchAngle, angularVelocity;
    private long lastTouchTime;
    private boolean dragging;

    /**
     * Only the constructor used when inflating from layout XML exists here; MPAndroidChart's
     * PieChart also has one that takes just a Context and one that adds a default style attribute.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(PieData data) {
        this.data = data;
        highlights = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are drawn as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** Room left free around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /** How much of its speed a turned pie keeps from frame to frame after it is let go: 0 stops it at once. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** The translucent ring around the hole reaches out to this, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from the right. */
    public void setRotationAngle(float angle) {
        // A negative angle stays negative here, so -30 stays -30, while MPAndroidChart first
        // brings the angle into the range 0 up to 360, giving 330. The pie draws the same either
        // way, since only the direction of the angle matters for drawing.
        rotationAngle = angle % 360f;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
        invalidate();
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    /** Pulls the named slices out of the pie by their data set's selection shift; null clears them. */
    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    /** Lets the slices grow from nothing to their full sizes over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean isHighlighted(int index) {
        if (highlights != null) {
            for (Highlight h : highlights) {
                if (h != null && (int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    private String valueText(IPieDataSet set, PieEntry entry, float total) {
        float value = usePercentValues && total > 0 ? entry.getValue() / total * 100f : entry.getValue();
        ValueFormatter formatter = set.getValueFormatter();
        return formatter != null ? formatter.getPieLabel(value, entry) : String.valueOf(value);
    }

    private void usePaint(TextPaint p, int color, Typeface typeface, float sizeDp, Paint.Align align) {
        p.setColor(color);
        p.setTypeface(typeface);
        p.setTextSize(dp(sizeDp));
        p.setTextAlign(align);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        if (data == null || data.getDataSet().getEntryCount() == 0) {
            usePaint(textPaint, Color.rgb(247, 189, 51), null, 12f, Paint.Align.CENTER);
            canvas.drawText("No chart data available.", content.centerX(), content.centerY(), textPaint);
            return;
        }
        IPieDataSet set = data.getDataSet();
        int count = set.getEntryCount();
        if (legend.isEnabled()) {
            drawLegend(canvas, set, content);
        }
        float total = 0f;
        int shown = 0;
        for (int i = 0; i < count; i++) {
            float value = Math.abs(set.getEntryForIndex(i).getValue());
            total += value;
            shown += value > 0 ? 1 : 0;
        }

        // Texts drawn outside the pie need room beside it for their value lines and themselves.
        boolean valuesOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelsOutside = drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float part1 = set.getValueLinePart1Length(), part2 = set.getValueLinePart2Length();
        float shift = dp(set.getSelectionShift());
        float halfWidth = content.width() / 2f - shift, halfHeight = content.height() / 2f - shift;
        radius = Math.min(halfWidth, halfHeight);
        if (valuesOutside || labelsOutside) {
            float textWidth = 0f;
            for (int i = 0; i < count; i++) {
                PieEntry entry = set.getEntryForIndex(i);
                if (valuesOutside) {
                    usePaint(textPaint, 0, set.getValueTypeface(), set.getValueTextSize(), Paint.Align.LEFT);
                    textWidth = Math.max(textWidth, textPaint.measureText(valueText(set, entry, total)));
                }
                if (labelsOutside && entry.getLabel() != null) {
                    usePaint(textPaint, 0, entryLabelTypeface, entryLabelTextSize, Paint.Align.LEFT);
                    textWidth = Math.max(textWidth, textPaint.measureText(entry.getLabel()));
                }
            }
            float fitting = Math.min((halfWidth - textWidth - dp(4)) / (1f + part1 + part2),
                    (halfHeight - dp(set.getValueTextSize())) / (1f + part1));
            radius = Math.max(fitting, radius * 0.4f);
        }
        if (radius <= 0) {
            return;
        }
        centerX = content.centerX();
        centerY = content.centerY();
        innerRadius = drawHole ? radius * holeRadius / 100f : 0f;

        // The slices, from the rotation angle on, clockwise; a gap of the slice space parts them.
        float gap = shown > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        sliceStarts = new float[count];
        sliceSweeps = new float[count];
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float sweep = total > 0 ? 360f * Math.abs(set.getEntryForIndex(i).getValue()) / total * phaseY : 0f;
            sliceStarts[i] = angle;
            sliceSweeps[i] = sweep;
            if (sweep > gap) {
                float outer = isHighlighted(i) ? radius + shift : radius;
                paint.setColor(set.getColor(i));
                canvas.drawPath(slicePath(outer, angle + gap / 2f, sweep - gap), paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            float ring = radius * transparentCircleRadius / 100f;
            if (ring > innerRadius) {
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(centerX, centerY, ring, Path.Direction.CW);
                path.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawPath(path, paint);
            }
            if (Color.alpha(holeColor) > 0) {
                paint.setColor(holeColor);
                canvas.drawCircle(centerX, centerY, innerRadius, paint);
            }
        }

        for (int i = 0; i < count; i++) {
            if (sliceSweeps[i] > 0) {
                drawSliceTexts(canvas, set, i, total, valuesOutside, labelsOutside);
            }
        }

        if (drawCenterText && centerText.length() > 0) {
            usePaint(textPaint, Color.BLACK, centerTextTypeface, 12f, Paint.Align.LEFT);
            float room = innerRadius > 0 ? innerRadius * 1.4f : radius;
            StaticLayout layout = new StaticLayout(centerText, textPaint, (int) Math.max(1, room),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(centerX - room / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        if (description.isEnabled()) {
            usePaint(textPaint, description.getTextColor(), null, 8f, Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(description.getYOffset()), textPaint);
        }
    }

    private Path slicePath(float outer, float start, float sweep) {
        Path path = new Path();
        if (sweep >= 359.99f) {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(centerX, centerY, outer, Path.Direction.CW);
            if (innerRadius > 0) {
                path.addCircle(centerX, centerY, innerRadius, Path.Direction.CCW);
            }
            return path;
        }
        path.arcTo(new RectF(centerX - outer, centerY - outer, centerX + outer, centerY + outer), start, sweep);
        if (innerRadius > 0) {
            path.arcTo(new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius,
                    centerY + innerRadius), start + sweep, -sweep);
        } else {
            path.lineTo(centerX, centerY);
        }
        path.close();
        return path;
    }

    /** The entry's label above its value text, on the slice or at the end of a value line outside it. */
    private void drawSliceTexts(Canvas canvas, IPieDataSet set, int i, float total, boolean valuesOutside,
                                boolean labelsOutside) {
        PieEntry entry = set.getEntryForIndex(i);
        double mid = Math.toRadians(sliceStarts[i] + sliceSweeps[i] / 2f);
        float dx = (float) Math.cos(mid), dy = (float) Math.sin(mid);
        String label = drawEntryLabels ? entry.getLabel() : null;
        String value = valueText(set, entry, total);

        float onSlice = innerRadius > 0 ? (innerRadius + radius) / 2f : radius * 0.6f;
        drawTextPair(canvas, set, labelsOutside ? null : label, valuesOutside ? null : value,
                centerX + dx * onSlice, centerY + dy * onSlice, Paint.Align.CENTER);

        if (valuesOutside || labelsOutside) {
            float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float out = radius + radius * set.getValueLinePart1Length() * (set.isValueLineVariableLength() ? Math.abs(dy) : 1f);
            float bendX = centerX + dx * out, bendY = centerY + dy * out;
            float endX = bendX + Math.signum(dx == 0 ? 1 : dx) * radius * set.getValueLinePart2Length();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getValueLineWidth()));
            paint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : set.getValueLineColor());
            Path line = new Path();
            line.moveTo(centerX + dx * start, centerY + dy * start);
            line.lineTo(bendX, bendY);
            line.lineTo(endX, bendY);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            boolean right = dx >= 0;
            drawTextPair(canvas, set, labelsOutside ? label : null, valuesOutside ? value : null,
                    endX + (right ? dp(2) : -dp(2)), bendY, right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        }
    }

    /** Draws up to two lines of text centred on y: the label in the entry label style, then the value. */
    private void drawTextPair(Canvas canvas, IPieDataSet set, String label, String value, float x, float y,
                              Paint.Align align) {
        float labelHeight = label != null ? dp(entryLabelTextSize) : 0f;
        float valueHeight = value != null ? dp(set.getValueTextSize()) : 0f;
        float top = y - (labelHeight + valueHeight) / 2f;
        if (label != null) {
            usePaint(textPaint, entryLabelColor, entryLabelTypeface, entryLabelTextSize, align);
            canvas.drawText(label, x, top + labelHeight * 0.85f, textPaint);
        }
        if (value != null) {
            usePaint(textPaint, set.getValueTextColor(), set.getValueTypeface(), set.getValueTextSize(), align);
            canvas.drawText(value, x, top + labelHeight + valueHeight * 0.85f, textPaint);
        }
    }

    /**
     * Lists each entry's colour and label in lines, placed by the legend's alignments; unless it is drawn inside,
     * the space it takes on its side is taken from the content.
     */
    private void drawLegend(Canvas canvas, IPieDataSet set, RectF content) {
        usePaint(textPaint, legend.getTextColor(), null, LEGEND_TEXT_SIZE, Paint.Align.LEFT);
        float form = dp(LEGEND_FORM_SIZE), formSpace = dp(5), xSpace = dp(legend.getXEntrySpace());
        float lineHeight = dp(LEGEND_TEXT_SIZE) * 1.2f + dp(legend.getYEntrySpace());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<List<Integer>> lines = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        float lineWidth = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            float width = form + formSpace + (label == null ? 0f : textPaint.measureText(label));
            boolean wrap = !lines.isEmpty() && (vertical
                    || legend.isWordWrapEnabled() && lineWidth + xSpace + width > content.width());
            if (lines.isEmpty() || wrap) {
                lines.add(new ArrayList<>());
                widths.add(0f);
                lineWidth = width;
            } else {
                lineWidth += xSpace + width;
            }
            lines.get(lines.size() - 1).add(i);
            widths.set(widths.size() - 1, lineWidth);
        }
        float blockWidth = 0f;
        for (float w : widths) {
            blockWidth = Math.max(blockWidth, w);
        }
        float blockHeight = lines.size() * lineHeight;
        float yOffset = dp(legend.getYOffset());
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = content.top + yOffset;
                break;
            case BOTTOM:
                top = content.bottom - blockHeight - yOffset;
                break;
            default:
                top = content.centerY() - blockHeight / 2f;
        }
        for (int l = 0; l < lines.size(); l++) {
            float width = vertical ? blockWidth : widths.get(l);
            float x;
            switch (legend.getHorizontalAlignment()) {
                case LEFT:
                    x = content.left;
                    break;
                case RIGHT:
                    x = content.right - width;
                    break;
                default:
                    x = content.centerX() - width / 2f;
            }
            float baseline = top + l * lineHeight + dp(LEGEND_TEXT_SIZE);
            for (int i : lines.get(l)) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, baseline - form, x + form, baseline, paint);
                x += form + formSpace;
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null) {
                    canvas.drawText(label, x, baseline, textPaint);
                    x += textPaint.measureText(label);
                }
                x += xSpace;
            }
        }
        if (!legend.isDrawInsideEnabled()) {
            if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                content.left += blockWidth + xSpace;
            } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= blockWidth + xSpace;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top += blockHeight + yOffset;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom -= blockHeight + yOffset;
            }
        }
    }

    /** The angle of a point around the pie's centre, in degrees clockwise from the right, 0 up to 360. */
    private float angleOf(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (angle + 360f) % 360f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                angularVelocity = 0f;
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = angle;
                lastTouchTime = event.getEventTime();
                if (rotationEnabled && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && rotationEnabled) {
                    float delta = ((angle - lastTouchAngle) % 360f + 540f) % 360f - 180f;
                    angularVelocity = delta / Math.max(1L, event.getEventTime() - lastTouchTime);
                    setRotationAngle(rotationAngle + delta);
                }
                lastTouchAngle = angle;
                lastTouchTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (highlightPerTapEnabled) {
                        tapAt(event.getX(), event.getY(), angle);
                    }
                    performClick();
                } else if (rotationEnabled && Math.abs(angularVelocity) > 0.01f) {
                    postOnAnimation(new Runnable() {
                        private long last = System.currentTimeMillis();

                        @Override
                        public void run() {
                            long now = System.currentTimeMillis();
                            setRotationAngle(rotationAngle + angularVelocity * (now - last));
                            last = now;
                            angularVelocity *= dragDecelerationFrictionCoef;
                            if (Math.abs(angularVelocity) > 0.001f && !dragging) {
                                postOnAnimation(this);
                            }
                        }
                    });
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap on a slice highlights it, and a tap on the highlighted one, or beside the slices, clears it. */
    private void tapAt(float x, float y, float angle) {
        double distance = Math.hypot(x - centerX, y - centerY);
        float shift = data == null ? 0f : dp(data.getDataSet().getSelectionShift());
        int hit = -1;
        if (distance >= innerRadius && distance <= radius + shift) {
            for (int i = 0; i < sliceSweeps.length; i++) {
                float into = ((angle - sliceStarts[i]) % 360f + 360f) % 360f;
                if (sliceSweeps[i] > 0 && into < sliceSweeps[i]) {
                    hit = i;
                    break;
                }
            }
        }
        // A tap changes only the highlight and redraws. In MPAndroidChart a tap also informs the
        // chart's value-selected listener, but this stub has no way to register one.
        highlightValues(hit < 0 || isHighlighted(hit) ? null : new Highlight[]{new Highlight(hit)});
    }
}
