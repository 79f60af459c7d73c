package com.valberia.appext.util;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.BaseShapeDurationModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves a shape on a circle around the position it has when the modifier starts: the angle
 * (degrees) sweeps from fromAngle to toAngle while the radius goes from fromRadius to toRadius,
 * both following the ease function. With toRadius 0 the shape spins in and ends where it started.
 */
public class RoundMoveModifier extends BaseShapeDurationModifier {

	private final float mFromAngle;
	private final float mToAngle;
	private final float mFromRadius;
	private final float mToRadius;

	private float mCenterX;
	private float mCenterY;

	public RoundMoveModifier(final float pDuration, final float pFromAngle, final float pToAngle, final float pFromRadius,
			final float pToRadius, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		mFromAngle = pFromAngle;
		mToAngle = pToAngle;
		mFromRadius = pFromRadius;
		mToRadius = pToRadius;
	}

	@Override
	protected void onSetInitialValues(final IShape pShape) {
		mCenterX = pShape.getX();
		mCenterY = pShape.getY();
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
		final double angle = Math.toRadians(mFromAngle + (mToAngle - mFromAngle) * pPercentageDone);
		final float radius = mFromRadius + (mToRadius - mFromRadius) * pPercentageDone;
		pShape.setPosition(mCenterX + radius * (float) Math.cos(angle), mCenterY + radius * (float) Math.sin(angle));
	}
}
