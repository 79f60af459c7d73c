// Stand-in for AndEngine (GLES1): a modifier of shapes, with its finish listener type.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public interface IShapeModifier extends IModifier<IShape> {
	public static interface IShapeModifierListener {
		/**
		 * Called once, in the update in which the modifier finishes.
		 */
		public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape);
	}
}
