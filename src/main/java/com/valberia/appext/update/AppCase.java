package com.valberia.appext.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.util.Debug;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The maker's game catalogue. The catalogue server cannot be reached, so the catalogue is the
 * asset appcase.xml shipped with the game:
 * {@code <appcase><app id=".." package=".." suggestion=".."/>...</appcase>}.
 * Each game's status is looked up on this device when the catalogue is read.
 */
public class AppCase {

	private static final String ASSET_CATALOGUE = "appcase.xml";

	private static final String TAG_APP = "app";
	private static final String ATTR_ID = "id";
	private static final String ATTR_PACKAGE = "package";
	private static final String ATTR_SUGGESTION = "suggestion";

	public static AppCase instance;

	private final List<GameItem> mGameItems = new ArrayList<GameItem>();

	/**
	 * Reads the catalogue. A catalogue that cannot be read is logged and leaves the list empty.
	 * @param pAppID the catalogue id of the running game (the shipped catalogue is the same for
	 *        every game, so it is not needed to read it).
	 */
	public AppCase(final Context pContext, final int pAppID) {
		instance = this;

		final PackageManager packageManager = pContext.getPackageManager();
		try {
			final InputStream inputStream = pContext.getAssets().open(ASSET_CATALOGUE);
			try {
				final XmlPullParser parser = Xml.newPullParser();
				parser.setInput(inputStream, null);
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && TAG_APP.equals(parser.getName())) {
						final AppDef appDef = new AppDef(
								Integer.parseInt(parser.getAttributeValue(null, ATTR_ID)),
								Integer.parseInt(parser.getAttributeValue(null, ATTR_SUGGESTION)),
								parser.getAttributeValue(null, ATTR_PACKAGE));
						mGameItems.add(new GameItem(appDef, isInstalled(packageManager, appDef.packageName) ? 1 : 0));
					}
				}
			} finally {
				inputStream.close();
			}
		} catch (final IOException e) {
			Debug.e(e);
		} catch (final XmlPullParserException e) {
			Debug.e(e);
		}
	}

	public List<GameItem> getGameItems() {
		return mGameItems;
	}

	private static boolean isInstalled(final PackageManager pPackageManager, final String pPackageName) {
		try {
			pPackageManager.getPackageInfo(pPackageName, 0);
			return true;
		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
