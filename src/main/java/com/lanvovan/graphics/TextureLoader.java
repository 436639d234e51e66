/*
 * Manages GL textures for an array of TextureRegion that a subclass hands to setRegions, which
 * also numbers each region by its array position. reloadTextures, run with a live GL context,
 * marks every region unloaded and replaces all texture names. After that, bindTexture and
 * bindRegion upload a region's bitmap on first use, and uploadAll preloads regions within a time
 * budget.
 */
package com.lanvovan.graphics;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.valtetec.a.AdManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads and uploads the bitmaps of the texture regions that a subclass supplies, on demand.
 */
public abstract class TextureLoader {

	protected int[] textureIds = null;
	protected String prefix;
	protected TextureRegion[] regions = null;
	protected Resources resources;
	
	public TextureLoader(Resources resources, String prefix) {
		this.resources = resources;
		this.prefix = prefix;
		this.textureIds = new int[167];
	}
	
	/**
	 * Gives each region its filter and wrap settings.
	 */
	protected abstract void assignFilters(TextureRegion[] regions);
	
	protected final void setRegions(TextureRegion[] regions) {
		this.regions = regions;
		this.textureIds = new int[regions.length];
		for(int index = 0; index < regions.length; index++) {
			regions[index].index = index;
		}
	}

	private Bitmap loadBitmap(AssetManager assets, TextureRegion r) throws IOException {
		InputStream is;
		// Reads prefix + fileName; on any exception it tries the same file under menu/, and a
		// failure there goes to the caller.
		try {
			is = AdManager.openDecryptedAsset(assets, prefix + r.fileName);
		} catch (Exception e) {
			String sharedPath = "menu";
			is = AdManager.openDecryptedAsset(assets, sharedPath + "/" + r.fileName);
		}
		BufferedInputStream bis = new BufferedInputStream(is, 8192);
		Bitmap bitmap = BitmapFactory.decodeStream(bis);
		bis.close();
		return bitmap;
	}

	private void uploadTexture(int region, GL10 gl) {
		TextureRegion r = regions[region];
		// Loaded regions are skipped. After an IOException loaded stays false, so the next bind
		// tries again.
		if(!r.loaded) {
			try {
				Bitmap bitmap = loadBitmap(resources.getAssets(), r);
				TexCoord texCoord = r.params;
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[region]);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, texCoord.minFilter);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, texCoord.magFilter);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, texCoord.wrapS);
				gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, texCoord.wrapT);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				// glGetError reads and clears the GL error flag, so upload errors are not seen by
				// later checks.
				gl.glGetError();
				// The pixels now live in GL, so the bitmap's memory can be freed.
				bitmap.recycle();
				r.loaded = true;
			} catch (IOException e) {
				e.printStackTrace();
			}			
		} 
	}

	public final TextureRegion getRegion(int region) {
		return this.regions[region];
	}
	
	public final void bindTexture(int region, GL10 gl) {
		uploadTexture(region, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[region]);
	}

	public final void bindRegion(TextureRegion region, GL10 gl) {
		uploadTexture(region.index, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[region.index]);
	}
	
	public final void reloadTextures(GL10 gl) {
		for (TextureRegion region : regions) {
			// Clearing loaded forces every region to upload again into the newly generated names.
			region.loaded = false;
		}
		int regionCount = regions.length;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glDeleteTextures(regionCount, textureIds, 0);
		gl.glGenTextures(regionCount, textureIds, 0);
	}

	public final boolean uploadAll(GL10 gl) {
		long startTime = System.nanoTime();
		int regionCount = this.regions.length;
		for (int i = 0; i < regionCount; i++) {
			uploadTexture(i, gl);
			// Stops and returns false once 30 ms have passed since the call began. Loaded regions
			// are skipped on the next call, so repeated calls finish the work.
			if(System.nanoTime() - startTime > // time out = 30ms
				30000000) {
				return false;
			}
		}
 		return true;
	}

}
