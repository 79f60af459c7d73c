// Stand-in for AndEngine (GLES1): the shape base, with position, size, scale, rotation, alpha and shape modifiers (nothing is drawn).
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Position (mX, mY) is the top-left corner in the parent's coordinates. The shape's transform
 * is: scale about the scale centre, then rotate (degrees, clockwise on screen) about the
 * rotation centre, then translate by the position; both centres are local coordinates. A
 * subclass that knows the size sets mWidth/mHeight and puts both centres at the middle.
 * <p>
 * Shape modifiers advance only in this shape's own update. A modifier that finishes there is
 * removed from the shape (unless its own listener reset it and added it again). Listeners may add
 * and remove modifiers of this shape while it updates: removed ones are not updated any more in
 * that update, added ones start with the next update. Removing a running modifier does not call
 * its listener.
 * <p>
 * The draw methods only exist so that subclasses can override them: nothing is drawn and no GL
 * call is made (onManagedDraw only calls the draw steps in their order).
 */
public abstract class Shape extends Entity implements IShape, Scene.ITouchArea {
	private final float mInitialX;
	private final float mInitialY;

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;

	protected float mRotation = 0;
	protected float mRotationCenterX = 0;
	protected float mRotationCenterY = 0;

	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX = 0;
	protected float mScaleCenterY = 0;

	protected float mAlpha = 1;

	private final ArrayList<IModifier<IShape>> mShapeModifiers = new ArrayList<IModifier<IShape>>();

	public Shape(final float pX, final float pY) {
		mInitialX = pX;
		mInitialY = pY;
		mX = pX;
		mY = pY;
	}

	// ===========================================================
	// Position & size
	// ===========================================================

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public float getBaseWidth() {
		return mWidth;
	}

	@Override
	public float getBaseHeight() {
		return mHeight;
	}

	@Override
	public float getWidthScaled() {
		return getWidth() * mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return getHeight() * mScaleY;
	}

	// ===========================================================
	// Rotation, scale, alpha
	// ===========================================================

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return mScaleX;
	}

	@Override
	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	/**
	 * Does nothing: nothing is drawn.
	 */
	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	// ===========================================================
	// Shape modifiers
	// ===========================================================

	@Override
	public void addShapeModifier(final IModifier<IShape> pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	/**
	 * Removing a modifier the shape does not hold does nothing.
	 */
	@Override
	public boolean removeShapeModifier(final IModifier<IShape> pShapeModifier) {
		return mShapeModifiers.remove(pShapeModifier);
	}

	@Override
	public void clearShapeModifiers() {
		mShapeModifiers.clear();
	}

	// ===========================================================
	// Reset, update, draw
	// ===========================================================

	/**
	 * Back to the position given at construction, scale 1, rotation 0, alpha 1,
	 * visible and updated. The shape modifiers are kept.
	 */
	@Override
	public void reset() {
		super.reset();
		mX = mInitialX;
		mY = mInitialY;
		mRotation = 0;
		mScaleX = 1;
		mScaleY = 1;
		mAlpha = 1;
	}

	/**
	 * Runs the shape modifiers.
	 */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mShapeModifiers.isEmpty()) {
			return;
		}
		@SuppressWarnings("unchecked")
		final IModifier<IShape>[] modifiers = mShapeModifiers.toArray(new IModifier[mShapeModifiers.size()]);
		for (final IModifier<IShape> modifier : modifiers) {
			if (!mShapeModifiers.contains(modifier)) {
				continue;
			}
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mShapeModifiers.remove(modifier);
			}
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		if (isCulled(pCamera)) {
			return;
		}
		onInitDraw(pGL);
		onApplyTransformations(pGL);
		onApplyVertices(pGL);
		drawVertices(pGL, pCamera);
	}

	protected boolean isCulled(final Camera pCamera) {
		return false;
	}

	protected void onInitDraw(final GL10 pGL) {
	}

	protected void onApplyTransformations(final GL10 pGL) {
		applyTranslation(pGL);
		applyRotation(pGL);
		applyScale(pGL);
	}

	protected void applyTranslation(final GL10 pGL) {
	}

	protected void applyRotation(final GL10 pGL) {
	}

	protected void applyScale(final GL10 pGL) {
	}

	protected void onApplyVertices(final GL10 pGL) {
	}

	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
	}

	// ===========================================================
	// Coordinates & touch
	// ===========================================================

	/**
	 * Whether the scene point lies on the shape (its unscaled size in local coordinates).
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
	}

	/**
	 * Local to scene: this shape's transform, then that of each parent that is a shape.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = localToParent(pX, pY);
		final IEntity parent = getParent();
		if (parent instanceof Shape) {
			return ((Shape) parent).convertLocalToSceneCoordinates(point[0], point[1]);
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float[] point = new float[] { pX, pY };
		final IEntity parent = getParent();
		if (parent instanceof Shape) {
			point = ((Shape) parent).convertSceneToLocalCoordinates(pX, pY);
		}
		return parentToLocal(point[0], point[1]);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * Whether the scene-space bounding boxes of the two shapes overlap.
	 */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] mine = getSceneBounds(this);
		final float[] other = getSceneBounds(pOtherShape);
		return mine[0] <= other[2] && other[0] <= mine[2] && mine[1] <= other[3] && other[1] <= mine[3];
	}

	/**
	 * Not taken by default.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	private float[] localToParent(final float pX, final float pY) {
		// scale about the scale centre
		float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
		float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
		// rotate about the rotation centre
		if (mRotation != 0) {
			final double rad = Math.toRadians(mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - mRotationCenterX;
			final float dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * cos - dy * sin;
			y = mRotationCenterY + dx * sin + dy * cos;
		}
		return new float[] { x + mX, y + mY };
	}

	private float[] parentToLocal(final float pX, final float pY) {
		float x = pX - mX;
		float y = pY - mY;
		if (mRotation != 0) {
			final double rad = Math.toRadians(-mRotation);
			final float cos = (float) Math.cos(rad);
			final float sin = (float) Math.sin(rad);
			final float dx = x - mRotationCenterX;
			final float dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * cos - dy * sin;
			y = mRotationCenterY + dx * sin + dy * cos;
		}
		x = mScaleX != 0 ? mScaleCenterX + (x - mScaleCenterX) / mScaleX : mScaleCenterX;
		y = mScaleY != 0 ? mScaleCenterY + (y - mScaleCenterY) / mScaleY : mScaleCenterY;
		return new float[] { x, y };
	}

	/**
	 * {minX, minY, maxX, maxY} of the shape's corners in scene coordinates.
	 */
	private static float[] getSceneBounds(final IShape pShape) {
		final float w = pShape.getWidth();
		final float h = pShape.getHeight();
		final float[][] corners = {
				pShape.convertLocalToSceneCoordinates(0, 0),
				pShape.convertLocalToSceneCoordinates(w, 0),
				pShape.convertLocalToSceneCoordinates(0, h),
				pShape.convertLocalToSceneCoordinates(w, h) };
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : corners) {
			bounds[0] = Math.min(bounds[0], corner[0]);
			bounds[1] = Math.min(bounds[1], corner[1]);
			bounds[2] = Math.max(bounds[2], corner[0]);
			bounds[3] = Math.max(bounds[3], corner[1]);
		}
		return bounds;
	}
}
