package com.valberia.appext.ui;

import javax.microedition.khronos.opengles.GL10;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A shape that holds its own contents (drawn and updated by the subclass in onDrawContents and
 * onUpdateContents) and managed child entities. Children are placed in the container's own
 * unscaled coordinates; the container's position and scale (about its top left corner) carry
 * them. Contents are drawn first, then the children in the order they were added. Each update
 * runs the container's modifiers, then the children, then onUpdateContents. Entities may be added
 * and removed at any time, also by a child during its own update; removing an entity that is not
 * a child does nothing.
 */
public abstract class EntityContainer extends Shape {

	private final List<IEntity> mEntities = new ArrayList<IEntity>();

	public EntityContainer(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public EntityContainer(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
		mScaleCenterX = 0;
		mScaleCenterY = 0;
	}

	// ==================================================
	// MANAGED ENTITIES
	// ==================================================

	public void addEntity(final IEntity pEntity) {
		mEntities.add(pEntity);
		pEntity.setParent(this);
	}

	public void removeEntity(final IEntity pEntity) {
		if (mEntities.remove(pEntity) && pEntity.getParent() == this) {
			pEntity.setParent(null);
		}
	}

	public void clearManagedEntities() {
		for (int i = 0; i < mEntities.size(); i++) {
			final IEntity entity = mEntities.get(i);
			if (entity.getParent() == this) {
				entity.setParent(null);
			}
		}
		mEntities.clear();
	}

	/**
	 * Moves pShape, a child of pFrom placed in pFrom's coordinates, to the same place on screen
	 * in pTo's coordinates (through scene coordinates), so it can be added to pTo.
	 */
	public static void convertPositionToTargetCoordinates(final IShape pShape, final EntityContainer pFrom,
			final EntityContainer pTo) {
		final float[] scene = pFrom.convertLocalToSceneCoordinates(pShape.getX(), pShape.getY());
		final float sceneX = scene[0];
		final float sceneY = scene[1];
		final float[] local = pTo.convertSceneToLocalCoordinates(sceneX, sceneY);
		pShape.setPosition(local[0], local[1]);
	}

	// ==================================================
	// DRAW AND UPDATE
	// ==================================================

	protected abstract void onDrawContents(GL10 pGL, Camera pCamera);

	protected abstract void onUpdateContents(float pSecondsElapsed);

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		pGL.glPushMatrix();
		onApplyTransformations(pGL);
		onDrawContents(pGL, pCamera);
		final IEntity[] entities = snapshot();
		for (int i = 0; i < entities.length; i++) {
			entities[i].onDraw(pGL, pCamera);
		}
		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final IEntity[] entities = snapshot();
		for (int i = 0; i < entities.length; i++) {
			// an entity removed earlier in this update is not updated any more
			if (mEntities.contains(entities[i])) {
				entities[i].onUpdate(pSecondsElapsed);
			}
		}
		onUpdateContents(pSecondsElapsed);
	}

	private IEntity[] snapshot() {
		return mEntities.toArray(new IEntity[mEntities.size()]);
	}

	@Override
	protected void onApplyVertices(final GL10 pGL) {
		// a container has no vertices of its own
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		// a container has no vertices of its own
	}
}
