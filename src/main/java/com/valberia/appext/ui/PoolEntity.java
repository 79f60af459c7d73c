package com.valberia.appext.ui;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.pool.PoolItem;

/**
 * A pool item that carries one entity, so entities can be kept in an AndEngine Pool and reused.
 */
public class PoolEntity extends PoolItem {

	private IEntity mEntity;

	public PoolEntity() {
		this(null);
	}

	public PoolEntity(final IEntity pEntity) {
		mEntity = pEntity;
	}

	public void setEntity(final IEntity pEntity) {
		mEntity = pEntity;
	}

	public IEntity getEntity() {
		return mEntity;
	}
}
