// Stand-in for AndEngine (GLES1): the view the game is shown in; a plain View that hands its touch events to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/**
	 * Kept only; nothing is rendered.
	 */
	public void setEGLConfigChooser(final boolean pNeedDepth) {
	}

	/**
	 * The engine that gets this view's touch events.
	 */
	public void setRenderer(final Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if (mEngine != null) {
			return mEngine.onTouch(this, pEvent);
		}
		return super.onTouchEvent(pEvent);
	}
}
