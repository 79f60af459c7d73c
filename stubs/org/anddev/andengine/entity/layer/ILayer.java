// Stand-in for AndEngine (GLES1): a layer of a scene, an ordered list of entities.
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.IEntity;

public interface ILayer extends IEntity {
	public void addEntity(IEntity pEntity);

	public boolean removeEntity(IEntity pEntity);

	public int getEntityCount();

	public IEntity getEntity(int pIndex);
}
