/*
 * Runs one timed round of launches for a BattleScene. start builds a schedule of {delay in ms,
 * action} pairs from loadedData and the speed mode, and resets the clock. start must run before
 * update. Each active update subtracts the wall-clock time since the previous call. When the delay
 * runs out, it carries out the current entry and any following entry whose delay is not positive.
 * Action 0 builds a FlyingObject at a random point on the left, bottom or right of the screen and
 * adds it to the target. Action 2 stops the timing and ends the round.
 */
package cn.rendafen.project.ninjia.flight;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.CountdownEffect;
import cn.zx.android.client.engine.GameConfig;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.task.Task;

public final class Spawner extends Task {
    /**
     * Speed mode taken from the constructor. start reads it to set the scale factors, and update
     * reads it to choose the mode 0 launch pattern and ending.
     */
    int mode = 0;
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    int speedFactor = 1;
    BattleScene target = null;
    private boolean running = true;
    private long lastTime = 0;
    /**
     * Milliseconds left before the current schedule entry fires.
     */
    private int delay = 0;
    private int[][] schedule = new int[0][0];
    /**
     * Position of the entry waiting to fire. It passes the last entry once the round has ended.
     */
    private int scheduleIndex = 0;

    public Spawner(BattleScene game, int speedMode) {
        this.target = game;
        this.mode = speedMode;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void start() {
        super.start();
        this.lastTime = System.currentTimeMillis();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.speedFactor = 1;
        // Mode 0 makes 1.5 times as many launches. Mode 1 scales launch speed, gravity and spin by
        // 0.8. Mode 2 doubles speedFactor. Other modes keep the defaults.
        switch (this.mode) {
            case 0:
                this.scaleX = 1.5f;
                break;
            case 1:
                this.scaleY = 0.8f;
                break;
            case 2:
                this.speedFactor = 2;
                break;
        }
        int i;
        // Example: loadedData[2] = 20 in mode 0 gives 20 * 1.5 = 30 launch entries plus the
        // closing entry, 31 in all. The float product is truncated.
        this.schedule = new int[(((int) (((float) NinjaGameView.getInstance().loadedData[2]) * this.scaleX))
                + 1)][];
        // each entry is {delay in ms, action}; action 0 launches an object
        for (i = 0; i < this.schedule.length - 1; i++) {
            // Each gap is drawn by Tools.randomRange from the bounds loadedData[0] and
            // loadedData[1].
            this.schedule[i] = new int[]{Tools.randomRange(NinjaGameView.getInstance().loadedData[0],
                    NinjaGameView.getInstance().loadedData[1]), 0};
        }
        // the last entry ends the round
        this.schedule[this.schedule.length - 1] = new int[]{1000, 2};
        this.scheduleIndex = 0;
        this.delay = this.schedule[this.scheduleIndex][0];
        this.running = true;
    }

    @Override
    public final void update() {
        super.update();
        if (this.active) {
            if (this.running) {
                // Timing uses real elapsed time, not frame count: with an update every 16 ms, a
                // 500 ms gap fires on about the 32nd update.
                long timeDelta = System.currentTimeMillis() - this.lastTime;
                this.lastTime = System.currentTimeMillis();
                this.delay = (int) (((long) this.delay) - timeDelta);
                if (this.delay <= 0) {
                    // After an entry fires, delay is reset to the next entry's full value and the
                    // overshoot is dropped. The loop repeats only for an entry whose own delay is
                    // zero or less.
                    do {
                        float gravity;
                        int spin;
                        int screenWidth;
                        int screenHeight;
                        float scaleWidth;
                        float scaleHeight;
                        float targetX;
                        float targetY;
                        float speedX;
                        float speedY;
                        int shapeIndex;
                        int slowMax;
                        int fastMax;
                        switch (this.schedule[this.scheduleIndex][1]) {
                            case 0:
                                // loadedData[3] is in tenths: 8 gives a gravity of 0.8.
                                gravity = NinjaGameView.getInstance().loadedData[3] / 10.0f;
                                spin = NinjaGameView.getInstance().randomAngle();
                                screenWidth = NinjaGameView.getInstance().screenSize.width;
                                screenHeight = NinjaGameView.getInstance().screenSize.height;
                                scaleWidth = 1.0f * screenWidth / GameConfig.designWidth;
                                scaleHeight = 1.0f * screenHeight / GameConfig.designHeight;
                                // One random value along a path of length width + height picks the
                                // launch point, and the branches below turn it into an edge
                                // position.
                                targetX = Tools.randomRange(0, screenWidth + screenHeight);
                                targetY = (float) screenHeight;
                                // The default horizontal speed points toward the middle: right of
                                // the centre line it is -10.
                                speedX = targetX > ((float) (screenWidth / 2)) ? -10.0f
                                        : 10.0f;
                                shapeIndex = Tools.pick(this.target.skillObjectTypes);
                                // Mode 0 ignores the path. It launches from 100 in from the left
                                // or right edge at half height, moving inward at 20 to 40 and
                                // upward at 0 to 40.
                                if (this.mode == 0) {
                                    targetX = (Tools.random(1) == 0 ? 100
                                            : screenWidth - 100);
                                    targetY = (float) (screenHeight / 2);
                                    speedX = (float) ((targetX == 100.0f ? 1 : -1)
                                            * Tools.randomRange(20, 40));
                                    speedY = Tools.randomRange(0, 40) * -1;
                                } else {
                                    // the launch point runs up the left edge, along the bottom, then up the right edge
                                    slowMax = 40;
                                    fastMax = 50;
                                    // Example at 800x480: 100 gives (0, 340) on the left edge, 500
                                    // gives (260, 480) on the bottom, and 1200 gives (800, 320) on
                                    // the right edge. Edge launches get a smaller upward speed
                                    // than bottom ones.
                                    if (targetX < ((float) (screenHeight / 2))) {
                                        targetY = (float) (screenHeight / 2) + targetX;
                                        targetX = 0.0f;
                                        speedX = 20.0f;
                                        slowMax = 10;
                                        fastMax = 20;
                                    } else if (targetX < ((float) ((screenHeight / 2) + screenWidth))) {
                                        targetX -= (float) (screenHeight / 2);
                                        speedX = targetX > ((float) (screenWidth / 2)) ? -10.0f
                                                : 10.0f;
                                        slowMax = 50;
                                        fastMax = 58;
                                    } else if (targetX < ((float) (screenHeight + screenWidth))) {
                                        targetY = (screenHeight / 2) + (screenHeight + screenWidth) - targetX;
                                        targetX = (float) screenWidth;
                                        slowMax = 10;
                                        fastMax = 20;
                                        speedX = -20.0f;
                                    }
                                    // The speed is negated so objects start by rising: bottom
                                    // launches take 50 to 58, and edge launches only 10 to 20.
                                    speedY = Tools.randomRange(slowMax, fastMax) * -1;
                                }
                                // Position is converted from design units to screen pixels.
                                // Speeds, gravity and spin are scaled only by scaleY, not by screen
                                // size.
                                FlyingObject object = new FlyingObject(
                                        shapeIndex,
                                        targetX * scaleWidth,
                                        targetY * scaleHeight,
                                        speedX * this.scaleY,
                                        this.scaleY * speedY,
                                        this.scaleY * gravity,
                                        (int) (spin * this.scaleY),
                                        this.speedFactor * 10,
                                        0);
                                object.triggered = true;
                                this.target.add(object);
                                break;
                            case 2:
                                // Clearing running stops all further timing. The task stays
                                // active, so the update request below still happens on every
                                // update.
                                this.running = false;
                                // Mode 0 ends through the scene's effect, which must then be a
                                // CountdownEffect. The other modes switch the scene to
                                // SS_END_BANANA_TIME.
                                if (this.mode == 0) {
                                    ((CountdownEffect) this.target.effect).finish();
                                } else {
                                    this.target.setState(GameState.SS_END_BANANA_TIME);
                                }
                                break;
                            default:
                                break;
                        }
                        // After the final entry the index passes the end and the loop stops
                        // without reading delay again.
                        this.scheduleIndex++;
                        if (this.scheduleIndex < this.schedule.length) {
                            this.delay = this.schedule[this.scheduleIndex][0];
                        }
                        if (this.scheduleIndex >= this.schedule.length) {
                            break;
                        }
                    } while (this.delay <= 0);
                }
            }
            // Requested on every active update, including between launches and after the round has
            // ended.
            this.target.setUpdateRequested(true);
        }
    }
}
