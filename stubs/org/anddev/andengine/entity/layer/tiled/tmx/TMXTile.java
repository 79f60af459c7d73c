// Stand-in for AndEngine (GLES1): one tile of a TMX layer, a plain type (the game names it only in an unused listener).
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXTile {

}
