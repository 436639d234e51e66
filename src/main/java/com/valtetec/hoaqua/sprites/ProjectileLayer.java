/*
 * Runs the bullets that make up a swipe trail: it turns them into a textured strip, expires them
 * after a fixed delay, tests the newest ones against fruit targets, and deflects any fruit that is
 * hit. spawnBullet() appends bullets to a locked queue; render() and update() each copy that queue
 * into their own array before working on it. update() marks expired bullets invisible, builds one
 * pooled box per tested bullet, and runs the hit tests. It then removes and releases every
 * invisible bullet. Hits go through deflectTarget(), which sets the fruit's motion and rotation
 * matrix and then notifies the BallListener.
 */
package com.valtetec.hoaqua.sprites;

import android.util.FloatMath;

import com.lanvovan.graphics.CacheableQueue;
import com.lanvovan.graphics.MatrixPool;
import com.lanvovan.graphics.MatrixStack;
import com.lanvovan.render.BaseActor;
import com.lanvovan.render.GlRenderer;
import com.lanvovan.render.StripMesh;
import com.valtetec.Geometry;
import com.valtetec.Matrix;
import com.valtetec.Vector3;
import com.valtetec.hoaqua.FruitSheet;
import com.valtetec.hoaqua.GameManager;
import com.valtetec.hoaqua.PlayConstants;
import com.valtetec.hoaqua.actor.CollisionBox;

import java.util.Iterator;
import java.util.Random;

public final class ProjectileLayer extends BaseActor {

    /**
     * Trail texture ids; update() picks one at random whenever a pass finds no active bullets.
     */
    private static int trailTextures[] = {
        101, 102, 103, 104, 105, 106
    };
    /**
     * Caps how many targets one update() can drain and sizes the targets array.
     */
    private final int maxTargets = 32;
    /**
     * Live bullets in call order, the only state shared with spawnBullet() and clear(); every
     * access locks on this queue.
     */
    private CacheableQueue liveParticles;
    private org.a.a.a.a.b particleFactory;
    /**
     * Snapshot filled by render(), kept apart from bullets so render and update never overwrite
     * each other's copy.
     */
    private Ball drawBuffer[];
    /**
     * Snapshot for update(), compacted so that index 0 holds the oldest bullet that has not
     * expired.
     */
    private Ball bullets[];
    private com.valtetec.hoaqua.actor.BaseActor targets[];
    private StripMesh trail;
    private Random random;
    private float trailWidth;
    private org.b.a.b.f bulletShape;
    private org.b.a.b.f targetShape;
    private org.b.a.b.f sweepShape;
    /**
     * Five pooled boxes, one per tested bullet, reused every update and reached through ball.box.
     */
    private org.b.a.b.d boxes[];
    private org.b.a.b.c shapeBuilder;
    private org.b.a.b.a circle;
    private MatrixStack transform;
    private Vector3 velocityVec;
    private Vector3 outVec;
    private FruitManager targetFinder;
    private org.b.a.b.b collider;
    /**
     * While true, update() still expires bullets and drains targets, but skips compaction and
     * every hit test.
     */
    public boolean paused;
    public boolean spawnBlocked;
    private BallListener hitHandler;

    public ProjectileLayer(GameManager manager) {
        super(manager);
        liveParticles = null;
        particleFactory = new BallPool(this);
        drawBuffer = null;
        bullets = null;
        targets = null;
        trail = null;
        random = new Random();
        trailWidth = 12F;
        bulletShape = null;
        targetShape = null;
        sweepShape = null;
        boxes = null;
        shapeBuilder = null;
        circle = null;
        transform = null;
        velocityVec = new Vector3();
        outVec = new Vector3();
        targetFinder = null;
        collider = null;
        paused = false;
        spawnBlocked = false;
        // Default listener until setListener() replaces it.
        hitHandler = Trail.INSTANCE;
        targetFinder = manager.fruits;
        trailWidth = 12F;
        liveParticles = new CacheableQueue(64);
        bullets = new Ball[64];
        drawBuffer = new Ball[64];
        trail = new StripMesh();
        targets = new com.valtetec.hoaqua.actor.BaseActor[maxTargets];
        bulletShape = new org.b.a.b.f();
        targetShape = new org.b.a.b.f();
        sweepShape = new org.b.a.b.f();
        shapeBuilder = new org.b.a.b.c();
        circle = new org.b.a.b.a();
        boxes = new org.b.a.b.d[5];
        for (int i = 0; i < 5; i++) {
            boxes[i] = new org.b.a.b.d();
        }

        org.b.a.b.g partitions[] = new org.b.a.b.g[3];
        for (int i = 0; i < 3; i++) {
            partitions[i] = org.b.a.b.h.b();
        }
        shapeBuilder.a(partitions);
        collider = new org.b.a.b.b();
        transform = new MatrixStack();
    }

    /**
     * Copies the queue into buffer under the lock and returns the count, so callers walk a stable
     * snapshot while spawnBullet() may keep adding.
     */
    private int copyBullets(Ball buffer[]) {
        synchronized (liveParticles) {
            int count = liveParticles.size();
            liveParticles.toArray(buffer);
            return count;
        }
    }

    /**
     * Marks a hit fruit as sliced so later passes skip it, and sets its motion and rotation from
     * the bullet's angle.
     */
    private void deflectTarget(com.valtetec.hoaqua.actor.BaseActor actor, Ball ball) {
        actor.sliced = true;
        actor.delayTimer = 5F;
        actor.sliceAngle = ball.angleRadians;
        float distance = 0.25F * actor.spin;
        // Push speed falls in [3, 5).
        float speed = 3F + 2F * random.nextFloat();
        float accelY = (float) Math.sin(ball.angleRadians + Math.PI / 2);
        float accelX = (float) Math.cos(ball.angleRadians + Math.PI / 2);
        actor.splitAxis.x = accelX;
        actor.splitAxis.y = accelY;
        // Flips and stretches the in-plane part, then adds z = 1 and normalizes, so splitAxis leans
        // away from the perpendicular.
        Vector3.scale(actor.splitAxis, -1.2000000476837158);
        actor.splitAxis.z = 1.0D;
        Vector3.normalize(actor.splitAxis);
        // velY and velX take combineSpin results on the same axes with opposite factors -3.5 and
        // 3.5, and both positions restart from zero.
        float rotAxis0 = Geometry.combineSpin(actor.rotationAxis, distance, actor.splitAxis, -3.5F, actor.axisB);
        actor.posY = 0.0F;
        actor.velY = rotAxis0;
        float rotAxis1 = Geometry.combineSpin(actor.rotationAxis, distance, actor.splitAxis, 3.5F, actor.axisA);
        actor.posX = 0.0F;
        actor.velX = rotAxis1;
        // With bullet angle a, accelY = sin(a + π/2) = cos a and accelX = cos(a + π/2) = -sin a,
        // so the push (speed·cos a, speed·sin a) runs along the bullet; for example, a = 0 gives
        // (speed, 0).
        actor.accelX = accelY * speed;
        actor.accelY = -accelX * speed;
        float finalSpeedX = actor.accelX * 1.0F;
        actor.speedX = finalSpeedX;
        float finalSpeedY = 1.0F * actor.accelY;
        actor.speedY = finalSpeedY;
        Vector3 torqueAxis = actor.rotationAxis;
        float angle = actor.angle;
        Vector3 modelAxis = actor.model.axis;
        float nextElapsed = actor.sliceAngle;
        double transformData[] = actor.matrixD;
        // turn the model axis towards the bullet direction
        transform.loadIdentity();
        transform.rotateDegrees(angle, torqueAxis);
        Vector3 transformedAxis = transform.transformVector(modelAxis);
        Vector3 targetVector = MatrixPool.instance.obtainVector(Math.cos(nextElapsed), Math.sin(nextElapsed), 0.0D);
        Vector3 rotationVector = transformedAxis.cross(targetVector);
        // When the dot product is negative the rotated model axis faces away from the slice
        // direction, so the turn axis is negated and the flip is stored in actor.flipped.
        double dotProduct = transformedAxis.dot(targetVector);
        boolean flipDirection = false;
        if (dotProduct < 0.0D) {
            flipDirection = true;
        }
        double rotationMagnitude = rotationVector.length();
        // A cross length under 0.001 means the axes are parallel or opposite, so the matrix is
        // stored without the extra turn; both branches recycle every pooled vector they obtained.
        if (rotationMagnitude < 0.001D) {
            Matrix.toArray(transform.getCurrent(), transformData);
            MatrixPool.instance.recycleVector(transformedAxis);
            MatrixPool.instance.recycleVector(rotationVector);
            MatrixPool.instance.recycleVector(targetVector);
        } else {
            if (flipDirection) {
                Vector3.scale(rotationVector, -1D);
            }
            Vector3 rotationAxis = rotationVector.normalize();
            // asin of a non-negative length gives 0 to π/2 radians, so this turn alone never
            // exceeds a quarter turn; the opposite-facing case depends on the flip.
            float rotationAngle = (float) Math.asin(rotationMagnitude);
            transform.rotate((double) rotationAngle, rotationAxis);
            Matrix.toArray(transform.getCurrent(), transformData);
            MatrixPool.instance.recycleVector(targetVector);
            MatrixPool.instance.recycleVector(rotationAxis);
            MatrixPool.instance.recycleVector(transformedAxis);
            MatrixPool.instance.recycleVector(rotationVector);
        }
        // Mirrors the double matrix into matrixF element by element, with the loop length taken
        // from matrixD.
        int copyCount = actor.matrixD.length;
        for (int i = 0; i < copyCount; i++) {
            actor.matrixF[i] = (float) actor.matrixD[i];
        }

        actor.flipped = flipDirection;
        actor.hasOffsetMotion = true;
        // The listener is called only after motion, matrix and flip are all set, and the slice
        // sound plays afterwards.
        hitHandler.onHit(actor, ball);
        scene.soundPlayer.playEffect(actor.model.sliceSound);
    }

    /**
     * Hides, removes and releases every live bullet under the lock.
     */
    public final void clear() {
        synchronized (liveParticles) {
            for (Iterator iterator = liveParticles.iterator(); iterator.hasNext();) {
                Ball ball = (Ball) iterator.next();
                ball.visible = false;
                iterator.remove();
                ball.release();
            }
        }
    }

    /**
     * Takes a Ball from the pool, fills it and stamps it with the scene time, then appends it.
     * Appending keeps older bullets first, which the expiry loop in update() assumes. Calls made
     * while spawnBlocked is set are dropped.
     */
    public final void spawnBullet(float x, float y, float length, float dx, float dy, float angleDegrees, float angleRadians) {
        if (!spawnBlocked) {
            synchronized (liveParticles) {
                Ball ball = (Ball) particleFactory.b();
                ball.x = x;
                ball.y = y;
                ball.dx = dx;
                ball.dy = dy;
                ball.angleDegrees = angleDegrees;
                ball.length = length;
                ball.angleRadians = angleRadians;
                ball.visible = true;
                ball.startTime = scene.getCurrentTime();
                liveParticles.add(ball);
            }
        }
    }

    public final void render(GlRenderer renderer) {
        // Nothing is built or drawn when the snapshot is empty.
        int bulletCount = copyBullets(drawBuffer);
        if (bulletCount != 0) {
            // The total length is 10 plus the length of every bullet; it divides the trail width and
            // scales the end cap texture.
            float trailLength = 10F;
            for (int i = 0; i < bulletCount; i++) {
                trailLength += drawBuffer[i].length;
            }

            float invSize = 1.0F / FruitSheet.defaultSize;
            float texScale1 = trailLength * invSize;
            // Example: two bullets of length 20 and 30 give trailLength 60, and segmentWidth = 0.5
            // × 12 / 60 = 0.1; curU is then 2 at the first joint and 5 at the second.
            float segmentWidth = 0.5F * (trailWidth / trailLength);
            // With one bullet only the first joint is added; the general branch adds the same
            // joint and then one segment per further bullet.
            if (bulletCount == 1) {
                trail.reset();
                Ball front = drawBuffer[0];
                float curU = segmentWidth * front.length;
                float curV = invSize * front.length;
                trail.addJoint(front.x, front.y, front.angleRadians, curU, front.length, curV);
            } else {
                trail.reset();
                Ball front = drawBuffer[0];
                float curU = segmentWidth * front.length;
                float curV = invSize * front.length;
                trail.addJoint(front.x, front.y, front.angleRadians, curU, front.length, curV);
                for (int i = 1; i < bulletCount; i++) {
                    Ball ball = drawBuffer[i];
                    curU += ball.length * segmentWidth;
                    curV += ball.length * invSize;
                    trail.addSegment(ball.x, ball.y, ball.angleRadians, curU, curV);
                }

            }
            // The end cap sits trailWidth units along the perpendicular (-sin, cos) of the last
            // bullet's angle; angle 0 puts it 12 units above that bullet.
            Ball lastBullet = drawBuffer[bulletCount - 1];
            float lastAngle = lastBullet.angleRadians;
            float perpX = -FloatMath.sin(lastAngle);
            float perpY = FloatMath.cos(lastAngle);
            trail.addEndCap(perpX * trailWidth + lastBullet.x, lastBullet.y + perpY * trailWidth, texScale1);
            trail.upload();
            trail.draw(renderer);
        }
    }

    public final void setListener(BallListener listener) {
        hitHandler = listener;
    }

    public final void update(GameManager manager) {
        // update() and render() use separate buffers, so this copy cannot disturb a snapshot
        // render() is still drawing.
        int bulletCount = copyBullets(bullets);
        long currentTime = manager.getCurrentTime();
        int firstActive = -1;
        // Bullets older than DELAY_NANOS are hidden. The loop stops at the first younger one,
        // leaving firstActive as the index of the last expired bullet, or -1 if none expired.
        for (int i = 0; i < bulletCount; i++) {
            Ball bullet = bullets[i];
            if (currentTime - bullet.startTime <= PlayConstants.DELAY_NANOS) {
                break;
            }
            bullet.visible = false;
            firstActive = i;
        }

        // Every drained target is marked dirty, so its collision body is synced before its first
        // box test in this pass.
        int targetCount = targetFinder.drainFruits(targets);
        com.valtetec.hoaqua.actor.BaseActor visibleTargets[] = targets;
        for (int i = 0; i < targetCount; i++) {
            visibleTargets[i].collision.dirty = true;
        }

        if (!paused) {
            // Example: 7 bullets with firstActive 2 copy the 4 survivors from index 3 down to 0,
            // giving activeCount 4.
            System.arraycopy(bullets, firstActive + 1, bullets, 0, bulletCount - firstActive - 1);
            int activeCount = bulletCount - firstActive - 1;
            if (activeCount != 0) {
                // only the newest five bullets are tested
                int lastBullet = activeCount - 6;
                // Example: 3 active bullets give 3 - 6 = -3, raised to -1, so all three are
                // tested; at most five boxes exist.
                if (lastBullet < -1) {
                    lastBullet = -1;
                }
                int boxIndex = 0;
                for (int j = activeCount - 1; j > lastBullet; j--) {
                    Ball ball = bullets[j];
                    org.b.a.b.d box = boxes[boxIndex];
                    ball.box = null;
                    // Each tested bullet, newest first, gets its own pooled box. The box is
                    // attached through ball.box so the target loop can reuse it without building
                    // it again.
                    box.a(trailWidth, ball.length);
                    box.e();
                    bulletShape.a();
                    bulletShape.a(ball.angleRadians);
                    bulletShape.a(ball.x, ball.y);
                    org.b.a.b.g segments[] = box.b();
                    int segmentCount = segments.length;
                    for (int k = 0; k < segmentCount; k++) {
                        bulletShape.c(segments[k]);
                    }

                    bulletShape.c(box.a());
                    bulletShape.a();
                    box.c();
                    ball.box = box;
                    boxIndex++;
                }

                // paused is re-read in both loop conditions, so a pause set while a hit is being
                // handled stops the remaining tests.
                for (int k = 0; k < targetCount && !paused; k++) {
                    com.valtetec.hoaqua.actor.BaseActor target = this.targets[k];
                    // Held, inactive, already sliced or hidden targets are never tested.
                    boolean skip = hitHandler.isHeld(target) || !target.active || target.sliced || !target.visible;
                    if (!skip) {
                        for (int j = activeCount - 1; j > lastBullet && !paused; j--) {
                            Ball ball = bullets[j];
                            if (target.model.round) {
                                org.b.a.b.d bulletBox = ball.box;
                                float targetX = target.getX();
                                float targetY = target.getY();
                                float radius = target.model.radius;
                                // Quick reject: four box fields are compared with the square
                                // around the circle, and the exact circle test runs only when they
                                // overlap.
                                boolean circleOverlap = !(bulletBox.c >= targetX + radius || bulletBox.d <= targetX - radius
                                        || bulletBox.e <= targetY - radius || bulletBox.a >= targetY + radius);
                                boolean hit = false;
                                if (circleOverlap) {
                                    circle.a(target.getX(), target.getY());
                                    circle.a(radius);
                                    sweepShape.a();
                                    hit = collider.a(circle, sweepShape, bulletBox, bulletShape);
                                }
                                if (hit) {
                                    deflectTarget(target, ball);
                                    // After a hit the target is sliced, so breaking here gives it
                                    // at most one hit per update. A round target that misses the
                                    // circle test still falls through to the general box test
                                    // below.
                                    break;
                                }
                            }
                            if (target.collision.dirty) {
                                target.syncBody(transform, velocityVec, outVec);
                            }
                            CollisionBox targetBox = target.collision;
                            org.b.a.b.d bulletBox = ball.box;
                            // The bullet box's four fields are compared with the target's right,
                            // left, bottom and top before the more costly collide() call.
                            boolean aabbOverlap = bulletBox.c < targetBox.right && targetBox.left < bulletBox.d
                                    && bulletBox.e > targetBox.bottom && targetBox.top > bulletBox.a;
                            if (aabbOverlap && target.collide(collider, targetShape, ball, bulletShape)) {
                                deflectTarget(target, ball);
                                break;
                            }
                        }

                    }
                }

            } else {
                // No active bullets, so the next trail may start with a different random texture.
                int id = random.nextInt(trailTextures.length);
                trail.setTexture(trailTextures[id]);
            }
        }
        // Removes and releases the bullets hidden by the expiry loop, under the lock that
        // spawnBullet() also takes.
        synchronized (liveParticles) {
            for (Iterator iterator = liveParticles.iterator(); iterator.hasNext();) {
                Ball ball = (Ball) iterator.next();
                if (!ball.visible) {
                    iterator.remove();
                    ball.release();
                }
            }
        }
        // The listener's per-frame hook runs last, after all hits and cleanup.
        hitHandler.onFrame(manager);
    }
}
