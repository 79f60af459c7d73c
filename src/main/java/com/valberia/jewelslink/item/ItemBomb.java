/*
 * Bomb item: builds a bomb effect for its jewel and, when fired, hands the block to the shared
 * board helper's bomb routine.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.BombEffect;
import com.valberia.jewelslink.jewels.GameBoardHelper;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

public class ItemBomb extends BaseItem
{

	public ItemBomb(Jewel jewel)
	{
		super(new BombEffect(jewel), jewel);
	}
	
	@Override public void onFire(HexagonBlock hexBlock)
	{
		GameBoardHelper.instance.fireBomb(hexBlock);
	}

}
