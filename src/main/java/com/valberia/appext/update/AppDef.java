package com.valberia.appext.update;

/**
 * One game of the maker's catalogue, as the catalogue describes it.
 */
public class AppDef {

	public final int appID;
	/** How strongly the game is suggested to players of other games; 0 or less means never. */
	public final int gameSuggestion;
	public final String packageName;

	public AppDef(final int pAppID, final int pGameSuggestion, final String pPackageName) {
		appID = pAppID;
		gameSuggestion = pGameSuggestion;
		packageName = pPackageName;
	}
}
