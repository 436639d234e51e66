package com.valtetec.hoaqua;

import com.lanvovan.DisplayState;
import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.graphics.TextureRegion;
import com.lanvovan.render.EntryPool;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.PoolEntry;
import com.lanvovan.render.TexturedSprite;
import com.lanvovan.render.grid.GridMesh;
import com.valtetec.hoaqua.actor.BaseActor;
import com.valtetec.hoaqua.actor.MotionState;
import com.valtetec.hoaqua.sprites.Ball;

import java.util.Iterator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A conveyor mode: items slide along six slots toward one end, and hitting the item at the head
 * removes it. Six items stacked for long enough ends the round.
 */
public class ConveyorScreen extends BaseGameScene {
  /** tốc độ dịch chuyển hiện tại của items trên băng tải. */
  private float speed = 3.4F;

  /** Khoảng cách giới hạn Và mức độ dịch chuyển/trễ của layer phía trên. */
  private float scrollWrap = 3.0F;
  
  
  protected int blinkPhase;
  /** Thời gian của item đầu tiên được spawn nếu được spawn */
  protected float nextSpawnTime = 0;
  
  /** 
   * Thời gian băt đầu của critical wave
   * nếu được spawn 
   **/
  protected float rareStartTime = 0;
  
  /**
   * Thời gian kết thúc của critical wave
   * nếu được spawn
   **/
  protected float rareEndTime = 0;
  
  /**
   * Thời gian lần dịch chuyển tiếp theo
   */
  protected float nextFeedTime = 0;
  
  /**
   * Số item đã chạm đích
   */
  protected int stackedCount = 0;
  
  protected long boostDuration = 1200;
  protected float boostFactor = 1;
  protected float boostTarget = 8.5f;

  protected boolean boosted;
  /** Thời gian boost */
  protected long boostEndTime;
  /** Timer stack*/
  protected float stackTimer;

  
  /** Next batch of items */
  protected long nextBatchTime = 0;
  
  /** pool của các entry*/
  protected EntryPool itemPool  = new EntryPool();
  
  /** các item đang ở trong sub queue*/
  protected CacheableQueue pendingItems = new CacheableQueue(16);
  
  /** Các item đang ở trong queue (trên băng tải).*/
  protected CacheableQueue activeItems = new CacheableQueue(8);
  
  /** Random */
  protected Random random2 = new Random();
  
  /** tọa độ của mỗi vị trí của item*/
  private float[] laneY = new float[6];
  
  /** chiều cao của layer ở trên. */
  protected float laneHeight;
  
  /** Ảnh của item*/
  protected TexturedSprite[] itemSprites;
  
  /** vị trí nhỏ nhất của layer ở trên. */
  protected float minY;
  
  /** vị trí lớn nhất của layer ở trên. */
  protected float maxY;
  
  /** dịch chuyển theo trục y */
  private float beltOffsetY;
  
  /** điểm đầu của line bounding của belt*/
  private float originX;
  /** điểm cuối của line bounding của belt*/
  private float originY;
  
  /** line Bouding của belt*/
  public float[] clipBounds;
  
  private int scissorX;
  private int scissorY;
  private int scissorWidth;
  private int scissorHeight; 
  

  /** Sprite của layer ở trên. */
  private TexturedSprite beltFrame;
  
  private GridMesh beltScroller;

  /** Sprite của layer ở dưới. */
  private TexturedSprite frameSprite;
  
 
  /**
   * Khởi tạo ConveyorScreen class mới
   * 
   * @param gamemanager Tham chiếu GameManager
   */
  public ConveyorScreen(GameManager gamemanager) {
	  super(gamemanager, 83);
	    TextureRegion shadowTr = gamemanager.gameData.getRegion(114);
	    TextureRegion shadowTex = gamemanager.gameData.getRegion(112);
	    TextureRegion itemTR = gamemanager.gameData.getRegion(148);
	    TextureRegion beltTex = gamemanager.gameData.getRegion(113);

	    // Each of the six slots gets an equal share of the frame height minus a 20 unit margin;
	    // for a height of 140 that is 120 / 6 = 20 per slot.
	    this.laneHeight = (shadowTr.height - 20) / (this.laneY.length);

	    // Tạo lane
	    for (int i = 0; i < this.laneY.length; i++) {
	      // Slot centres sit half a slot in, so with slot size 20 they are 10, 30, 50 ... 110.
	      this.laneY[i] = this.laneHeight * (i + 0.5f);
	    }
	    
	    // tạo item
	    int[] imgMap = PlayConstants.SHUFFLE_MAP;
	    this.itemSprites = new TexturedSprite[imgMap.length];
	    for (int i = 0; i < imgMap.length; i++) {
	        TexturedSprite visual = new TexturedSprite(itemTR, imgMap[i]);
	        visual.setOffset(-0.5f, 0);
	        this.itemSprites[i] = visual;
	      }
	    
	    this.minY = this.laneHeight / 2;
	    // New items enter half a slot past the last slot centre; with slot size 20 that is 20 *
	    // 6.5 = 130, and minY is 10.
	    this.maxY = this.laneHeight * (this.laneY.length + 0.5f);

	    this.beltOffsetY = (beltTex.width - itemTR.width) / 2.0f;
	    this.originX = PlayConstants.worldWidth / 2 - shadowTr.height - 5;
	    this.originY = PlayConstants.worldHeight / 2 - shadowTr.width - 5;
	    

	    // tọa độ của Scissor 
	    this.clipBounds = new float[4];
	    // The scissor box is given in screen units. The frame's height is used for x and its width
	    // for y because the belt is drawn turned on its side.
	    this.clipBounds[0] = PlayConstants.worldWidth - shadowTr.height - 5 + 8;
	    this.clipBounds[1] = PlayConstants.worldHeight - shadowTr.width - 5;
	    this.clipBounds[2] = shadowTr.height - 16;
	    this.clipBounds[3] = shadowTr.width;

	    // glScissor takes window pixels, so each bound is scaled by scaleY. restart() computes
	    // these again from DisplayState when the display has changed.
	    this.scissorX =
	            Math.round(this.clipBounds[0] * PlayConstants.scaleY);
	    this.scissorY =
	            Math.round(this.clipBounds[1] * PlayConstants.scaleY);
	    this.scissorWidth =
	            Math.round(this.clipBounds[2] * PlayConstants.scaleY);
	    this.scissorHeight =
	            Math.round(this.clipBounds[3] * PlayConstants.scaleY);

	    this.beltFrame = new TexturedSprite(shadowTr);
	    this.beltFrame.setOffset(0, 0);

	    this.beltScroller = new GridMesh(beltTex,
	        (int) ((shadowTr.height - 16) / beltTex.height) + 2);
	    // The wrap distance is one tile height less 8.5. moveItems shifts the scroll back by this
	    // much so that the repeat cannot be seen.
	    this.scrollWrap = -8.5f + beltTex.height;

	    this.frameSprite = new TexturedSprite(shadowTex);
	    this.frameSprite.setPivot(-(shadowTex.height - shadowTr.height) / 2.0f,
	        -(shadowTex.width - shadowTr.width) / 2.0f);
  }
  
  /**
   * Gives the first particles of the active pool a type, after emitting a new batch. Only
   * min(length, number of belt items) particles are changed, so length 0 or an empty belt changes
   * nothing.
   */
  private void assignItemType(int type, int length) {
	  // spawn new particles.
	 super.panel.emitScatter(length);
	 CacheableQueue queue = super.panel.getActivePool();

	 // The pool is locked while it is iterated, because it is also used by the panel.
	 synchronized(queue) {
	      Iterator<MotionState> itr = queue.iterator();
	      MotionState obj;

	      // Holds the size of the conveyor layer
	      int waterLen = activeItems.size();
	      int curIdx = 0;

	      // Assigns the item type to the first particles
	      while (itr.hasNext()) {
	        // Only the first n particles are assigned the type.
	        if (curIdx >= waterLen || curIdx >= length) {
	          break;
	        }

	        obj = itr.next();
	        obj.type = type;
	        obj.special = false;
	        curIdx++;
	      }
	 }
  }


  
  /**
   * Spawn một wave item và gán loại item cho các hạt đầu tiên.
   *
   * @param quantity Số item tối đa được gán loại
   * @param type Mức độ của wave
   * @param hasSpecialItem wave có phải critical wave hay không
   */
  
  
  private void spawnWave(int quantity, int type, boolean hasSpecialItem) {
    int numSpecialItems;
    // Wave size is 2 to 4 during a critical window and 2 to 3 otherwise.
    int magnitude =
        hasSpecialItem ? this.random2.nextInt(3) + 2 : this.random2.nextInt(2) + 2;

    CacheableQueue buffer = super.panel.spawnParticles(magnitude);

    // During a boost the requested quantity is ignored and replaced by 1 to 3, or 1 to 2 outside a
    // critical window, and the next spawn is delayed by 300 ms.
    if (this.boosted) {
      numSpecialItems = hasSpecialItem ? this.random2.nextInt(3) + 1 : this.random2.nextInt(2) + 1;
      this.nextSpawnTime += 300;
      quantity = numSpecialItems;
    } else {
      numSpecialItems = hasSpecialItem ? this.random2.nextInt(2) + 2 : this.random2.nextInt(4) + 2;

      // Chọn số lượng đúng
      if (numSpecialItems <= quantity) {
        quantity = numSpecialItems;
      }
    }

    int idx = 0;
    int itemlen = 0;

    switch (type) {
      case 0:
        itemlen = buffer.size();

        if (itemlen < 3) {
          switch (this.random2.nextInt(3)) {
            case 0:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 1:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
            case 2:
              super.panel.layoutRipple(buffer, 0, itemlen, 80);
              break;
          }
        } else {
          switch (this.random2.nextInt(2)) {
            case 0:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 1:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
          }
        }

        break;
      case 1:
        itemlen = buffer.size();

        if (itemlen < 3) {
          // Rolls in [0.46, 0.73) fall out of this if chain without a break and reach the
          // layoutLine call after the block, so a line is used there as well.
          float leeway = this.random2.nextFloat();

          if (leeway < 0.20f) {
            super.panel.layoutDouble(buffer, 0, itemlen, 7, 0.25f);

            break;
          } else if (leeway < 0.46f) {
            super.panel.layoutSpread(buffer, 0, itemlen, 8, 55);

            break;
          } else if (leeway < 0.73f) {
          } else {
            super.panel.layoutRipple(buffer, 0, itemlen, 80);

            break;
          }
        } else {
          float leeway = this.random2.nextFloat();

          if (leeway < 0.20f) {
            super.panel.layoutDouble(buffer, 0, itemlen, 7, 0.25f);

            break;
          } else if (leeway < 0.46f) {
            super.panel.layoutSpread(buffer, 0, itemlen, 8, 55);

            break;
          }
        }

        // Reached from either branch when no earlier layout broke out of the switch.
        super.panel.layoutLine(buffer, 0, itemlen, 4);
        break;
      case 2:
        itemlen = buffer.size();

        if (itemlen < 3) {
          switch (this.random2.nextInt(4)) {
            case 0:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 1:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
            case 2:
              super.panel.layoutRipple(buffer, 0, itemlen, 80);
              break;
            case 3:
              super.panel.layoutDouble(buffer, 0, itemlen, 7, 0.5f);
              break;
          }
        } else {
          switch (this.random2.nextInt(3)) {
            case 0:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 1:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
            case 2:
              super.panel.layoutDouble(buffer, 0, itemlen, 7, 0.5f);
              break;
          }
        }

        break;
      case 3:
        itemlen = buffer.size();

        if (itemlen < 3) {
          switch (this.random2.nextInt(4)) {
            case 0:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
            case 1:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 2:
              super.panel.layoutRipple(buffer, 0, itemlen, 80);
              break;
            case 3:
              super.panel.layoutDouble(buffer, 0, itemlen, 7, 0.75f);
              break;
          }
        } else {
          switch (this.random2.nextInt(3)) {
            case 0:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 1:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
            case 2:
              super.panel.layoutDouble(buffer, 0, itemlen, 7, 0.75f);
              break;
          }
        }

        break;
      default:

        itemlen = buffer.size();

        if (!hasSpecialItem) {
          switch (this.random2.nextInt(3)) {
            case 0:
              super.panel.layoutSpread(buffer, 0, itemlen, 8, 65);
              break;
            case 1:
              super.panel.layoutLine(buffer, 0, itemlen, 4);
              break;
            case 2:
              super.panel.layoutRipple(buffer, 0, itemlen, 80);
              break;
          }
        } else {
          // Chia buffer thành các nhóm tối đa 4 phần tử.
          int cap = 4;
          int half = 3;

          final int buffLen = itemlen;
          int rem = buffLen - idx;

          while (rem > 0) {
            if (rem > cap) {
              super.panel.layoutLine(buffer, idx, cap, 5);
              idx += cap;
            } else {
              if (rem > half) {
                switch (this.random2.nextInt(3)) {
                  case 0:
                    super.panel.layoutSpread(buffer, idx, half, 8, 65);
                    break;
                  case 1:
                    super.panel.layoutLine(buffer, idx, half, 4.2f);
                    break;
                  case 2:
                    super.panel.layoutDouble(buffer, idx, half, 5.5f, 0.55f);
                    break;
                }
                idx += half;
              } else {
                switch (this.random2.nextInt(4)) {
                  case 0:
                    super.panel.layoutLine(buffer, idx, rem, 4);
                    break;
                  case 1:
                    super.panel.layoutSpread(buffer, idx, rem, 8, 65);
                    break;
                  case 2:
                    super.panel.layoutRipple(buffer, idx, rem, 80);
                    break;
                  case 3:
                    super.panel.layoutDouble(buffer, idx, rem, 7, 0.60f);
                    break;
                }

                // Jumping to the end stops the loop after the final chunk.
                idx = buffLen;
              }
            }

            rem = buffLen - idx;
          }
        }

        break;
    }

    // The spawn buffer is handed back before the active pool is typed. The types are copied by
    // position from the head of the belt queue.
    super.panel.recycleParticles(buffer);

    CacheableQueue active = super.panel.getActivePool();
    synchronized(active) {
      Iterator<MotionState> itr = active.iterator();
      MotionState obj;

      // Holds the size of the conveyor layer
      int waterLen = activeItems.size();

      // Assign the types of the conveyor items to the first particles.
      int curIdx = 0;
      while (itr.hasNext()) {
        // Only the first n particles are assigned a type.
        if (curIdx >= waterLen || curIdx >= quantity) {
          break;
        }

        obj = itr.next();
        // Particle n takes the type of belt item n, so shooting in order matches the belt's head.
        obj.type = ((PoolEntry) this.activeItems.get(curIdx)).index;
        obj.special = false;
        curIdx++;
      }
    }
  }
  
  
  
  /**
   * Dịch chuyển các item trên băng tải
   */
  
  
  private void moveItems(GameManager game_1) {
    // The frame fraction scales all movement, and during a boost it is multiplied by boostFactor.
    float wmDelta = game_1.getFraction();

    // Items sẽ di chuyển nhanh hơn
    if (this.boosted) {
      wmDelta *= this.boostFactor;
    }

    // Once all six slots are filled the items stay where they are, but the belt texture keeps
    // scrolling.
    if (this.stackedCount < 6) {
      // Bắt đầu thả mỗi item
      PoolEntry currSt = null;
      float dropDistance = 0;

      // Dịch chuyển tất cả item ở trên
      Iterator<PoolEntry> itr = this.activeItems.iterator();
      int laneIdx = 0;
      int landedCount = 0;
      boolean landingIdx = false;

      // Di chuyển tất cả item
      while (itr.hasNext()) {
        currSt = itr.next();
        dropDistance = currSt.beltPosition;

        // beltPosition holds the item's position along the belt. It falls by speed * delta each frame.
        dropDistance -= this.speed * wmDelta;

       
        // Detect hit and fall
        if (landingIdx) {
          // Di chuyển xuống nếu cần
          if (dropDistance < this.laneY[laneIdx]) {
            // Resetting.
            dropDistance = this.laneY[laneIdx];
            ++landedCount;
            landingIdx = true;
          }
        } else {
          // Kiểm tra điều kiên nếu item đạt đến đích
          if (dropDistance < this.minY) {
            // Di chuyển item theo vị trí đích.
            dropDistance = this.minY;

            ++landedCount;
            landingIdx = true;
          }
        }

        currSt.beltPosition = dropDistance;

        ++laneIdx;
      } // End While

      // stackedCount reaches 6 only when every one of the six items has reached its slot in the
      // same pass.
      this.stackedCount = landedCount;
    }

    // Cuộn băng tải.
    float newDelta = this.beltScroller.x - (this.speed * wmDelta);

    // Kiểm tra điêu kiên trước khi dịch chuyển.
    if (newDelta < -this.scrollWrap) {
      // Resetting
      newDelta += this.scrollWrap;
    }

    this.beltScroller.x = newDelta;
  }
  
  /**
   * Counts the active items at the head of the belt that share the head's type, stopping at the
   * first inactive or different item. An empty belt gives 0.
   */
  private int countMatchingRun() {
	  PoolEntry currentItem;

      int count = 0;
      int currIdx;

      if (this.activeItems.size() == 0) {
        return count;
      }

      currentItem = (PoolEntry) this.activeItems.get(0);
      currIdx = currentItem.index;

      final Iterator<PoolEntry> itr = this.activeItems.iterator();

      while (itr.hasNext()) {
        currentItem = itr.next();

        if (!currentItem.active) {
          break;
        }

        if (currentItem.index != currIdx) {
          break;
        }

        ++count;
        currIdx = currentItem.index;
      }

      return count;
  }

  @Override
	protected final void drawPanel(float wmDelta) {
	    // Each frame the particle panel's bounds and gravity are reset to fit the screen height.
	    float halfH = PlayConstants.worldHeight / 2;

	    super.panel.configureBounds(wmDelta, halfH - 160, halfH - 70, 350,
	        PlayConstants.worldWidth * 0.25f);
	    super.panel.setGravity(wmDelta);
  }

  @Override
  protected final void flush(final int length) {

    // Hiển thị thông báo.
    if (length > 1) {
      // The message and score are given only for runs of 2 or more. A single hit is cleared
      // without a bonus.
      onCombo(length, this.lastX, this.lastY);
    }

    // Xoá dãy đang chờ.
    this.count = 0;
    // Only the first timer slot is cleared; the other slots are overwritten as new hits are
    // queued.
    this.ages[0] = 0;

    // Phát âm thanh.
    if (length > 2) {
      this.game.soundPlayer.playEffect(14);
    } else if (length > 1) {
      this.game.soundPlayer.playEffect(13);
    }
  }
  
  @Override
  public final void onCombo(final int length, final float x, final float y) {
    if (length > 2) {
      // A run of 3 or more earns 10 points and a larger mark; a run of exactly 2 earns 5.
      spawner.addMark(x, y, 153, 30.0f);

      addScore(10);
    } else if (length > 1) {
      spawner.addMark(x, y, 120, 24.0f);

      addScore(5);
    }
  }

  @Override
  public void draw(final GlRenderer renderer) {
	    super.gauge.draw(renderer);
	    super.effects.draw(renderer);
	    GL10 gl = renderer.gl;

	    // Draw the belt first
	    gl.glPushMatrix();
	    // The outer matrix stays pushed until the end of the belt drawing. Everything up to the
	    // matching pop is placed relative to the belt origin.
	    gl.glTranslatef(this.originX, this.originY, 0);
	    gl.glTranslatef(8, 0, 0);

	    // The scrolling strip is clipped to the belt window so the extra tiles never show outside
	    // it.
	    gl.glEnable(GL10.GL_SCISSOR_TEST);
	    gl.glScissor(this.scissorX, this.scissorY, this.scissorWidth,
	        this.scissorHeight);

	    this.beltScroller.draw(renderer);

	    gl.glDisable(GL10.GL_SCISSOR_TEST);
	    gl.glTranslatef(-8, 0, 0);

	    this.beltFrame.draw(renderer);

	    // Draw the shadow..
	    if (this.blinkPhase == 0) {
	      gl.glColor4f(0.7f, 0.7f, 0.7f, 0.7f);
	      this.frameSprite.draw(renderer);

	      // restoring.
	      gl.glColor4f(1, 1, 1, 1);
	    } else if (this.blinkPhase == 1) {
	      gl.glColor4f(0.4f, 0.4f, 0.4f, 0.4f);
	      this.frameSprite.draw(renderer);

	      gl.glColor4f(1, 1, 1, 1);
	    }

	    // Begin drawing items on the belt
	    gl.glEnable(GL10.GL_SCISSOR_TEST);

	    gl.glScissor(this.scissorX, this.scissorY, this.scissorWidth,
	        this.scissorHeight);

	    gl.glTranslatef(10, this.beltOffsetY, 0);

	    Iterator<PoolEntry> activeItr = this.activeItems.iterator();
	    PoolEntry curContainer;

	    TexturedSprite elem;
	    while (activeItr.hasNext()) {
	      curContainer = activeItr.next();

	      elem = curContainer.sprite;

	      gl.glPushMatrix();
	      // Each item is translated by its belt position alone; its own matrix is popped so the
	      // offsets do not add up.
	      gl.glTranslatef(curContainer.beltPosition, 0, 0);

	      elem.draw(renderer);

	      gl.glPopMatrix();
	    }

	    gl.glDisable(GL10.GL_SCISSOR_TEST);

	    gl.glPopMatrix();

	    super.fruits.draw(renderer);
	    super.spawner.draw(renderer);
	    super.controller.render(renderer);
	    super.scoreBoard.draw(renderer);
	    if (super.phase == 4 || super.phase == 5) {
	      super.track.draw(renderer);
	    }
  }
  
  @Override
  public final void onRemove(BaseActor entity) {

  }
  
  @Override
  public void onHit(final BaseActor anim, final Ball projectile) {
    // A hit on the item at the head clears the stack timer and stack state and scores the item. A
    // miss starts a boost, or extends one that is already running.
    boolean autoDrop = false;

    // Kiểm tra item trúng có khớp item đầu băng tải.
    autoDrop = this.tryTakeHead(anim);

    if (autoDrop) {
      // Làm mới
      this.stackTimer = this.stackedCount = 0;

      this.blinkPhase = -1;

      addScore(anim.model.points);
    } else {
      if (this.boosted) {
        this.onBoostTap();
      } else {
        this.boosted = true;
        this.startBoost();
      }
    }

    super.scoreBoard.setScore(super.score);
    super.effects.spawn(anim, projectile);

    super.spawner.spawnParticles(anim, projectile);

    // Every hit item is given this gravity, whether or not it matched.
    anim.gravity = -2.2F;
  }
  
  @Override
  public void update(GameManager game_1) {
    this.updateStage();

    if (super.score > super.targetScore) {
      super.scoreBoard.setBest(super.score);
    }

    switch (super.phase) {
      case 0:
        // Hiển thị score và combo text
        super.scoreBoard.setScore(super.score);
        super.controller.update(game_1);
        super.effects.update(game_1);
        super.panel.update(game_1);
        super.fruits.update(game_1);
        super.spawner.update(game_1);
        super.scoreBoard.updateScroll(game_1);

        // Cập nhật items dịch chuyển
        this.updateItems(game_1);

        // Cập nhật kết quả spawning.
        this.updateSpawning();

        // Băng tải đã đầy.
        if (this.stackedCount >= 6) {
          // Đếm lên thời gian
          this.stackTimer += game_1.getFraction();

          // With 45 fraction units spent full, the round moves to phase 4 (the end state) and
          // triggers the controller.
          if (this.stackTimer > 45.0F) {
            this.stackTimer = 0;

            super.phase = 4;
            super.controller.paused = true;
          }

          // Nhấp nháy khung theo stackTimer.
          int candidatePhase = ((int) (this.stackTimer / 10.0f)) & 1;

          if (this.blinkPhase != candidatePhase) {
            // Hiện âm thanh hiệu ứng.
            if (candidatePhase == 0) {
              this.game.soundPlayer.playEffect(15);
            }
          }

          this.blinkPhase = candidatePhase;
        }

        break;
      case 4:
        super.scoreBoard.setScore(super.score);

        super.controller.update(game_1);
        super.effects.update(game_1);
        super.fruits.update(game_1);
        super.spawner.update(game_1);
        super.scoreBoard.updateScroll(game_1);
        this.advanceTrack(game_1, 153);
        break;
    }
  }
  
  @Override
  public final void onFrame(GameManager game) {
	  try {
		    // Cập nhật combo timeout.
		    if (super.count > 0) {
		      // Only the newest hit's timer advances. When it passes 5 the whole run is flushed,
		      // so each hit restarts the window.
		      super.ages[super.count - 1] += game.getFraction();

		      // Timeout combo.
		      if (super.ages[super.count - 1] > 5) {
		        this.flush(super.count);
		      }
		    }
		  } catch (Throwable t) {
		    t.printStackTrace();
		  }
  }
  
  protected final boolean tryTakeHead(final BaseActor entity) {
    boolean isCombo = false;

    // Lưu tọa độ hit.
    this.lastX = entity.getX();
    this.lastY = entity.getY();

    // Flushing first keeps the insertion below it inside ages.
    if (super.count >= super.capacity) {
      this.flush(super.count);
    }

    int idx = entity.type;

    // Kiểm tra hit combo.
    if (this.activeItems.size() > 0 && ((PoolEntry) this.activeItems.get(0)).index == idx) {
      // Trả item về pool
      ((PoolEntry) this.activeItems.removeAt(0)).release();

      // Thêm hit vào dãy.
      super.ages[super.count] = 0;
      super.count++;

      isCombo = true;
    } else {
      this.flush(super.count);
    }

    return isCombo;
  }
  
  @Override
  public void restart() {
	  super.restart();
	  // Resetting spawn and critical times to 0 lets the first update spawn at once and roll a new
	  // critical window.
	  this.nextSpawnTime = 0;
	  this.rareStartTime = 0;
	    this.rareEndTime = 0;

	    float halfH = PlayConstants.worldHeight / 2;


	    super.panel.configureBounds(-0.80f, halfH - 160, halfH - 70, 350,
	        0.25f * PlayConstants.worldWidth);
	    super.panel.setGravity(-0.80f);

	    
	    super.panel.maxY = halfH - 70;
	    super.panel.emitWave(1);

	    this.stackedCount = 0;
	    this.stackTimer = 0;
	    this.nextFeedTime = 0;
	    this.blinkPhase = -1;

	    // When the display size has changed, the scissor box is recomputed from the stored unit
	    // bounds using the new pixel-per-unit ratios.
	    if (DisplayState.isSurfaceResized()) {
		      float xf = DisplayState.surfaceWidth / (float) DisplayState.worldWidth;
		      float yf = DisplayState.surfaceHeight / (float) DisplayState.worldHeight;

		      this.scissorX = Math.round(this.clipBounds[0] * xf);
		      this.scissorY = Math.round(this.clipBounds[1] * yf);
		      this.scissorWidth = Math.round(this.clipBounds[2] * xf);
		      this.scissorHeight = Math.round(this.clipBounds[3] * yf);
		    }

		    
		    Iterator<PoolEntry> itr = this.pendingItems.iterator();
		    PoolEntry entry;

		    // Both queues hand every entry back to the pool, so a restart does not leak pool
		    // entries.
		    while (itr.hasNext()) {
		      entry = itr.next();

		      itr.remove();

		      entry.release();
		    }

		    itr = this.activeItems.iterator();
		    PoolEntry entry1;
		    while (itr.hasNext()) {
		      entry1 = itr.next();

		      itr.remove();
		      entry1.release();
		    }

		    
		    this.boostEndTime = 0;
		    this.boosted = false;

		    // Item spawning
		    this.nextBatchTime = 0;
  }
  
  
 protected final void updateItems(GameManager game_1) {
	  PoolEntry generatedEntry;
	    final long clock = super.clock.getElapsed();

	    // Lấy timer boost.
	    if (this.boosted) {
	      // Kiểm tra điều kiên timeout
	      if (clock > this.boostEndTime) {
	        // When the boost ends, the factor goes back to 1 so moveItems stops scaling.
	        this.boosted = false;
	        this.boostFactor = 1;
	      } else {
	    	  // While boosted, the next move deadline is pulled earlier in proportion to the extra
	    	  // speed; for example, factor 3 and fraction 1 gives 50 * 2 = 100 ms.
	    	  float incFactor = game_1.getFraction() * (this.boostFactor - 1.0f);

	          float timeGain = 50 * incFactor;

	          this.nextFeedTime -= timeGain;
	      }

	    }

	    // Before the deadline items just move. At the deadline, speed and interval are set from
	    // elapsed time: from 3 per 1800 ms at the start up to 7.5 per 770 ms after 120 s. Then a
	    // spawn may happen.
	    if (clock < this.nextFeedTime) {
	      this.moveItems(game_1);
	    } else {
	      if (clock > 120000) {
	        this.nextFeedTime = clock + 770;

	        this.speed = 7.5f;
	      } else if (clock > 90000) {
	        this.nextFeedTime = clock + 800;

	        // tốc độ cao
	        this.speed = 7f;
	      } else if (clock > 60000) {
	        this.nextFeedTime = clock + 900;

	        // Trung bình tốc độ.
	        this.speed = 6;
	      } else if (clock > 30000) {
	        this.nextFeedTime = clock + 1000;

	        // thấp.
	        this.speed = 5f;
	      } else if (clock > 15000) {
	        this.nextFeedTime = clock + 1300;

	        // thấp.
	        this.speed = 4f;
	      } else {
	        this.nextFeedTime = clock + 1800;

	        this.speed = 3f;
	      }

	      // Kiểm tra điêù kiên
	      final int len = this.activeItems.size();

	      // Spawn item
	      if (len < 6) {
	        // Chọn vị trí item.
	        boolean canSpawn = true;

	        if (len > 0) {
	          PoolEntry currEntry = (PoolEntry) this.activeItems.get(len - 1);

	          // A new item is only placed when the last one has moved at least one slot away from
	          // the entry point, so items do not overlap there.
	          if (currEntry.beltPosition
	              + this.laneHeight
	              > this.maxY) {
	            canSpawn = false;
	          }
	        }

	        if (canSpawn) {
	          // Cập nhật batch timer
	          if (this.clock.getElapsed() > this.nextBatchTime) {
	            if (this.nextBatchTime > 90000) {
	              int allowedRange = 28 + this.random2.nextInt(6);

	              // Cập nhật thời gian batch
	              this.nextBatchTime += (allowedRange * 1000);
	            } else if (this.nextBatchTime > 60000) {
	              int allowedRange = 20 + this.random2.nextInt(8);

	              // Cập nhật thời gian batch
	              this.nextBatchTime += (allowedRange * 1000);
	            } else if (this.nextBatchTime > 30000) {
	              int allowedRange = 15 + this.random2.nextInt(6);

	              // Cập nhật thời gian batch
	              this.nextBatchTime += (allowedRange * 1000);
	            } else {
	              int allowedRange = 12 + this.random2.nextInt(4);

	              // Cập nhật thời gian batch
	              this.nextBatchTime += (allowedRange * 1000);
	            }

	            int length = 4 + this.random2.nextInt(3);
	            int last = this.random2.nextInt(10);

	            // Tạo mới batch
	            for (int i = 0; i < length; ++i) {
	              if (this.pendingItems.isFull()) {
	                break;
	              }

	              // Lấy bộ nhớ đệm cho việc tạo item mới
	              generatedEntry = (PoolEntry) this.itemPool.b();

	              // Tạo mới entry
	              generatedEntry.active = true;
	              //lựa chọn vị trí item
	              generatedEntry.index  = PlayConstants.SEQUENCE_MAP[last];
	              generatedEntry.sprite = this.itemSprites[last];

	              this.pendingItems.add(generatedEntry);
	            }
	          }

	          int last = this.random2.nextInt(10);

	          // Tạo, recycle item
	          if (this.pendingItems.size() > 0) {
	            generatedEntry = (PoolEntry) this.pendingItems.removeAt(0);
	          } else {
	            generatedEntry = (PoolEntry) this.itemPool.b();

	            generatedEntry.sprite = this.itemSprites[last];
	            generatedEntry.index  = PlayConstants.SEQUENCE_MAP[last];

	          }

	          // Đặt item ở cuối băng tải
	          generatedEntry.beltPosition = this.maxY;

	          this.activeItems.add(generatedEntry);
	        }
	      }

	      this.moveItems(game_1);
	    }
  }
  
  @Override
  public final void onExit() {
	  super.onExit();
	  super.effects.releaseAll();
	  super.spawner.recycle();
  }
  
  protected final void updateSpawning() {
	  int currState = 0;

	    int checkIdx = 0;
	    int baseIndex = 0;
	    boolean critical = false;

	    final long clock = super.clock.getElapsed();

	    if (clock < this.nextSpawnTime) {
	      // Exit earlier
	      return;
	    }

	    // The wave interval shrinks with time: 2000-2800 ms early, about 825-1175 ms after 90 s.
	    // currState picks the layout set in spawnWave.
	    if (clock > 90000) {
	      // Cập nhật thời gian tới
	      this.nextSpawnTime = clock
	              + 1000 + (350 * this.random2.nextFloat()) - 175;

	      currState = 4;
	    } else if (clock > 60000) {
	      // Cập nhật thời gian tới
	      this.nextSpawnTime = clock
	          + 1100 + this.random2.nextInt(300);

	      currState = 3;
	    } else if (clock > 30000) {
	      this.nextSpawnTime = clock + 1400 + this.random2.nextInt(500);

	      currState = 2;
	    } else if (clock > 15000) {
	      this.nextSpawnTime = clock
	          + 1800 + this.random2.nextInt(800);

	      currState = 1;
	    } else {
	      this.nextSpawnTime = clock
	          + 2000 + this.random2.nextInt(800);

	      currState = 0;
	    }

	    // Cập nhật rare critical
	    if (clock > this.rareEndTime) {
	      if (clock > 90000) {
	        // Vị trí kết thúc
	        this.rareEndTime = (20 * 1000) + clock + (this.random2.nextFloat() * (8 * 1000));

	        this.rareStartTime = this.rareEndTime - ((this.random2.nextFloat() * (2 * 1000)) + (2 * 1000));
	      } else if (clock > 60000) {
	        // Vị trí kết thúc
	        this.rareEndTime = (15 * 1000) + clock + (this.random2.nextFloat() * (8 * 1000));

	        this.rareStartTime = this.rareEndTime - ((3 * 1000) + ((this.random2.nextFloat() * (2 * 1000))));
	      } else if (clock > 30000) {
	        // Vị trí kết thúc
	        this.rareEndTime = (10 * 1000) + clock + (this.random2.nextFloat() * (8 * 1000));

	        this.rareStartTime = this.rareEndTime - ((3 * 1000) + ((this.random2.nextFloat() * (2 * 1000))));
	      } else {
	        this.rareEndTime = (10 * 1000) + clock + (this.random2.nextFloat() * (8 * 1000));

	        this.rareStartTime = this.rareEndTime - ((3500) + ((this.random2.nextFloat() * (2 * 1000))));
	      }
	    }

	    // Cập nhật critical wave.
	    critical = (clock > this.rareStartTime && clock < this.rareEndTime);

	    
	    int itemLen = this.activeItems.size();

	    if (itemLen > 0) {
	      // Lấy item đầu tiên.
	      final PoolEntry entry = (PoolEntry) this.activeItems.get(0);

	      // When the head item is inactive, the wave is made larger by the number of inactive
	      // items at the head.
	      if (!entry.active) {
	        // Đếm số item không active ở đầu
	        int limit = 0;

	        if (this.activeItems.size() != 0) {
	          final Iterator<PoolEntry> itr = this.activeItems.iterator();

	          while (itr.hasNext()) {
	            PoolEntry entry1 = itr.next();

	            if (entry1.active) {
	              break;
	            }

	            ++limit;
	          }
	        }

	        baseIndex += limit;

	        // Cập nhật wave spawn số lượng
	        this.spawnWave(this.random2.nextInt(2) + baseIndex, currState, critical);
	      } else {
	        // kiểm tra phần tử cuối là active
	        PoolEntry last = (PoolEntry) this.activeItems.get(itemLen - 1);

	        checkIdx = entry.index;

	        if (!last.active) {
	          final int len = this.countMatchingRun();

	          // A run of 4 or more same-type items, or any belt whose last item is inactive, gets
	          // particles of the head's type instead of a mixed wave.
	          this.assignItemType(checkIdx, len);
	        } else {
	          final int len = this.countMatchingRun();

	          // Nếu dãy cùng loại đủ dài,
	          // gán loại của item đầu tiên.
	          if (len > 3) {
	            this.assignItemType(checkIdx, len);
	          } else {
	            this.spawnWave(this.random2.nextInt(3), currState, critical);
	          }
	        }
	      }

	      return;
	    } else {
	      // nextInt(1) is always 0, so an empty belt always emits a spread of 2.
	      super.panel.emitSpread(this.random2.nextInt(1) + 2);
	    }
  }
  
  /**
   * Đáp ứng boosts
   */
  protected final void onBoostTap() {
	 long clock = super.clock.getElapsed();

	    // Tapping again during a boost pushes its end to 1000 ms plus the full duration from now.
	    // The stack timer also goes up by 20, which brings the end-of-round timeout closer.
	    this.boostEndTime = 1000
	        + (clock + this.boostDuration);

	    this.stackTimer += 20;
  }

  protected final void startBoost() {
	// Speed is clamped to at least 1 so the division cannot blow up or invert. Speed 3 gives a
	// factor of 8.5 / 3 ≈ 2.83.
	if (this.speed < 1.0f) {
	      this.speed = 1.0f;
	    }

	    // Represents how many times it
	    // will be increased than usual
	    // speed.
	    this.boostFactor = this.boostTarget / this.speed;

	    this.boostEndTime = super.clock.getElapsed() + this.boostDuration;
  }
  
  
  
  
  
}
