// Stand-in for AndEngine (GLES1): a layer that updates (and would draw) its entities in the order added.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

/**
 * Entities may be added and removed while the layer updates them: an update walks a copy of the
 * list, skips entities removed meanwhile and leaves those added meanwhile to the next update.
 */
public class Layer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

	public Layer() {
	}

	@Override
	public void addEntity(final IEntity pEntity) {
		mEntities.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean removeEntity(final IEntity pEntity) {
		final boolean removed = mEntities.remove(pEntity);
		if (removed && pEntity.getParent() == this) {
			pEntity.setParent(null);
		}
		return removed;
	}

	@Override
	public int getEntityCount() {
		return mEntities.size();
	}

	@Override
	public IEntity getEntity(final int pIndex) {
		return mEntities.get(pIndex);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for (final IEntity entity : snapshot()) {
			if (mEntities.contains(entity)) {
				entity.onDraw(pGL, pCamera);
			}
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntity entity : snapshot()) {
			if (mEntities.contains(entity)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	private IEntity[] snapshot() {
		return mEntities.toArray(new IEntity[mEntities.size()]);
	}
}
