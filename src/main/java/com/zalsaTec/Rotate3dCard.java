package com.zalsaTec;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;

/**
 * One half of a card flip: turns the view about its vertical axis through (centerX, centerY) from
 * fromDegrees to toDegrees. GameActivity.onAnimationEnd shows DrawableTo on PressedImageButton.
 */
public class Rotate3dCard extends Animation {
	private static final long DURATION = 150;

	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	private Camera camera;

	public ImageButton PressedImageButton;
	public Drawable DrawableTo;

	public Rotate3dCard(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse, ImageButton pressedImageButton, Drawable drawableTo) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
		PressedImageButton = pressedImageButton;
		DrawableTo = drawableTo;
		setDuration(DURATION);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();

		camera.save();
		// Reversed, the depth grows from nothing to depthZ over the run; else it shrinks from depthZ to nothing.
		camera.translate(0.0f, 0.0f, reverse ? depthZ * interpolatedTime : depthZ * (1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
