/*
 * Clock item: when fired, it detaches its clock effect from the jewel, then passes that same
 * effect with the block to the board helper.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.ClockEffect;
import com.valberia.jewelslink.jewels.GameBoardHelper;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

public class ItemClock extends BaseItem
{
	public ItemClock(Jewel jewel)
	{
		super(new ClockEffect(jewel), jewel);
	}

	// fire the item specific effect.
	@Override public void onFire(HexagonBlock hexBlock)
	{
		// The constructor stores a ClockEffect, so this cast holds.
		ClockEffect clockEffect = (ClockEffect) mItemEffect;
		
		// Runs before fireClock, so the helper gets an effect already removed from the jewel.
		clockEffect.onRemovedFromJewel();
		GameBoardHelper.instance.fireClock(hexBlock, clockEffect);
	}

}
