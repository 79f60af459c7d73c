// Stand-in for AndEngine (GLES1): how the render view is sized on the screen (nothing is rendered here).
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
