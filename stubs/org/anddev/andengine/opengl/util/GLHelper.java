// Stand-in for AndEngine (GLES1): GL state helpers; nothing is drawn, so they do nothing.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	private GLHelper() {
	}

	public static void enableCulling(final GL10 pGL) {
	}

	public static void disableCulling(final GL10 pGL) {
	}
}
