/*
 * Coin item: when fired, passes the block and its own coin effect to the board helper; the cast
 * holds because the constructor stores a CoinEffect.
 */
package com.valberia.jewelslink.item;

import com.valberia.jewelslink.effects.CoinEffect;
import com.valberia.jewelslink.jewels.GameBoardHelper;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;

public class ItemCoin extends BaseItem
{
	public ItemCoin(Jewel jewel)
	{
		super(new CoinEffect(jewel), jewel);
	}

	// fire the item specific effect.
	@Override public void onFire(HexagonBlock hexBlock)
	{
		GameBoardHelper.instance.fireCoin(hexBlock, (CoinEffect) mItemEffect);
	}

}
