package com.valberia.appext.update;

/**
 * A catalogue game together with its state on this device.
 */
public class GameItem {

	public final AppDef appDef;
	/** 0 when the game's package is not installed on this device, 1 when it is. */
	public final int gameStatus;

	public GameItem(final AppDef pAppDef, final int pGameStatus) {
		appDef = pAppDef;
		gameStatus = pGameStatus;
	}
}
