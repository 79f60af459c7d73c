/*
 * Multi-thunder item: pairs its jewel with a multi-thunder effect and, when fired, hands only the
 * block to the board helper, not the effect.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.MultiThunderEffect;
import com.valberia.jewelslink.jewels.GameBoardHelper;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

public class ItemMultiThunder extends BaseItem
{
	public ItemMultiThunder(Jewel jewel)
	{
		super(new MultiThunderEffect(jewel), jewel);
	}

	@Override public void onFire(HexagonBlock hexBlock)
	{
		GameBoardHelper.instance.fireMultiThunder(hexBlock);
	}
}
