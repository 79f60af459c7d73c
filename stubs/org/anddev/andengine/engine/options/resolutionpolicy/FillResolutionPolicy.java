// Stand-in for AndEngine (GLES1): the policy that lets the render view fill the screen.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
	public FillResolutionPolicy() {
	}
}
