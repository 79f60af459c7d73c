package com.valberia.appext.tex;

import android.content.Context;

import com.valberia.appext.activity.BaseGameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * A game's texture library. Subclasses name their textures in onLoad (loadTex, loadTiledTex);
 * load then packs them into atlas textures of the size given to the constructor and loads those
 * into the engine, and afterLoad may cut sub-textures out of loaded sheets (addSubTex). Regions
 * are looked up by id.
 */
public abstract class TexBaseLib {

	/**
	 * The library loaded last; font sheets are taken from it (see ResBaseLib.load).
	 */
	private static TexBaseLib sLoadedLib = null;

	private final int mTexWidth;
	private final int mTexHeight;

	private final List<TexRequest> mRequests = new ArrayList<TexRequest>();
	private final Map<Integer, TextureRegion> mTextureRegions = new HashMap<Integer, TextureRegion>();
	private final List<Texture> mTextures = new ArrayList<Texture>();
	private final Map<String, RectangleVertexBuffer> mVertexBuffers = new HashMap<String, RectangleVertexBuffer>();

	// packing state while loading: the atlas being filled and its current shelf
	private Texture mCurrentTexture;
	private int mShelfX;
	private int mShelfY;
	private int mShelfHeight;

	protected TexBaseLib(final int pTexWidth, final int pTexHeight) {
		mTexWidth = pTexWidth;
		mTexHeight = pTexHeight;
	}

	/**
	 * The library loaded last, or null when none is loaded.
	 */
	public static TexBaseLib getLoadedLib() {
		return sLoadedLib;
	}

	// ==================================================
	// LOADING
	// ==================================================

	/**
	 * Runs onLoad, loads every texture it asked for, then runs afterLoad. When an asset cannot be
	 * read, the load stops and the error goes to BaseGameApp.onError (when the Context is one).
	 * 
	 * @return true when everything loaded.
	 */
	public boolean load(final Context pContext, final Engine pEngine) {
		mRequests.clear();
		mTextureRegions.clear();
		mTextures.clear();
		mCurrentTexture = null;
		try {
			onLoad();
			// createFromAsset puts the image on the atlas at its place; a throwaway texture, never
			// loaded, is used to read each image's size before it is placed.
			final Texture measureTexture = new Texture(mTexWidth, mTexHeight);
			for (int i = 0; i < mRequests.size(); i++) {
				final TexRequest request = mRequests.get(i);
				final TextureRegion measured = TextureRegionFactory.createFromAsset(measureTexture, pContext, request.mAsset, 0, 0);
				final int[] place = place(measured.getWidth(), measured.getHeight());
				final TextureRegion region;
				if (request.mTiled) {
					region = TextureRegionFactory.createTiledFromAsset(mCurrentTexture, pContext, request.mAsset,
							place[0], place[1], request.mColumns, request.mRows);
				} else {
					region = TextureRegionFactory.createFromAsset(mCurrentTexture, pContext, request.mAsset, place[0], place[1]);
				}
				mTextureRegions.put(request.mId, region);
			}
			final TextureManager textureManager = pEngine.getTextureManager();
			for (int i = 0; i < mTextures.size(); i++) {
				textureManager.loadTexture(mTextures.get(i));
			}
			mRequests.clear();
			sLoadedLib = this;
			afterLoad();
			return true;
		} catch (final RuntimeException e) {
			if (pContext instanceof BaseGameApp) {
				((BaseGameApp) pContext).onError(e);
			}
			return false;
		}
	}

	/**
	 * Finds room for a w by h image: left to right along the current shelf, then on a new shelf
	 * below it, then in a new atlas. Images must not be larger than the atlas size.
	 * 
	 * @return the x and y of the image in mCurrentTexture.
	 */
	private int[] place(final int pWidth, final int pHeight) {
		if (mCurrentTexture != null && mShelfX + pWidth > mTexWidth) {
			// next shelf
			mShelfX = 0;
			mShelfY += mShelfHeight;
			mShelfHeight = 0;
		}
		if (mCurrentTexture == null || mShelfY + pHeight > mTexHeight) {
			mCurrentTexture = new Texture(mTexWidth, mTexHeight);
			mTextures.add(mCurrentTexture);
			mShelfX = 0;
			mShelfY = 0;
			mShelfHeight = 0;
		}
		final int[] place = new int[] { mShelfX, mShelfY };
		mShelfX += pWidth;
		mShelfHeight = Math.max(mShelfHeight, pHeight);
		return place;
	}

	/**
	 * Names the textures to load, through loadTex and loadTiledTex.
	 */
	protected abstract void onLoad();

	/**
	 * Runs once every texture named in onLoad is loaded.
	 */
	protected void afterLoad() {
	}

	protected void loadTex(final int pId, final String pAsset) {
		mRequests.add(new TexRequest(pId, pAsset, false, 1, 1));
	}

	/**
	 * A sheet of pColumns by pRows equal tiles.
	 */
	protected void loadTiledTex(final int pId, final String pAsset, final int pColumns, final int pRows) {
		mRequests.add(new TexRequest(pId, pAsset, true, pColumns, pRows));
	}

	/**
	 * Cuts one cell out of the loaded sheet pSrcId and keeps it under pDstId. The sheet is read as
	 * a grid of pRows rows by pColumns columns and the cell is the one in row pRow, column
	 * pColumn (all counted from the top left). TexLib's calls fit this reading: the spark sheet
	 * (0, k, 1, 6) is one row of six colours side by side, and the jewel sheet (r, c, 4, 4) is
	 * four rows of four, the six colours and the round jewel in the first two rows and the final
	 * star in the bottom right cell.
	 */
	protected void addSubTex(final int pSrcId, final int pDstId, final int pRow, final int pColumn, final int pRows, final int pColumns) {
		final TextureRegion src = mTextureRegions.get(pSrcId);
		final int cellWidth = src.getWidth() / pColumns;
		final int cellHeight = src.getHeight() / pRows;
		final TextureRegion cell = TextureRegionFactory.extractFromTexture(src.getTexture(),
				src.getTexturePositionX() + pColumn * cellWidth,
				src.getTexturePositionY() + pRow * cellHeight,
				cellWidth, cellHeight);
		mTextureRegions.put(pDstId, cell);
	}

	// ==================================================
	// GETTERS
	// ==================================================

	public TextureRegion getTextureRegin(final int pId) {
		return mTextureRegions.get(pId);
	}

	public TiledTextureRegion getTiledTextureRegin(final int pId) {
		return (TiledTextureRegion) mTextureRegions.get(pId);
	}

	/**
	 * One vertex buffer per size, shared by every sprite of that size and loaded once.
	 */
	public RectangleVertexBuffer getVertexBuffer(final float pWidth, final float pHeight) {
		final String key = pWidth + "x" + pHeight;
		RectangleVertexBuffer buffer = mVertexBuffers.get(key);
		if (buffer == null) {
			buffer = new RectangleVertexBuffer(GL11.GL_STATIC_DRAW);
			buffer.update(pWidth, pHeight);
			BufferObjectManager.getActiveInstance().loadBufferObject(buffer);
			mVertexBuffers.put(key, buffer);
		}
		return buffer;
	}

	// ==================================================
	// UNLOADING
	// ==================================================

	/**
	 * Unloads the atlas textures and the shared vertex buffers.
	 */
	public void unloadResource(final TextureManager pTextureManager) {
		for (int i = 0; i < mTextures.size(); i++) {
			pTextureManager.unloadTexture(mTextures.get(i));
		}
		mTextures.clear();
		mTextureRegions.clear();
		mCurrentTexture = null;

		final BufferObjectManager bufferObjectManager = BufferObjectManager.getActiveInstance();
		final List<RectangleVertexBuffer> buffers = new ArrayList<RectangleVertexBuffer>(mVertexBuffers.values());
		for (int i = 0; i < buffers.size(); i++) {
			bufferObjectManager.unloadBufferObject(buffers.get(i));
		}
		mVertexBuffers.clear();

		if (sLoadedLib == this) {
			sLoadedLib = null;
		}
	}

	private static class TexRequest {
		final int mId;
		final String mAsset;
		final boolean mTiled;
		final int mColumns;
		final int mRows;

		TexRequest(final int pId, final String pAsset, final boolean pTiled, final int pColumns, final int pRows) {
			mId = pId;
			mAsset = pAsset;
			mTiled = pTiled;
			mColumns = pColumns;
			mRows = pRows;
		}
	}
}
