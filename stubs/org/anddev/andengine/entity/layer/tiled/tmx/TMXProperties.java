// Stand-in for AndEngine (GLES1): the properties of a TMX element, a plain type (the game names it only in an unused listener).
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXProperties<T> {

}
