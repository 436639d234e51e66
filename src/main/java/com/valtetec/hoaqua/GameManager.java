package com.valtetec.hoaqua;

import android.os.Handler;

import com.lanvovan.Controller;
import com.lanvovan.graphics.FrameTimer;
import com.lanvovan.graphics.TextureRegion;
import com.valtetec.hoaqua.actor.FruitPhysics;
import com.valtetec.hoaqua.sprites.FruitManager;
import com.valtetec.hoaqua.sprites.GaugePanel;
import com.valtetec.hoaqua.sprites.HudOverlay;
import com.valtetec.hoaqua.sprites.ParticleManager;
import com.valtetec.hoaqua.sprites.ParticlePool;
import com.valtetec.hoaqua.sprites.ProjectileLayer;
import com.valtetec.hoaqua.sprites.Shooter;
import com.valtetec.hoaqua.sprites.SpriteTable;
import com.valtetec.hoaqua.sprites.TintPanel;

/**
 * Manager của game.
 *
 */
public final class GameManager extends FrameTimer {
	/**
	 * Khởi tạo class của game manager.
	 * 
	 * @param context1 Context của ứng dụng
	 * @param currHandler1 Handler của ứng dụng
	 * @param spritesheet_ Parser sprite sheet
	 * @param dat   Parser dữ liệu
	 */
	public GameManager(final GameActivity context1,final Handler currHandler1, final SpriteTable spritesheet_, final FruitSheet dat) {
		super(context1, currHandler1);
		spriteSheet = spritesheet_;
		gameData = dat;
		
		// Every controller receives this manager while the constructor is still running, so a
		// controller constructor may only read fields assigned above it (spriteSheet, gameData);
		// later controllers are still null at that point.
		gauge = new GaugePanel(this);
		particlePool = new ParticlePool(this);
		fruits = new FruitManager(this);
		particles = new ParticleManager(this);
		shooter = new Shooter(this);
		blade = new ProjectileLayer(this);
		hud = new HudOverlay(this);
		launcher = new FruitPhysics(this);
		tintPanel = new TintPanel(this);
		// timeBudget is created last and is not passed this, so it starts with no link back to the
		// manager.
		timeBudget = new TimeBudget();
	}
	
	/** Controller điều khiển game chính*/
	public GaugePanel gauge = null;
	/** Controller và địn ngắm bắn*/
	public ParticlePool particlePool = null;
	/** Controller lưu score và xử lý các vấn đề liên quan đến score*/
	public FruitManager fruits = null;
	/** Controller lưu dãy combo và xử lý các vấn đề liên quan đến combo*/
	public ParticleManager particles = null;
	/** Controller lưu dữ liệu về trạng thái và thao tác vật lí trong game*/
	public ProjectileLayer blade = null;
	/** Controller xử lý các hiệu ứng, animation trong game*/
	public Shooter shooter = null;
	/** Controller điểu khiển Hud và các loại cài đặt game*/
	public HudOverlay hud = null;
	/** Controller xử lý các đối tượng cần vẽ*/
	public FruitPhysics launcher = null;
	/** Controller xử lý các thao tác chạm màn hình*/
	public TintPanel tintPanel = null;
	/** Controller xử lý dữ liệu*/
	public FruitSheet gameData = null;
	/** Controller xử lý sprite sheet*/
	public SpriteTable spriteSheet = null;
	
	/** Phần điều khiển trung tâm cho thao tác touch của game*/
	public Controller soundPlayer = null;
	
	/** điều khiển lượng thời gian của game*/
	public TimeBudget timeBudget = null;
	
	/**
	 * Lấy sprite theo index.
	 * 
	 * @param index index của sprite
	 * @return sprite tương ứng với index
	 */
	public final TextureRegion getRegion(int index) {
		// The sprite comes from gameData, not from spriteSheet; an index outside that sheet's
		// range fails in getRegion.
		return gameData.getRegion(index); 
	}
}
