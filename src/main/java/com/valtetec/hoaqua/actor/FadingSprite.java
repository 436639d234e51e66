/*
 * Draws a textured quad with translation, rotation about z, scale and alpha. updateFade changes
 * alpha over time, and draw applies it through the GL colour. finished is set once alpha reaches
 * zero.
 */
package com.valtetec.hoaqua.actor;

import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.TexturedSprite;
import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;

import javax.microedition.khronos.opengles.GL10;

public final class FadingSprite extends TexturedSprite {
	public float fadeTimer = 0.0F;
	public float fadeSpeed = 0.0F;
	public int fadeState = 0;
	public boolean active;
	
	public FadingSprite(TextureRegion textureRegion) {
		super(textureRegion);
	}
	
	public FadingSprite(FruitSheet sheet, int paramInt) {
	    super(sheet, paramInt);
	}
	
	@Override
	public final void draw(GlRenderer paramGlRenderer) {
		onBeforeDraw();
	    GL10 localGL10 = paramGlRenderer.gl;
	    paramGlRenderer.bindRegion(texture);
	    localGL10.glPushMatrix();
	    localGL10.glTranslatef(x, y, z);
	    float f = this.rotation;
	    if (f != 0.0F)
	        localGL10.glRotatef(f, 0.0F, 0.0F, 1.0F);
	    f = scale;
	    if (f != 1.0F)
	    	localGL10.glScalef(f, f, f);
	    
      localGL10.glTranslatef(pivotX, pivotY, 0.0F);
      f = this.alpha;
      // All four colour channels are multiplied by alpha, and white is restored after drawing so
      // later draws are not tinted; f still holds alpha at that second check.
      if (f != 1.0F)
      	localGL10.glColor4f(f, f, f, f);
      localGL10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer2);
      localGL10.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer4);
      localGL10.glDrawElements(GL10.GL_TRIANGLES, indexBuffer4.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer4);
      if (f != 1.0F)
      	localGL10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    	localGL10.glPopMatrix();
	}
	
	// Waits until fadeTimer runs out, then changes alpha by fadeSpeed until it reaches zero.
	public final void updateFade(GameManager paramGameManager) {
	      float f1 = 0.0F;
	      float f2 = 0.0F;
	      // Steps are scaled by the manager's frame fraction, and fadeSpeed must be negative to
	      // fade out. With alpha 1, fadeSpeed -0.25 and fraction 1, alpha goes 0.75, 0.5, 0.25,
	      // then reaches 0 and finished is set.
	      float f3 = paramGameManager.getFraction();
	      switch (fadeState) {
	      case 0:
	    	  fadeTimer -= f3;
	    	  // The first alpha step is taken in the same call in which the timer expires, and
	    	  // fadeTimer is clamped to zero.
	    	  if (!(fadeTimer > 0.0F)) {
        		  fadeState = 1;
		          f2 = this.alpha;
		          f1 = fadeSpeed * f3 + f2;
		          fadeTimer = 0.0F;
		          if (f1 <= 0.0F) {
		        	  finished = true;
		        	  this.alpha = 0.0F;
		        	  return;
		          }
		          this.alpha = f1;
		          return;
	    	  }
	    	  break;
	      case 1:
	    	  f2 = this.alpha;
		      f1 = fadeSpeed * f3 + f2;
		      if (f1 <= 0.0F) {
		          finished = true;
		          fadeState = 2;
		          this.alpha = 0.0F;
		          return;
		      }
		      this.alpha = f1;
		      break;
	      default:
	    	  break;
	      }
	}
}
