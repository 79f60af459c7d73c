/*
 * Base for jewel items: each holds a visual effect and the jewel it belongs to, forwards draw and
 * update calls to the effect, and leaves firing to subclasses.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.BaseItemEffect;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public abstract class BaseItem
{
	/**
	 * May be null, in which case drawing and updating do nothing.
	 */
	protected BaseItemEffect mItemEffect = null;
	protected Jewel mJewel = null;
	
	public BaseItem(BaseItemEffect effect, Jewel jewel)
	{
		mItemEffect = effect;
		mJewel = jewel;
	}
	
	// fire the item specific effect.
	public abstract void onFire(HexagonBlock hexBlock);
	
	public void onDraw(GL10 pGL, Camera pCamera)
	{
		if(mItemEffect != null) mItemEffect.onDraw(pGL, pCamera);
	}
	
	public void onUpdate(float pSecondsElapsed)
	{
		if(mItemEffect != null) mItemEffect.onUpdate(pSecondsElapsed);
	}
}
