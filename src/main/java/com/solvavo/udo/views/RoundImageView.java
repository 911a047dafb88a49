/*
 * Draws the image clipped to a circle centred in the view, then strokes an outer and an inner ring
 * around it, each one thickness wide. Thickness and both colours come once from the
 * roundedimageview attributes; one stroke paint is recoloured between the rings.
 */
package com.solvavo.udo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvavo.udo.R;

/**
 * 圆形图片，可带内外两圈边框(roundedimageview 属性)
 */
public class RoundImageView extends ImageView {
	private int borderThickness;
	private int borderInsideColor;
	private int borderOutsideColor;
	private final Path clip = new Path();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, Color.TRANSPARENT);
		borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, Color.TRANSPARENT);
		a.recycle();
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(borderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The smaller half-side sets the radius, so a 100x60 view gets centre (50,30) and radius
		// 30.
		float radius = Math.min(cx, cy);
		clip.reset();
		// Two thicknesses are left for the rings: with thickness 4 and radius 30 the image radius
		// is 22.
		clip.addCircle(cx, cy, radius - 2 * borderThickness, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderThickness > 0) {
			border.setColor(borderOutsideColor);
			// A stroke is centred on its path, so this ring spans radius 26 to 30 in that example.
			canvas.drawCircle(cx, cy, radius - borderThickness / 2f, border);
			border.setColor(borderInsideColor);
			// This ring spans 22 to 26, meeting the image edge.
			canvas.drawCircle(cx, cy, radius - borderThickness * 1.5f, border);
		}
	}
}
