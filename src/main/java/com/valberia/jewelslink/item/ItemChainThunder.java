/*
 * Chain-thunder item: pairs its jewel with a chain-thunder effect and, when fired, hands the block
 * to the board helper that GameBoard's constructor creates.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.ChainThunderEffect;
import com.valberia.jewelslink.jewels.GameBoardHelper;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

public class ItemChainThunder extends BaseItem
{

	public ItemChainThunder(Jewel jewel)
	{
		super(new ChainThunderEffect(jewel), jewel);
	}
	
	@Override public void onFire(HexagonBlock hexBlock)
	{
		GameBoardHelper.instance.fireChainThunder(hexBlock);
	}

}
