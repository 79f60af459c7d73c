/*
 * Two-way blast item: the blast direction given at construction goes only into the effect, and
 * firing passes that effect with the block to the board helper.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.TwoWayBlastEffect;
import com.valberia.jewelslink.jewels.GameBoardHelper;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

public class ItemTwoWayBlast extends BaseItem
{

	public ItemTwoWayBlast(Jewel jewel, int blastDirection)
	{
		super(new TwoWayBlastEffect(jewel, blastDirection), jewel);
	}
	
	@Override public void onFire(HexagonBlock hexBlock)
	{
		TwoWayBlastEffect itemEffect = (TwoWayBlastEffect) mItemEffect;
		GameBoardHelper.instance.fireTwoWayBlast(hexBlock, itemEffect);
	}

}
