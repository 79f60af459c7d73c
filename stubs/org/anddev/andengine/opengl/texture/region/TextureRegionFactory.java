// Stand-in for AndEngine (GLES1): makes texture regions, reading the size of asset images.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSourceTranslator;

/**
 * A region made from an asset takes the width and height of the image: the asset is opened,
 * passed through the installed translator (if any) and its bounds are decoded with
 * BitmapFactory (inJustDecodeBounds). A missing asset throws an UncheckedIOException.
 */
public class TextureRegionFactory {
	private static volatile ITextureSourceTranslator sTranslator;

	private TextureRegionFactory() {
	}

	/**
	 * Every asset stream opened later passes through this translator before it is decoded.
	 */
	public static void setTranslator(final ITextureSourceTranslator pTranslator) {
		sTranslator = pTranslator;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readImageSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final int[] size = readImageSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1],
				pTileColumns, pTileRows);
	}

	public static TextureRegion extractFromTexture(final Texture pTexture, final int pTexturePositionX,
			final int pTexturePositionY, final int pWidth, final int pHeight) {
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
	}

	/**
	 * @return {width, height} of the image asset.
	 */
	private static int[] readImageSize(final Context pContext, final String pAssetPath) {
		InputStream assetStream = null;
		InputStream imageStream = null;
		try {
			assetStream = pContext.getAssets().open(pAssetPath);
			final ITextureSourceTranslator translator = sTranslator;
			imageStream = translator != null ? translator.translate(assetStream) : assetStream;
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(imageStream, null, options);
			return new int[] { options.outWidth, options.outHeight };
		} catch (final IOException e) {
			throw new UncheckedIOException("Texture asset " + pAssetPath + " could not be read", e);
		} finally {
			close(imageStream);
			close(assetStream);
		}
	}

	private static void close(final InputStream pInputStream) {
		if (pInputStream != null) {
			try {
				pInputStream.close();
			} catch (final IOException e) {
				// nothing more to do
			}
		}
	}
}
