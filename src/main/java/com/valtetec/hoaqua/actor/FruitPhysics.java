/*
 * Stages batches of fruit as delayed ballistic launches. Emit methods take pooled MotionState
 * objects and give them types. A layout method then fills in each trajectory and delay inside the
 * shared buffer, and the states move to activePool. Each frame, update counts the delays down and
 * hands every due fruit to the FruitManager listener. Arcs are solved so that a fruit peaks at a
 * chosen height just as it reaches a chosen x, starting from one of four pegs below the floor
 * (whose reachable x windows configureBounds computes) or from a point the layout picks. This code
 * locks activePool whenever it walks or adds to it, and spent states go back to freePool for
 * reuse.
 */
package com.valtetec.hoaqua.actor;

import android.util.FloatMath;

import com.lanvovan.DisplayState;
import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.render.BaseActor;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.PlayConstants;
import com.valtetec.hoaqua.sprites.FruitManager;
import com.valtetec.hoaqua.sprites.SpriteTable;

import java.util.Iterator;
import java.util.Random;

//simulation physic !
public final class FruitPhysics extends BaseActor {
    /**
     * Receives each fruit whose delay has run out, through spawnFromSpec in update.
     */
    protected FruitManager listener;
    /**
     * Launch points below the floor. This code reads a peg's x from length and its y from width.
     * configureBounds writes the peg's reachable target-x window into startX..startY and its
     * target-y band into startW..startZ.
     */
    protected Link[] pegs;
    /**
     * Two points 60 outside the world's side edges; configureBounds gives them a fixed ±spawnMax
     * window.
     */
    protected Link[] walls;
    /**
     * Staging queue filled by the spawn and emit methods. Layouts address it by index starting at
     * 0, so it has to be empty when an emit method begins; updateParticles or emitBurst empties it
     * again.
     */
    protected CacheableQueue buffer;
    /**
     * Pending launches walked by update; this class locks on this object whenever it iterates it
     * or adds to it.
     */
    protected CacheableQueue activePool;
    /**
     * States that update removed from activePool; obtainParticle hands these out before allocating
     * new ones.
     */
    protected CacheableQueue freePool;
    /**
     * Per-frame change in vertical speed, negative so arcs rise and then fall; solveArc, floorTime
     * and the aim helpers read it.
     */
    protected float gravity;
    /**
     * How far below minY the launch floor sits.
     */
    protected float dropOffset;
    protected Random random;
    /**
     * Launch height shared by the pegs and by most layouts: minY + dropOffset.
     */
    private float floorY;
    /**
     * Union of all peg windows from configureBounds; the row layouts pick and bounce their x
     * positions between these two values.
     */
    public float leftBound;
    public float rightBound;
    /**
     * Half the world height below and above the centre, so the world spans minY..maxY vertically.
     */
    public float minY;
    public float maxY;
    /**
     * Horizontal clamp for peg windows, 40 inside each world edge.
     */
    public float minX;
    public float maxX;
    /**
     * ±spawnMax from configureBounds, with wallRange as their span.
     */
    public float wallBottom;
    public float wallTop;
    /**
     * Vertical band that row targets fall in (boundary up to rangeEnd); rangeY is its height.
     */
    public float baseY;
    public float endY;
    public float wallRange;
    /**
     * Widths used as random spans: a row x is leftBound + r·rangeX and a row y is baseY +
     * r·rangeY.
     */
    public float rangeX;
    public float rangeY;

    /**
     * Builds the launch geometry from PlayConstants in dependency order: heights, then floorY,
     * then pegs and walls, then the horizontal clamps, then the peg windows, and finally the three
     * empty queues.
     */
    public FruitPhysics(GameManager gameManager) {
        super(gameManager);
        this.listener = null;
        this.pegs = null;
        this.walls = null;
        this.buffer = null;
        this.activePool = null;
        this.freePool = null;
        this.gravity = -0.85f;
        this.dropOffset = -60.0f;
        this.random = new Random();
        this.minX = 0.0f;
        this.maxX = 0.0f;
        this.maxY = 0.0f;
        this.minY = 0.0f;
        this.leftBound = 0.0f;
        this.rightBound = 0.0f;
        this.wallBottom = 0.0f;
        this.wallTop = 0.0f;
        this.endY = 0.0f;
        this.rangeY = 0.0f;
        this.rangeX = 0.0f;
        this.wallRange = 0.0f;
        this.baseY = 0.0f;
        // update plays its launch sound through scene.soundPlayer.
        this.scene = gameManager;
        this.listener = gameManager.fruits;
        // Gravity ends at -0.8, the same value passed to configureBounds below, so peg windows and
        // later aims use one arc model.
        this.gravity = -0.8f;
        this.dropOffset = -60.0f;
        // minY has to exist before floorY and floorY before the pegs, since each is computed from
        // the one before. Example: a world height of 800 gives minY -400 and floorY -460.
        this.minY = -PlayConstants.worldHeight / 2;
        this.maxY = PlayConstants.worldHeight / 2;
        this.floorY = this.minY + this.dropOffset;
        // Four pegs 100 apart, symmetric about x = 0, all at floorY.
        this.pegs = new Link[]{new Link(this, -150.0f, this.floorY), new Link(this, -50.0f, this.floorY), new Link(this, 50.0f, this.floorY), new Link(this, 150.0f, this.floorY)};
        // Walls sit 60 past each side edge, 40% of the world height below the centre.
        this.walls = new Link[]{new Link(this, (float) (-(PlayConstants.worldWidth / 2 + 60)), -0.4f * ((float) PlayConstants.worldHeight)), new Link(this, (float) (PlayConstants.worldWidth / 2 + 60), -0.4f * ((float) PlayConstants.worldHeight))};
        // maxX and minX are set before configureBounds because it clamps every peg window to them.
        this.maxX = (PlayConstants.worldWidth / 2) - 40;
        this.minX = -this.maxX;
        // Needs pegs and walls already built. The target band runs from 150 below the top to 20
        // below it, each peg window spans ±200 around the peg, and the walls get a quarter of the
        // world width on each side.
        this.configureBounds(-0.8f, this.maxY - 150.0f, this.maxY - 20.0f, 200.0f, ((float) PlayConstants.worldWidth) * 0.25f);
        this.activePool = new CacheableQueue(64);
        this.freePool = new CacheableQueue(64);
        this.buffer = new CacheableQueue(32);
    }

    /**
     * Fills a launch from (startX, startY) that peaks at height targetY directly above targetX,
     * and returns the frames to the peak. Vertical speed v = sqrt(2·Δy·|g|) is the speed gravity
     * brings to zero after a climb of Δy. The rise takes v/|g| frames, and vx spreads the
     * horizontal distance over that time. Example with g = -0.8: Δy = 360 gives v = 24 and 30
     * frames, and a horizontal distance of 150 gives vx = 5.
     */
    private float solveArc(MotionState state, float startX, float startY, float targetX, float targetY) {
        float flightTime = 1.0f;
        float launchSpeed = FloatMath.sqrt(Math.abs(2.0f * (targetY - startY) * this.gravity));
        float riseTime = Math.abs(launchSpeed / this.gravity);
        // A rise under one frame counts as 1, so vx never divides by zero when start and peak
        // heights match. Because of Math.abs, a target below the start behaves like one the same
        // distance above.
        if (!(riseTime < 1.0f)) {
            flightTime = riseTime;
        }
        // Every aim and layout method below writes velocity, start and gravity in this order.
        state.velocityX = (targetX - startX) / flightTime;
        state.velocityY = launchSpeed;
        state.startX = startX;
        state.startY = startY;
        state.gravity = this.gravity;
        return flightTime;
    }

    /**
     * Aims from the given peg with the same arc formula as solveArc, except that only a zero rise
     * time is replaced by 1. The peg index is used as given, without looking at its window. A peg
     * of -1 marks the fruit inactive, so update frees it without launching it.
     */
    private void aimAtPeg(int peg, MotionState state, float targetX, float targetY) {
        if (peg == -1) {
            state.active = false;
        } else {
            state.peg = peg;
            Link link = this.pegs[peg];
            float yNeeded = FloatMath.sqrt(Math.abs(2.0f * (targetY - link.width) * this.gravity));
            float riseTime = Math.abs(yNeeded / this.gravity);
            float changeVelocityY = riseTime == 0.0f ? 1.0f : riseTime;
            state.velocityX = (targetX - link.length) / changeVelocityY;
            state.velocityY = yNeeded;
            state.startX = link.length;
            state.startY = link.width;
            state.gravity = this.gravity;
        }
    }

    /**
     * Jitters spinAxis by up to +1 per axis, flips one random axis and normalises the result to
     * unit length.
     */
    private void randomizeDirection(MotionState state) {
        state.spinAxis[0] += this.random.nextFloat();
        state.spinAxis[1] += this.random.nextFloat();
        state.spinAxis[2] += this.random.nextFloat();
        double len = Math.sqrt(Math.pow(state.spinAxis[0], 2.0) + Math.pow(state.spinAxis[1], 2.0) + Math.pow(state.spinAxis[2], 2.0));
        // A near-zero vector cannot be normalised, so one random axis is set to unit length
        // instead.
        if (len < 0.001) {
            int axis = this.random.nextInt(3);
            state.spinAxis[axis] = 1.0f;
            for (int index = 0; index < 3; index++) {
                if (index != axis) {
                    state.spinAxis[index] = 0.0f;
                }
            }
            len = 1.0;
        }
        int choice = this.random.nextInt(3);
        // Negating a component leaves the length unchanged, so dividing by len from before the
        // flip still yields unit length.
        state.spinAxis[choice] = -state.spinAxis[choice];
        state.spinAxis[0] = (float) (state.spinAxis[0] / len);
        state.spinAxis[1] = (float) (state.spinAxis[1] / len);
        state.spinAxis[2] = (float) (state.spinAxis[2] / len);
    }

    /**
     * Picks a peg whose window startX..startY contains targetX, then aims as aimAtPeg does.
     * Distance plays no part: the first covering peg is kept, and each later covering peg replaces
     * it with a chance of about one half. With three candidates, the last wins about 1/2 of the
     * time and the first two about 1/4 each. If no peg covers targetX, the fruit is deactivated.
     */
    private void aimAtNearestPeg(MotionState state, float targetX, float targetY) {
        int length = this.pegs.length;
        int peg = -1;
        for (int index = 0; index < length; index++) {
            if (targetX <= this.pegs[index].startY && targetX >= this.pegs[index].startX) {
                if (peg == -1) {
                    peg = index;
                } else if (this.random.nextFloat() > 0.5f) {
                    peg = index;
                }
            }
        }
        if (peg == -1) {
            state.active = false;
        } else {
            state.peg = peg;
            Link link = this.pegs[peg];
            float yNeeded = FloatMath.sqrt(Math.abs(2.0f * (targetY - link.width) * this.gravity));
            float riseTime = Math.abs(yNeeded / this.gravity);
            float changeVelocityY = riseTime == 0.0f ? 1.0f : riseTime;
            state.velocityX = (targetX - link.length) / changeVelocityY;
            state.velocityY = yNeeded;
            state.startX = link.length;
            state.startY = link.width;
            state.gravity = this.gravity;
        }
    }

    /**
     * Copies only the trajectory (velocity, start and gravity). active, delay, type and
     * spinAxis stay as the target had them.
     */
    private static void copyState(MotionState source, MotionState target) {
        target.velocityX = source.velocityX;
        target.velocityY = source.velocityY;
        target.startX = 0.0F + source.startX;
        target.startY = source.startY;
        target.gravity = source.gravity;
    }

    /**
     * Frames to rise from floorY to peak height y, floored at 1 like solveArc. layoutSplit and
     * layoutStagger subtract each arc's own rise time from this value so that all their peaks
     * coincide.
     */
    private float floorTime(float y) {
        float time = Math.abs(FloatMath.sqrt(Math.abs(2.0f * (y - this.floorY) * this.gravity)) / this.gravity);
        return !(time < 1.0f) ? time : 1.0f;
    }

    /**
     * Moves every staged state into activePool with a fresh random spin axis, then empties the
     * list. The lock is taken once per element, so update can run between additions. Clearing
     * afterwards lets the same buffer be refilled from index 0.
     */
    private void updateParticles(CacheableQueue particles) {
        int size = particles.size();
        int index = 0;
        while (index < size) {
            MotionState state = (MotionState) particles.get(index);
            this.randomizeDirection(state);
            synchronized (this.activePool) {
                this.activePool.add(state);
                index++;
            }
        }
        particles.clear();
    }

    /**
     * Among pegs whose window covers targetX, picks the one whose x lies farthest from targetX,
     * with the lower index winning ties. The comparison is strict and starts from 0, so a covering
     * peg directly under targetX is never chosen; if it is the only candidate, the fruit is
     * deactivated. Example: for targetX = 0 with pegs at -50 and 50 both covering, -50 is picked.
     */
    private void aimAtFarthestPeg(MotionState state, float targetX, float targetY) {
        int length = this.pegs.length;
        int peg = -1;
        float maxDistance = 0.0f;
        for (int index = 0; index < length; index++) {
            if (targetX <= this.pegs[index].startY && targetX >= this.pegs[index].startX) {
                float distance = Math.abs(targetX - this.pegs[index].length);
                if (distance > maxDistance) {
                    peg = index;
                    maxDistance = distance;
                }
            }
        }
        if (peg == -1) {
            state.active = false;
        } else {
            state.peg = peg;
            Link link = this.pegs[peg];
            float yNeeded = FloatMath.sqrt(Math.abs(2.0f * (targetY - link.width) * this.gravity));
            float riseTime = Math.abs(yNeeded / this.gravity);
            float changeVelocityY = riseTime == 0.0f ? 1.0f : riseTime;
            state.velocityX = (targetX - link.length) / changeVelocityY;
            state.velocityY = yNeeded;
            state.startX = link.length;
            state.startY = link.width;
            state.gravity = this.gravity;
        }
    }

    /**
     * Lays out count fruits from index from along a row. x starts at a random point in
     * leftBound..rightBound and moves by stepDistance per fruit. Each target is jittered up to 60
     * left and 15 down, and is aimed as aimAtNearestPeg does 70% of the time and as
     * aimAtFarthestPeg does otherwise. Launches are 7 frames apart.
     */
    private void layoutWave(CacheableQueue particles, int from, int count, float stepDistance) {
        float x = this.leftBound + this.random.nextFloat() * this.rangeX;
        // The walk starts rightwards when the draw is under 0.5 and leftwards otherwise.
        float step = !(this.random.nextFloat() < 0.5f) ? -stepDistance : stepDistance;
        float delayMs = 0.0f;
        for (int index = 0; index < count; index++) {
            MotionState state = (MotionState) particles.get(from + index);
            // The direction reverses before a step would cross a bound. Example: with rightBound
            // 200, x 150 and step 100, the move to 250 would cross, so step becomes -100 and x
            // goes to 50.
            if (step > 0.0f) {
                if (x + step > this.rightBound) {
                    step = -step;
                }
            } else if (x + step < this.leftBound) {
                step = -step;
            }
            x += step;
            float randomY = this.baseY + this.random.nextFloat() * this.rangeY;
            if (this.random.nextFloat() < 0.7f) {
                this.aimAtNearestPeg(state, 60.0f * (this.random.nextFloat() - 1.0f) + x, randomY + 15.0f * (this.random.nextFloat() - 1.0f));
            } else {
                this.aimAtFarthestPeg(state, 60.0f * (this.random.nextFloat() - 1.0f) + x, randomY + 15.0f * (this.random.nextFloat() - 1.0f));
            }
            state.delay = delayMs;
            delayMs += 7.0f;
        }
    }

    /**
     * The first fruit picks the peg. Every follower is launched from the same peg
     * (leader.peg) to a point near the leader's apex, delayStep frames apart.
     */
    private void layoutCluster(CacheableQueue particles, int from, int count, float delayStep) {
        float x = this.leftBound + this.random.nextFloat() * this.rangeX;
        float y = this.baseY + this.random.nextFloat() * this.rangeY;
        MotionState leader = (MotionState) particles.get(from);
        // The leader uses aimAtNearestPeg only one time in four and aimAtFarthestPeg otherwise.
        if (this.random.nextFloat() < 0.25f) {
            this.aimAtNearestPeg(leader, x, y);
        } else {
            this.aimAtFarthestPeg(leader, x, y);
        }
        // The leader launches at once. If it found no peg, peg may still hold a value from
        // an earlier use when followers are aimed.
        leader.delay = 0.0f;
        float delayMs = delayStep;
        for (int index = 1; index < count; index++) {
            MotionState follower = (MotionState) particles.get(from + index);
            // Each follower targets a point up to 15 left of and 20 below the leader's target,
            // from the leader's peg.
            this.aimAtPeg(leader.peg, follower, 15.0f * (this.random.nextFloat() - 1.0f) + x, 20.0f * (this.random.nextFloat() - 1.0f) + y);
            follower.delay = delayMs;
            delayMs += delayStep;
        }
    }

    /**
     * Reuses a freed state when one exists, resetting active, special, spin and delay. Its type,
     * peg, spinAxis and trajectory stay from the last use until the caller or a layout overwrites
     * them. With freePool empty, a new MotionState is allocated.
     */
    private MotionState obtainParticle() {
        int freeCount = this.freePool.size();
        MotionState picked = null;
        if (freeCount > 0) {
            picked = (MotionState) this.freePool.pop();
            picked.active = true;
            picked.special = false;
            picked.spin = 0.0f;
            picked.delay = 0.0f;
        }
        return picked == null ? new MotionState() : picked;
    }

    /**
     * The same bouncing row walk as layoutWave, with step as the distance, with these differences:
     * nearest and farthest peg aiming are equally likely, targets drop up to 40 instead of 15, and
     * each delay is an independent random 0..4.5 frames, so launch order need not follow row
     * order.
     */
    private void layoutScatter(CacheableQueue particles, int from, int count, float step) {
        float x = this.random.nextFloat() * this.rangeX + this.leftBound;
        for (int index = 0; index < count; index++) {
            MotionState state = (MotionState) particles.get(from + index);
            if (step > 0.0f) {
                if (x + step > this.rightBound) {
                    step = -step;
                }
            } else if (x + step < this.leftBound) {
                step = -step;
            }
            x += step;
            float randomY = this.baseY + this.random.nextFloat() * this.rangeY;
            if (this.random.nextFloat() < 0.5f) {
                this.aimAtNearestPeg(state, (this.random.nextFloat() - 1.0f) * 60.0f + x, randomY + (this.random.nextFloat() - 1.0f) * 40.0f);
            } else {
                this.aimAtFarthestPeg(state, (this.random.nextFloat() - 1.0f) * 60.0f + x, randomY + (this.random.nextFloat() - 1.0f) * 40.0f);
            }
            state.delay = 4.5f * this.random.nextFloat();
        }
    }

    /**
     * Horizontal gap between fruits in the zigzag, split and stagger layouts. It shrinks as count
     * grows: more than 4 shares DisplayState.worldWidth - 60 over count-1 gaps, 3 or 4 take about a
     * third of worldWidth - 80, and fewer take 90..190.
     */
    private float spacingFor(int count) {
        // Example with a world width of 480: count 5 gives 420/4 = 105 scaled by 0.8..1, so
        // 84..105; count 3 gives 0.33·400 = 132 scaled by 0.6..1.
        return count > 4 ? (float) (DisplayState.worldWidth - 60) / (count - 1) * (1.0f - 0.2f * this.random.nextFloat())
                : count > 2 ? 0.33f * (DisplayState.worldWidth - 80) * (1.0f - 0.4f * this.random.nextFloat()) : 90.0f + 100.0f * this.random.nextFloat();
    }

    /**
     * Appends count reused or new states to the shared buffer and returns that same queue. No type
     * or trajectory is set here, and the states stay in the buffer until recycleParticles moves
     * them on.
     */
    public final CacheableQueue spawnFreeParticles(int count) {
        int index = 0;
        while (index < count) {
            MotionState particle = this.obtainParticle();
            particle.special = false;
            this.buffer.add(particle);
            ++index;
        }
        return this.buffer;
    }

    /**
     * Like spawnFreeParticles, but each state also gets a type drawn from the first ten entries of
     * SEQUENCE_MAP.
     */
    public final CacheableQueue spawnParticles(int count) {
        for (int index = 0; index < count; index++) {
            MotionState state = this.obtainParticle();
            int typeIndex = this.random.nextInt(10);
            // nextInt(10) is used as the index, so SEQUENCE_MAP needs at least 10 entries.
            state.type = PlayConstants.SEQUENCE_MAP[typeIndex];
            state.special = false;
            this.buffer.add(state);
        }
        return this.buffer;
    }

    /**
     * Only marks states inactive; the next update moves them to freePool without calling
     * spawnFromSpec, so pending launches are cancelled rather than fired.
     */
    public final void deactivateAll() {
        synchronized (this.activePool) {
            Iterator iterator = this.activePool.iterator();
            while (iterator.hasNext()) {
                ((MotionState) iterator.next()).active = false;
            }
        }
    }

    /**
     * Runs once per frame. Under the activePool lock, it recycles inactive states, launches each
     * state whose delay is 0 or below, and counts the rest down. A launched state is deactivated
     * and put in freePool straight away. Example: a delay of 7 with a fraction of 1 per frame
     * launches on the eighth call; a negative delay launches on the first call.
     */
    public final void update(GameManager gameManager) {
        boolean isScored;
        synchronized (this.activePool) {
            Iterator iterator = this.activePool.iterator();
            float frameDelta = gameManager.getFraction();
            isScored = false;
            while (iterator.hasNext()) {
                MotionState state = (MotionState) iterator.next();
                if (!state.active) {
                    iterator.remove();
                    this.freePool.add(state);
                    continue;
                }
                if (state.delay <= 0.0f) {
                    isScored = true;
                    this.listener.spawnFromSpec(state);
                    state.active = false;
                    iterator.remove();
                    this.freePool.add(state);
                    continue;
                }
                // Delays are measured in the units returned by getFraction.
                state.delay -= frameDelta;
            }
        }
        // The effect plays at most once per call, after the lock is released, however many fruit
        // launched.
        if (isScored) {
            this.scene.soundPlayer.playEffect(11);
        }
    }

    /**
     * Affects only arcs solved afterwards. Peg windows keep the gravity passed to configureBounds,
     * and states already laid out keep the gravity copied into them.
     */
    public final void setGravity(float value) {
        this.gravity = value;
    }


    /**
     * Derives each peg's reachable x window and the row bounds. A window starts as ±spawnMin
     * around the peg's x, clamped to minX..maxX, then shrinks by upward/total. Here upward is the
     * rise time from the peg to rangeEnd, and total adds the fall time from rangeEnd to minY.
     * Example: a peg at -150 with spawnMin 200, upward 30 and fall 40 has its window -350..50
     * shrunk by 3/7 to about -236..-64.
     */
    public final void configureBounds(float gravityValue, float boundary, float rangeEnd, float spawnMin, float spawnMax) {
        int pegCount = this.pegs.length;
        // leftStart starts at the right edge and rightStart at the left edge, so the first peg's
        // window replaces both; the loop then keeps the lowest startX and the highest startY.
        float leftStart = PlayConstants.worldWidth / 2;
        float rightStart = -leftStart;
        for (int index = 0; index < pegCount; index++) {
            Link peg = this.pegs[index];
            float targetLeft = peg.length - spawnMin;
            float targetRight = peg.length + spawnMin;
            if (targetLeft < this.minX) {
                targetLeft = this.minX;
            }
            if (targetRight > this.maxX) {
                targetRight = this.maxX;
            }
            // Rise time from the peg's height up to rangeEnd; the second term of total is the time
            // to fall from rangeEnd to minY.
            float upward = Math.abs(FloatMath.sqrt(Math.abs(2.0f * (rangeEnd - peg.width) * gravityValue)) / gravityValue);
            float total = Math.abs(FloatMath.sqrt(Math.abs(2.0f * (rangeEnd - this.minY) * gravityValue)) / gravityValue) + upward;
            peg.startX = (targetLeft - peg.length) / total * upward + peg.length;
            peg.startY = (targetRight - peg.length) / total * upward + peg.length;
            peg.startW = boundary;
            peg.startZ = rangeEnd;
            leftStart = peg.startX < leftStart ? peg.startX : leftStart;
            rightStart = peg.startY > rightStart ? peg.startY : rightStart;
        }
        // Walls do not use the arc timing; each gets the fixed window -spawnMax..spawnMax and the
        // same y band as the pegs.
        for (int index = 0; index < this.walls.length; index++) {
            Link wall = this.walls[index];
            wall.startX = -spawnMax;
            wall.startY = spawnMax;
            wall.startW = boundary;
            wall.startZ = rangeEnd;
        }
        this.leftBound = leftStart;
        this.rightBound = rightStart;
        this.endY = rangeEnd;
        this.baseY = boundary;
        // The spans are stored so that the layouts can draw positions as bound + random·span.
        this.rangeX = this.rightBound - this.leftBound;
        this.rangeY = this.endY - this.baseY;
        this.wallBottom = -spawnMax;
        this.wallTop = spawnMax;
        this.wallRange = this.wallTop - this.wallBottom;
    }


    /**
     * Public route into updateParticles, for lists built with the spawn methods: each state gets a
     * random spin axis and joins activePool, and the list is cleared.
     */
    public final void recycleParticles(CacheableQueue particles) {
        this.updateParticles(particles);
    }

    /**
     * Puts count fruits, from index 0, on arcs from floorY that peak inside the area. The apexes
     * step by spacing and reflect off 80 and areaWidth − 80, measured from areaX. Each fruit
     * starts |spacing| to the right of its apex whichever way the row moves. It peaks 0.7..0.95 of
     * areaHeight above areaY and launches 6 frames after the one before.
     */
    public final void layoutArc(CacheableQueue particles, int count, float areaX, float areaY, float areaWidth, float areaHeight) {
        float spacing;
        if (count > 4) {
            spacing = 70.0f + 50.0f * this.random.nextFloat();
        } else if (count > 2) {
            spacing = 80.0f + 70.0f * this.random.nextFloat();
        } else {
            spacing = 90.0f + 100.0f * this.random.nextFloat();
        }
        boolean flip = this.random.nextFloat() < 0.5f;
        if (flip) {
            spacing = -spacing;
        }
        // draws a value that is not used, advancing the random sequence
        this.random.nextFloat();
        // Either way the offset is positive: a flipped spacing of -100 gives an offset of 100, and
        // an unflipped 100 also gives 100.
        float horizontalStartOffset = flip ? -spacing : spacing;
        float limit = areaWidth - 80.0f;
        // Maps 0..1.5 onto 0..1 unevenly: 0..0.25 stays, 0.25..1.25 is halved into 0.25..0.75, and
        // 1.25..1.5 becomes 0.75..1. The first apex therefore lands in the middle half of the
        // usable width two times in three.
        float ratio = 1.5f * this.random.nextFloat();
        if (ratio > 1.25f) {
            ratio -= 0.5f;
        } else if (ratio > 0.25f) {
            ratio = ratio * 0.5f + 0.125f;
        }
        float horizontalPos = 80.0f + ratio * (limit - 80.0f);
        float time = 0.0f;
        for (int index = 0; index < count; index++) {
            MotionState particle = (MotionState) particles.get(index + 0);
            float topY = areaY + (0.7f + 0.25f * this.random.nextFloat()) * areaHeight;
            this.solveArc(particle, horizontalStartOffset + (areaX + horizontalPos), this.floorY, areaX + horizontalPos, topY);
            horizontalPos += spacing;
            // A position past either limit is reflected back and the direction reversed. Example:
            // with limit 400, position 380 and spacing 50, the next position 430 becomes 370 and
            // spacing becomes -50.
            if (horizontalPos < 80.0f) {
                horizontalPos = 160.0f - horizontalPos;
                spacing = -spacing;
            } else if (horizontalPos > limit) {
                horizontalPos = 2.0f * limit - horizontalPos;
                spacing = -spacing;
            }
            particle.delay = time;
            time += 6.0f;
        }
    }


    /**
     * Places fruit from left to right, 50..80 apart, each aimed as aimAtNearestPeg does at a
     * random height in the band. Each delay is the previous one plus a random 0..maxDelayStep.
     */
    public final void layoutLine(CacheableQueue particles, int from, int count, float maxDelayStep) {
        float x = this.random.nextFloat() * this.rangeX + this.leftBound;
        float time = 0.0f;
        for (int index = 0; index < count; index++) {
            MotionState motionState = (MotionState) particles.get(from + index);
            this.aimAtNearestPeg(motionState, x, this.baseY + this.random.nextFloat() * this.rangeY);
            motionState.delay = time;
            x = 50.0f + 30.0f * this.random.nextFloat() + x;
            if (x > this.rightBound) {
                // Past rightBound, x wraps to the left by the overshoot. Example: with bounds
                // -200..200, an x of 230 becomes -170.
                x = x - this.rightBound + this.leftBound;
            }
            time = this.random.nextFloat() * maxDelayStep + time;
        }
    }

    /**
     * The same bouncing row walk and target jitter as layoutWave, but every fruit is aimed as
     * aimAtNearestPeg does and delays are exactly delayStep apart.
     */
    public final void layoutSpread(CacheableQueue particles, int from, int count, float delayStep, float stepDistance) {
        float x = this.leftBound + this.random.nextFloat() * this.rangeX;
        float step = !(this.random.nextFloat() < 0.5f) ? -stepDistance : stepDistance;
        float time = 0.0f;
        for (int index = 0; index < count; index++) {
            MotionState motionState = (MotionState) particles.get(from + index);
            if (step > 0.0f) {
                if (x + step > this.rightBound) {
                    step = -step;
                }
            } else if (x + step < this.leftBound) {
                step = -step;
            }
            x += step;
            float randomY = this.baseY + this.random.nextFloat() * this.rangeY;
            this.aimAtNearestPeg(motionState, 60.0f * (this.random.nextFloat() - 1.0f) + x, randomY + 15.0f * (this.random.nextFloat() - 1.0f));
            motionState.delay = time;
            time += delayStep;
        }
    }

    /**
     * Sends count fruits along one identical arc, 9 frames apart: the leader's arc is solved and
     * the followers copy its trajectory. The apex x is 0.1..0.9 across the area. An apex in the
     * left 30% starts 0.55..0.65 widths to its left (70% of the time) or 0.3..0.5 widths to its
     * right; the right 30% mirrors this. particles must hold at least one state even when count is
     * 0.
     */
    public final void layoutFan(CacheableQueue particles, int count, float areaX, float areaY, float areaWidth, float areaHeight) {
        float startY = this.floorY;
        float fraction = 0.1f + 0.8f * this.random.nextFloat();
        float targetX = areaX + fraction * areaWidth;
        float startX;
        float topY;
        if (fraction < 0.3f) {
            startX = areaX + ((this.random.nextFloat() > 0.3f ? -(0.55f + this.random.nextFloat() * 0.1f) : this.random.nextFloat() * 0.2f + 0.3f) + fraction) * areaWidth;
            topY = areaY + (this.random.nextFloat() * 0.25f + 0.7f) * areaHeight;
        } else if (fraction < 0.7f) {
            int sideX = PlayConstants.worldWidth / 2 + 60;
            // For a middle apex, the fruit starts at a side wall x chosen at random and at most
            // 0.15·areaHeight below areaY, rather than at floorY.
            startX = (this.random.nextFloat() < 0.5f ? -1 : 1) * sideX;
            startY = areaY + 0.15f * -this.random.nextFloat() * areaHeight;
            topY = areaY + (0.65f + this.random.nextFloat() * 0.3f) * areaHeight;
        } else {
            startX = areaX + ((this.random.nextFloat() > 0.3f ? 0.55f + this.random.nextFloat() * 0.1f : -(this.random.nextFloat() * 0.2f + 0.3f)) + fraction) * areaWidth;
            topY = areaY + (this.random.nextFloat() * 0.25f + 0.7f) * areaHeight;
        }
        MotionState leader = (MotionState) particles.get(0);
        this.solveArc(leader, startX, startY, targetX, topY);
        leader.delay = 0.0f;
        float delay = 9.0f;
        for (int index = 1; index < count; index++) {
            MotionState follower = (MotionState) particles.get(index + 0);
            FruitPhysics.copyState(leader, follower);
            follower.delay = delay;
            delay += 9.0f;
        }
    }

    /**
     * Like layoutScatter, except nearest-style aiming is chosen 60% of the time and the x jitter
     * is at most 20.
     */
    public final void layoutRipple(CacheableQueue particles, int from, int count, float step) {
        float x = this.random.nextFloat() * this.rangeX + this.leftBound;
        for (int index = 0; index < count; index++) {
            MotionState state = (MotionState) particles.get(from + index);
            if (step > 0.0f) {
                if (x + step > this.rightBound) {
                    step = -step;
                }
            } else if (x + step < this.leftBound) {
                step = -step;
            }
            x += step;
            float randomY = this.baseY + this.random.nextFloat() * this.rangeY;
            if (this.random.nextFloat() < 0.6f) {
                this.aimAtNearestPeg(state, (this.random.nextFloat() - 1.0f) * 20.0f + x, randomY + (this.random.nextFloat() - 1.0f) * 40.0f);
            } else {
                this.aimAtFarthestPeg(state, (this.random.nextFloat() - 1.0f) * 20.0f + x, randomY + (this.random.nextFloat() - 1.0f) * 40.0f);
            }
            state.delay = 4.5f * this.random.nextFloat();
        }
    }

    /**
     * Works as layoutCluster does, except that the chance of nearest-style aiming for the leader
     * is nearestChance instead of 0.25; followers again use leader.peg as it stands.
     */
    public final void layoutDouble(CacheableQueue particles, int from, int count, float delayStep, float nearestChance) {
        float x = this.leftBound + this.random.nextFloat() * this.rangeX;
        float y = this.baseY + this.random.nextFloat() * this.rangeY;
        MotionState leader = (MotionState) particles.get(from);
        if (this.random.nextFloat() < nearestChance) {
            this.aimAtNearestPeg(leader, x, y);
        } else {
            this.aimAtFarthestPeg(leader, x, y);
        }
        leader.delay = 0.0f;
        float delay = delayStep;
        for (int index = 1; index < count; index++) {
            MotionState follower = (MotionState) particles.get(from + index);
            this.aimAtPeg(leader.peg, follower, 15.0f * (this.random.nextFloat() - 1.0f) + x, 20.0f * (this.random.nextFloat() - 1.0f) + y);
            follower.delay = delay;
            delay += delayStep;
        }
    }

    /**
     * Returns one of the first ten SEQUENCE_MAP entries at random.
     */
    public final int randomValue() {
        int typeIndex = this.random.nextInt(10);
        return PlayConstants.SEQUENCE_MAP[typeIndex];
    }

    /**
     * Returns the live queue; this class synchronizes on that same object whenever it changes it.
     */
    public final CacheableQueue getActivePool() {
        return this.activePool;
    }

    /**
     * Counts every state in activePool, including waiting ones and inactive ones update has not
     * yet removed; read without the lock.
     */
    public final int activeCount() {
        return this.activePool.size();
    }

    /**
     * Builds count special fruits (type 10, special, spinning about ±z) plus count/2 ordinary
     * fruits inserted at random places. For more than 5 fruits in all, the first half and the rest
     * get separate layouts, and the second group waits 8 frames more.
     */
    public final void emitBurst(int count) {
        int splitIndex;
        // Example: count 4 gives 2 ordinary fruits, so total is 6.
        int extraCount = count / 2;
        int total = count + extraCount;
        for (int remaining = count; remaining > 0; --remaining) {
            MotionState special = this.obtainParticle();
            special.type = 10;
            special.special = true;
            this.buffer.add(special);
            special.spinAxis[0] = 0.0f;
            special.spinAxis[1] = 0.0f;
            // Specials spin about the z axis, in a random direction.
            special.spinAxis[2] = this.random.nextFloat() > 0.5f ? 1 : -1;
        }

        while (extraCount > 0) {
            MotionState fruit = this.obtainParticle();
            int typeIndex = this.random.nextInt(SpriteTable.scaleClassB.length);
            fruit.type = SpriteTable.scaleClassB[typeIndex];
            fruit.special = false;
            // The insert index is 0..size−1, so an ordinary fruit never goes after the last state
            // already in the buffer. The buffer is non-empty here because extraCount is 0 unless
            // count is at least 2.
            int insertAt = this.random.nextInt(this.buffer.size());
            this.randomizeDirection(fruit);
            this.buffer.insert(insertAt, fruit);
            --extraCount;
        }

        // Example: total 6 gives half 3, so indices 0..2 take the first layout and 3..5 take the
        // second. A total of 5 or less lays everything out from index 0 in one pass.
        if (total > 5) {
            int half = total / 2;
            switch (this.random.nextInt(3)) {
                case 0: {
                    this.layoutWave(this.buffer, 0, half, 100.0f);
                    break;
                }
                case 1: {
                    this.layoutCluster(this.buffer, 0, half, 10.0f);
                    break;
                }
                case 2: {
                    this.layoutScatter(this.buffer, 0, half, 110.0f);
                    break;
                }
            }
            splitIndex = half;
            total -= half;
        } else {
            splitIndex = 0;
        }

        switch (this.random.nextInt(3)) {
            case 0: {
                this.layoutWave(this.buffer, splitIndex, total, 80.0f);
                break;
            }
            case 1: {
                this.layoutCluster(this.buffer, splitIndex, total, 9.0f);
                break;
            }
            case 2: {
                this.layoutScatter(this.buffer, splitIndex, total, 120.0f);
                break;
            }
        }

        // Only a split batch gets the extra wait, so its second group starts 8 frames behind its
        // own layout times.
        if (splitIndex > 0) {
            for (int index = 0; index < total; ++index) {
                MotionState delayed = (MotionState) this.buffer.get(splitIndex + index);
                delayed.delay = delayed.delay + 8.0f;
            }
        }

        // The states go to activePool directly instead of through updateParticles, which would
        // randomise spinAxis and undo the ±z axis given to the specials.
        int size = this.buffer.size();
        int index = 0;
        while (index < size) {
            MotionState particle = (MotionState) this.buffer.get(index);
            CacheableQueue pool = this.activePool;
            synchronized (pool) {
                this.activePool.add(particle);
            }

            ++index;
        }

        this.buffer.clear();
    }


    /**
     * ceil(count/2) fruits share one random scaleClassB type, and the rest take types 0..9
     * straight from nextInt. The batch is cut into runs of 1..3, each laid out by line, spread or
     * ripple. Each run is delayed 9 frames more than the one before. Example: count 5 cut as 2+3
     * leaves the first run unchanged and adds 9 to the second.
     */
    public final void emitScatter(int count) {
        int sameCount = (int) Math.ceil(count / 2.0f);
        if (sameCount > count) {
            sameCount = count;
        }
        int typeIndex = this.random.nextInt(SpriteTable.scaleClassB.length);
        int sharedType = SpriteTable.scaleClassB[typeIndex];
        for (int index = 0; index < sameCount; ++index) {
            MotionState state = this.obtainParticle();
            state.type = sharedType;
            this.buffer.add(state);
        }
        for (; sameCount < count; ++sameCount) {
            MotionState state = this.obtainParticle();
            state.type = this.random.nextInt(10);
            this.buffer.add(state);
        }
        float extraDelay = 0.0f;
        int cursor = 0;
        while (cursor < count) {
            // A run longer than what is left is trimmed to the remainder, so the runs always cover
            // exactly count fruits.
            int segment = this.random.nextInt(3) + 1;
            if (cursor + segment > count) {
                segment = count - cursor;
            }
            switch (this.random.nextInt(3)) {
                case 0: {
                    this.layoutLine(this.buffer, cursor, segment, 3.0f);
                    break;
                }
                case 1: {
                    this.layoutSpread(this.buffer, cursor, segment, 7.0f, 65.0f);
                    break;
                }
                case 2: {
                    this.layoutRipple(this.buffer, cursor, segment, 90.0f);
                    break;
                }
            }
            // The first run keeps its layout delays; extraDelay is 0 only then.
            if (extraDelay > 0.0f) {
                for (int offset = 0; offset < segment; ++offset) {
                    ((MotionState) this.buffer.get(cursor + offset)).delay += extraDelay;
                }
            }
            cursor += segment;
            extraDelay = 9.0f + extraDelay;
        }
        this.updateParticles(this.buffer);
    }

    /**
     * Makes two crossing streams. The first fruit flies from startFraction to peakFraction,
     * 0.3..0.6 widths to either side. The second covers the same horizontal gap in the opposite
     * direction at another spot. Fruits from index 2 copy the first (even index) or the second
     * (odd index) and launch 9, 18, … frames in; the first two keep the delay they had. With count
     * under 2, layoutFan is used instead.
     */
    public final void layoutPair(CacheableQueue particles, int count, float areaX, float areaY, float areaWidth, float areaHeight) {
        if (count < 2) {
            this.layoutFan(particles, count, areaX, areaY, areaWidth, areaHeight);
        } else {
            float peakFraction = 0.15f + 0.7f * this.random.nextFloat();
            float offsetFraction = 0.3f * this.random.nextFloat() + 0.3f;
            float startFraction = peakFraction + (this.random.nextFloat() < 0.5f ? -1 : 1) * offsetFraction;
            float startX = areaX + areaWidth * startFraction;
            float startY = this.floorY;
            float targetX = areaX + areaWidth * peakFraction;
            float topY = areaY + (0.65f + 0.15f * this.random.nextFloat()) * areaHeight;
            MotionState first = (MotionState) particles.get(0);
            MotionState second = (MotionState) particles.get(1);
            // worldWidth/2 + 60 is the wall x; a start within it is used unchanged.
            if (Math.abs(startX) < PlayConstants.worldWidth / 2 + 60) {
                this.solveArc(first, startX, startY, targetX, topY);
            } else {
                this.solveArc(first, startX, startY, targetX, topY);
                // move the start point in to the screen edge along the same arc
                float outside = Math.abs(startX) - PlayConstants.worldWidth / 2 - 60.0f;
                float speedX = Math.abs(first.velocityX);
                // A horizontal speed under 1 counts as 1, so a near-vertical arc does not divide
                // by zero.
                float edgeTime = outside / (speedX < 1.0f ? 1.0f : speedX);
                float edgeSpeed = first.velocityY + first.gravity * edgeTime;
                float climb = 0.5f * (edgeTime * (first.velocityY + edgeSpeed));
                first.velocityY = edgeSpeed;
                first.startX = startX < 0.0f ? -PlayConstants.worldWidth / 2 - 60 : PlayConstants.worldWidth / 2 + 60;
                first.startY += climb;
                first.gravity = this.gravity;
            }
            float gap = Math.abs(peakFraction - startFraction);
            // When the first fruit travels right, the second starts gap to the right of an apex
            // 0.2..(1−gap) across and travels left. Otherwise it starts at −0.2..(0.6−gap) across
            // and travels right by gap.
            if (startFraction < peakFraction) {
                float secondFraction = 0.2f + this.random.nextFloat() * (1.0f - gap - 0.2f);
                this.solveArc(second, areaX + (gap + secondFraction) * areaWidth, this.floorY, areaX + areaWidth * secondFraction, areaY + (0.7f + 0.2f * this.random.nextFloat()) * areaHeight);
            } else {
                float secondFraction = this.random.nextFloat() * (1.0f - gap - 0.2f) - 0.2f;
                this.solveArc(second, areaX + secondFraction * areaWidth, this.floorY, areaX + (gap + secondFraction) * areaWidth, areaY + (0.7f + 0.2f * this.random.nextFloat()) * areaHeight);
            }
            float delay = 9.0f;
            for (int index = 2; index < count; index++) {
                MotionState follower = (MotionState) particles.get(index + 0);
                if ((index & 1) == 0) {
                    FruitPhysics.copyState(first, follower);
                } else {
                    FruitPhysics.copyState(second, follower);
                }
                follower.delay = delay;
                delay += 9.0f;
            }
        }
    }


    /**
     * Fires a diagonal row of count parallel arcs meant to peak at the same moment. Starts are
     * spaced by spacingFor, and each target lies slope to the side of its start; apexX holds the
     * start x and apexY the target x. Peak heights run linearly from heightStart to heightEnd. The
     * leader's delay is not written here.
     */
    public final void layoutZigzag(CacheableQueue particles, int count, float centerX, float centerY, float spreadX, float rangeX) {
        if(count > 0){
            float step = this.spacingFor(count);
            float width = step * (count - 1) + 40.0f;
            float remaining = spreadX - width;
            float slope;
            // With under 150 of spare width, slope takes 50..85% of it; otherwise slope is
            // 100..170.
            if(remaining < 150.0f) {
                slope = remaining * (0.5f + 0.35f * this.random.nextFloat());
            } else {
                slope = 200.0f * (0.5f + 0.35f * this.random.nextFloat());
            }
            // Example: spreadX 600, width 440 and slope 120 leave 40, so edgeSpace is 8..24.
            float edgeSpace = (spreadX - width - slope) * (0.2f + 0.4f * this.random.nextFloat());
            float topArcHeight;
            float bottomArcHeight;
            if(count > 4) {
                topArcHeight = (0.4f + 0.3f * this.random.nextFloat()) * rangeX;
                bottomArcHeight = (0.6f + 0.3f * this.random.nextFloat()) * rangeX;
            } else {
                topArcHeight = (0.3f + 0.4f * this.random.nextFloat()) * rangeX;
                bottomArcHeight = (0.5f + 0.35f * this.random.nextFloat()) * rangeX;
            }
            float heightStart;
            float heightEnd;
            // Half the time the row starts from the far side at spreadX − edgeSpace and runs
            // backwards, with slope reversed and the two heights swapped.
            if(this.random.nextFloat() < 0.5f) {
                edgeSpace = spreadX - edgeSpace;
                step = -step;
                heightStart = bottomArcHeight;
                heightEnd = topArcHeight;
                slope = -slope;
            } else {
                heightStart = topArcHeight;
                heightEnd = bottomArcHeight;
            }
            // Example: heights 100 to 200 over count 3 rise by 50 per fruit.
            float heightStep = (heightEnd - heightStart) / (count > 1 ? count - 1 : 1);
            MotionState refState = (MotionState)particles.get(0);
            float apexX = centerX + edgeSpace;
            float apexY = slope + (centerX + edgeSpace);
            float targetY = centerY + heightStart;
            float refGravity = this.solveArc(refState, apexX, this.floorY, apexY, targetY);
            for(int i = 1; i < count; ++i) {
                apexY += step;
                targetY += heightStep;
                apexX += step;
                MotionState follower = (MotionState)particles.get(i + 0);
                float followerGravity = this.solveArc(follower, apexX, this.floorY, apexY, targetY);
                // Each delay is the leader's rise time minus the follower's own. Example: a leader
                // rising 30 frames and a follower rising 34 gives −4, which launches on the first
                // update, so that follower peaks 4 frames after the leader instead of with it.
                follower.delay = refGravity - followerGravity;
            }
        }
    }




    /**
     * Places apexes along a row spaced by spacingFor, starting at centerX + edgeSpace + slope, and
     * launches fruits to them alternately from the two sides. One side starts 0.8..1.2·slope
     * before the apex and peaks 0.45..0.7 of rangeX above centerY. The other starts 0.7..1.3·slope
     * past it and peaks 0.45..0.95 of rangeX above centerY.
     */
    public final void layoutSplit(CacheableQueue particles, int count, float centerX, float centerY, float spreadX, float rangeX) {
        if(count > 0){
            float step = this.spacingFor(count);
            float width = step * (count - 1) + 60.0f;
            float remaining = spreadX - width;
            float slope;
            if(remaining < 150.0f) {
                slope = remaining * (0.5f + 0.35f * this.random.nextFloat());
            } else {
                slope = 200.0f * (0.5f + 0.35f * this.random.nextFloat());
            }
            float edgeSpace = (spreadX - width - slope) * (0.2f + 0.4f * this.random.nextFloat());
            if(this.random.nextFloat() < 0.5f) {
                edgeSpace = spreadX - edgeSpace;
                slope = -slope;
                step = -step;
            }
            float rightX = edgeSpace + (centerX + slope);
            float leftMulti = 0.8f + 0.4f * this.random.nextFloat();
            float rightMulti = 0.7f + 0.6f * this.random.nextFloat();
            float leftOffset = leftMulti * slope;
            float rightOffset = rightMulti * slope;
            // targetY holds a time: the frames a rise from floorY to the top of the range would
            // take. Each delay is that time minus the fruit's own rise, so all the peaks fall on
            // that same frame.
            float targetY = this.floorTime(centerY + rangeX);
            // Which side fires first is random, and swapSide flips after every fruit.
            boolean swapSide = this.random.nextFloat() > 0.5f;
            for(int i = 0; i < count; ++i) {
                MotionState particle = (MotionState)particles.get(i + 0);
                float heightOffset;
                if(swapSide) {
                    heightOffset = centerY + (0.45f + 0.25f * this.random.nextFloat()) * rangeX;
                    float leftArcTime = this.solveArc(particle, rightX - leftOffset, this.floorY, rightX, heightOffset);
                    particle.delay = targetY - leftArcTime;
                } else {
                    heightOffset = centerY + (0.45f + 0.5f * this.random.nextFloat()) * rangeX;
                    float rightArcTime = this.solveArc(particle, rightX + rightOffset, this.floorY, rightX, heightOffset);
                    particle.delay = targetY - rightArcTime;
                }
                rightX += step;
                swapSide = !swapSide;
            }
        }
    }


    /**
     * Like layoutSplit, but every fruit flies the same way: start leftX and target rightX lie
     * slope apart and both move by step, so the arcs are parallel. Peak heights alternate between
     * 0.4..0.75 and 0.6..0.95 of rangeX above centerY.
     */
    public final void layoutStagger(CacheableQueue particles, int count, float centerX, float centerY, float spreadX, float rangeX) {
        if(count > 0){
            float step = this.spacingFor(count);
            float width = step * (count - 1) + 60.0f;
            float remaining = spreadX - width;
            float slope;
            if(remaining < 150.0f) {
                slope = remaining * (0.5f + 0.35f * this.random.nextFloat());
            } else {
                slope = 200.0f * (0.5f + 0.35f * this.random.nextFloat());
            }
            float edgeSpace = (spreadX - width - slope) * (0.2f + 0.4f * this.random.nextFloat());
            if(this.random.nextFloat() < 0.5f) {
                edgeSpace = spreadX - edgeSpace;
                slope = -slope;
                step = -step;
            }
            float leftX = centerX + edgeSpace;
            float rightX = edgeSpace + (slope + centerX);
            // As in layoutSplit, this is a time, and subtracting each arc's rise time from it
            // lines all the peaks up on one frame.
            float targetY = this.floorTime(centerY + rangeX);
            boolean swapSide = this.random.nextFloat() > 0.5f;
            for(int i = 0; i < count; ++i) {
                MotionState particle = (MotionState)particles.get(i + 0);
                float heightOffset;
                if(swapSide) {
                    heightOffset = centerY + (0.4f + 0.35f * this.random.nextFloat()) * rangeX;
                    float arcTime = this.solveArc(particle, leftX, this.floorY, rightX, heightOffset);
                    particle.delay = targetY - arcTime;
                } else {
                    heightOffset = centerY + (0.6f + 0.35f * this.random.nextFloat()) * rangeX;
                    float arcTime = this.solveArc(particle, leftX, this.floorY, rightX, heightOffset);
                    particle.delay = targetY - arcTime;
                }
                rightX += step;
                leftX += step;
                swapSide = !swapSide;
            }
        }
    }



    /**
     * A single batch of count scaleClassB fruits, laid out whole by line, spread or ripple and
     * then released through updateParticles. The buffer must be empty on entry because the layouts
     * start at index 0.
     */
    public final void emitSpread(int count) {

        for(int index = 0; index < count; ++index) {
            MotionState state = this.obtainParticle();
            int typeIndex = this.random.nextInt(SpriteTable.scaleClassB.length);
            state.type = SpriteTable.scaleClassB[typeIndex];
            state.special = false;
            this.buffer.add(state);
        }

        switch(this.random.nextInt(3)) {
            case 0: {
                this.layoutLine(this.buffer, 0, count, 4.0f);
                break;
            }
            case 1: {
                this.layoutSpread(this.buffer, 0, count, 8.0f, 65.0f);
                break;
            }
            case 2: {
                this.layoutRipple(this.buffer, 0, count, 80.0f);
                break;
            }
        }

        this.updateParticles(this.buffer);
    }

    /**
     * Like emitSpread, with a choice of four layouts (line, wave, scatter, cluster) and tighter
     * line delays.
     */
    public final void emitWave(int count) {

        for(int index = 0; index < count; ++index) {
            MotionState state = this.obtainParticle();
            int typeIndex = this.random.nextInt(SpriteTable.scaleClassB.length);
            state.type = SpriteTable.scaleClassB[typeIndex];
            state.special = false;
            this.buffer.add(state);
        }

        switch(this.random.nextInt(4)) {
            case 0: {
                this.layoutLine(this.buffer, 0, count, 3.0f);
                break;
            }
            case 1: {
                this.layoutWave(this.buffer, 0, count, 65.0f);
                break;
            }
            case 2: {
                this.layoutScatter(this.buffer, 0, count, 120.0f);
                break;
            }
            case 3: {
                this.layoutCluster(this.buffer, 0, count, 8.5f);
                break;
            }
        }

        this.updateParticles(this.buffer);
    }

    /**
     * Uses scaleClassD types with wider row steps (120 and 150) and line delays of up to 5 frames
     * each.
     */
    public final void emitFlow(int count) {

        for(int index = 0; index < count; ++index) {
            MotionState state = this.obtainParticle();
            int typeIndex = this.random.nextInt(SpriteTable.scaleClassD.length);
            state.type = SpriteTable.scaleClassD[typeIndex];
            state.special = false;
            this.buffer.add(state);
        }

        switch(this.random.nextInt(4)) {
            case 0: {
                this.layoutLine(this.buffer, 0, count, 5.0f);
                break;
            }
            case 1: {
                this.layoutWave(this.buffer, 0, count, 120.0f);
                break;
            }
            case 2: {
                this.layoutScatter(this.buffer, 0, count, 150.0f);
                break;
            }
            case 3: {
                this.layoutCluster(this.buffer, 0, count, 8.5f);
                break;
            }
        }

        this.updateParticles(this.buffer);
    }

    /**
     * Types are chosen as in emitScatter. Half the time a single line or wave layout covers the
     * whole batch; otherwise the batch is cut into runs of 1..4 with four possible layouts, each
     * run 9 frames behind the one before.
     */
    public final void emitMixed(int count) {

        int sameCount = ((int)Math.ceil(count / 2.0f));
        if(sameCount > count) {
            sameCount = count;
        }

        int typeIndex = this.random.nextInt(SpriteTable.scaleClassB.length);
        int sharedType = SpriteTable.scaleClassB[typeIndex];

        int index;
        for(index = 0; index < sameCount; ++index) {
            MotionState state = this.obtainParticle();
            state.type = sharedType;
            this.buffer.add(state);
        }

        while (index < count) {
            MotionState state = this.obtainParticle();
            // Unlike the shared type, these types come straight from nextInt as 0..9.
            state.type = this.random.nextInt(10);
            this.buffer.add(state);
            ++index;
        }

        if(this.random.nextFloat() < 0.5f) {
            if(this.random.nextFloat() > 0.5f) {
                this.layoutLine(this.buffer, 0, count, 3.0f);
            } else {
                this.layoutWave(this.buffer, 0, count, 65.0f);
            }
        } else {
            int cursor = 0;
            float extraDelay = 0.0f;
            while (cursor < count) {
                // Runs here are up to 4 long, trimmed to the remainder as in emitScatter.
                int segment = this.random.nextInt(4) + 1;
                if((cursor + segment) > count) {
                    segment = count - cursor;
                }
                switch(this.random.nextInt(4)) {
                    case 0: {
                        this.layoutLine(this.buffer, cursor, segment, 3.0f);
                        break;
                    }
                    case 1: {
                        this.layoutWave(this.buffer, cursor, segment, 65.0f);
                        break;
                    }
                    case 2: {
                        this.layoutScatter(this.buffer, cursor, segment, 90.0f);
                        break;
                    }
                    case 3: {
                        this.layoutCluster(this.buffer, cursor, segment, 8.5f);
                        break;
                    }
                }
                if(extraDelay > 0.0f) {
                    for(int offset = 0; offset < segment; ++offset) {
                        ((MotionState)this.buffer.get(cursor + offset)).delay += extraDelay;
                    }
                }
                cursor += segment;
                extraDelay += 9.0f;
            }
        }
        this.updateParticles(this.buffer);
    }

}
