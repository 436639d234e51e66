/*
 * Shows a menu backdrop built from seven images: a background stretched to the display, a second
 * image, an icon, and one of four images that take turns as time passes. The constructor lays out
 * one SpriteDrawer per menuItems slot. loadTextures needs the GL context; it uploads each image
 * into textureIds in the same slot order and arms the animation clock. draw advances that clock,
 * draws the images and passes control to the listener once the activity's renderer is ready.
 */
package com.valtetec.hoaqua.sprites;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.lanvovan.DisplayState;
import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.SpriteDrawer;
import com.valtetec.a.AdManager;
import com.valtetec.hoaqua.GameActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sub-screen that draws a background, a second image, an icon and one of four
 * cycling images, and moves on to the next scene once the renderer is ready.
 */
public final class MenuBackground extends SubScreen {

    /**
     * GL texture names, one per menuItems slot and in the same order; filled by loadTextures and
     * read by slot in draw.
     */
    private int[] textureIds;
    private boolean firstFrame;
    private SpriteDrawer[] wheelSprites;
    /**
     * Slots 0 to 3 are the cycling images, 4 the icon, 5 the background and 6 the second image;
     * the constructor and draw index by these positions.
     */
    private static TextureRegion[] menuItems = new TextureRegion[] {
        new TextureRegion("menu/n5cgcmwbd.png", 227.3331f, 60.666603f, 341.33298f, 85.333244f),
        new TextureRegion("menu/zcmf0nmwp.png", 227.3331f, 60.666603f, 341.33298f, 85.333244f),
        new TextureRegion("menu/kiommryrg.png", 227.3331f, 60.666603f, 341.33298f, 85.333244f),
        new TextureRegion("menu/t8d6nn8dc.png", 227.3331f, 60.666603f, 341.33298f, 85.333244f),
        new TextureRegion("menu/ydmonhedo.png", 60.666603f, 60.666603f, 85.333244f, 85.333244f),
        new TextureRegion("hinhanh320/xwn6tjdao4mwjeu.jpg", 480.0f, 320.0f, 512.0f, 512.0f),
        new TextureRegion("hinhanh320/deot.png", 252.0f, 150.0f, 256.0f, 256.0f)
    };
    private float angle = 0.0f;
    private float spin = 0.0f;
    private long lastNano = 0;

    public MenuBackground(GameActivity activity) {
        super(activity, 78, activity);
        this.activity = activity;
        this.textureIds = new int[MenuBackground.menuItems.length];
        this.wheelSprites = new SpriteDrawer[MenuBackground.menuItems.length];

        // Initialize sprites
        for (int i = 0; i < MenuBackground.menuItems.length; i++) {
            wheelSprites[i] = new SpriteDrawer(MenuBackground.menuItems[i]);
        }

        wheelSprites[6].setPosition(0f, 40f);
        // Scale the background (slot 5) to the display
        float bgHeight = DisplayState.worldHeight / MenuBackground.menuItems[5].width * MenuBackground.menuItems[5].height;
        if (bgHeight < DisplayState.worldWidth) {
            bgHeight = DisplayState.worldWidth;
        }
        wheelSprites[5].setSize(bgHeight, wheelSprites[5].getHeight());
        wheelSprites[5].onBeforeDraw();
        wheelSprites[5].center();

        // Place the icon (slot 4) at the left of the icon + image row
        float wheelTopY = wheelSprites[0].getWidth() + wheelSprites[4].getWidth() + 5.0f;
        float startY = -wheelTopY / 2.0f;
        wheelSprites[4].x = startY + wheelSprites[4].getWidth() / 2.0f;

        // Place the four cycling images 5 units right of the icon
        float itemY = startY + wheelSprites[4].getWidth() + 5.0f;
        for (int i = 0; i < 4; i++) {
            wheelSprites[i].setPosition(itemY, 0.0f);
            wheelSprites[i].setOffset(0f, -0.5f);
        }
    }

    /**
     * Decodes one asset through AdManager's stream with an 8 KB buffer; any exception is printed
     * and null is returned.
     */
    private static Bitmap loadBitmap(AssetManager assets, String path) {
        Bitmap bitmap = null;
        try {
            InputStream is = AdManager.openDecryptedAsset(assets, path);
            BufferedInputStream bis = new BufferedInputStream(is, 8192);
            bitmap = BitmapFactory.decodeStream(bis);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final void draw(GlRenderer renderer) {
        // The first frame after loadTextures only records the time, so the cycling images start
        // from slot 0.
        if (this.firstFrame) {
            this.angle = 0.0f;
            this.spin = 0.0f;
            this.lastNano = System.nanoTime();
            this.firstFrame = false;
        } else {
            long now = System.nanoTime();
            long delta = now - this.lastNano;
            // delta is in nanoseconds, so dividing by 50,000,000 counts 50 ms steps. angle gains 3
            // per second and the shown image changes about every third of a second. After 1.2 s
            // angle is 3.6, which rounds to 4 and shows slot 0.
            angle += 0.15f * (delta / 50000000.0f);
            spin += 15.0f * (delta / 50000000.0f);
            this.lastNano += delta;
        }

        wheelSprites[5].drawTexture(renderer.gl, this.textureIds[5]);
        wheelSprites[6].drawTexture(renderer.gl, this.textureIds[6]);

        GL10 gl = renderer.gl;
        gl.glPushMatrix();
        gl.glTranslatef(0.0f, -80.0f, 0.0f);

        wheelSprites[4].drawTexture(gl, this.textureIds[4]);
        int counter = Math.round(angle);
        // Guards the modulo below, since Java's % of a negative number gives a negative index.
        if (counter < 0) {
            counter = 0;
        }
        int rotIdx = counter % 4;
        wheelSprites[rotIdx].drawTexture(gl, this.textureIds[rotIdx]);

        gl.glPopMatrix();

        // Move on to the next scene once the renderer is ready
        GameActivity act = this.activity;
        GlRenderer r = act.glRenderer;
        act.getResources();
        // Checked on every frame, so the menu keeps animating until the renderer is ready; the
        // listener then receives this screen and next.
        if (r.isReady()) {
            this.listener.onTransition(this, this.next);
        }
    }

    public final void loadTextures(GL10 gl, Resources resources) {
        AssetManager assets = resources.getAssets();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glGenTextures(MenuBackground.menuItems.length, this.textureIds, 0);

        for (int i = 0; i < MenuBackground.menuItems.length; i++) {
            Bitmap bitmap = loadBitmap(assets, MenuBackground.menuItems[i].fileName);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureIds[i]);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // texImage2D has already uploaded the pixels to GL, so the Bitmap's memory can be
            // freed at once.
            bitmap.recycle();
        }

        gl.glGetError();
        this.angle = 0.0f;
        this.firstFrame = true;
    }
}
