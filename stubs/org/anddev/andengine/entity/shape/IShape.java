// Stand-in for AndEngine (GLES1): a positioned, sized, scaled, rotated and faded entity that modifiers can change.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Declares a shape's position, size, scale, rotation and alpha access, its shape-modifier list,
 * point and collision tests, and conversion between local and scene coordinates.
 */
public interface IShape extends IEntity {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public float getBaseWidth();

	public float getBaseHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public void setRotation(float pRotation);

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	public float getScaleX();

	public void setScale(float pScale);

	public void setScale(float pScaleX, float pScaleY);

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	public void setAlpha(float pAlpha);

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);

	public void addShapeModifier(IModifier<IShape> pShapeModifier);

	public boolean removeShapeModifier(IModifier<IShape> pShapeModifier);

	public void clearShapeModifiers();

	public boolean contains(float pX, float pY);

	public boolean collidesWith(IShape pOtherShape);

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalToSceneCoordinates(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
