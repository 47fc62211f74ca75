/*
 * Custom button drawn entirely in onDraw. It shows a rounded background with centered text or,
 * once startAnim sets the loading flag, a 270-degree arc that advances 10 degrees per frame. The
 * setters invalidate the view so the next frame reflects the change, and clear stops the frame
 * loop.
 */
package com.soltenix.cfdweather.function.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带进度的按钮：平时显示文字，startAnim()后显示转动的圆弧，clear()后恢复文字
 */
public class ProgressButton extends View {
	private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint proPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String buttonText = "";
	private boolean loading;
	private float startAngle;

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		bgPaint.setColor(Color.GRAY);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		proPaint.setColor(Color.WHITE);
		proPaint.setStyle(Paint.Style.STROKE);
		proPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		setClickable(true);
	}

	public void setBgColor(int color) {
		bgPaint.setColor(color);
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setProColor(int color) {
		proPaint.setColor(color);
		invalidate();
	}

	public void setButtonText(String text) {
		buttonText = text;
		setContentDescription(text);
		invalidate();
	}

	//开始转动
	public void startAnim() {
		loading = true;
		invalidate();
	}

	//恢复成文字按钮
	public void clear() {
		loading = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the height as the corner radius makes the ends fully round; the same value is the
		// vertical center for both the arc and the text.
		float radius = getHeight() / 2f;
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, bgPaint);
		if (loading) {
			float r = getHeight() / 4f;
			RectF arc = new RectF(getWidth() / 2f - r, radius - r, getWidth() / 2f + r, radius + r);
			canvas.drawArc(arc, startAngle, 270, false, proPaint);
			// The modulo keeps the angle in the range 0 to 350, and the redraw requested next
			// advances it again while loading stays true.
			startAngle = (startAngle + 10) % 360;
			postInvalidateOnAnimation();
		} else {
			// Centers the text vertically, since ascent is negative: for example, radius 40,
			// ascent -30 and descent 8 give a baseline of 40 + 11 = 51.
			float baseline = radius - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(buttonText, getWidth() / 2f, baseline, textPaint);
		}
	}
}
