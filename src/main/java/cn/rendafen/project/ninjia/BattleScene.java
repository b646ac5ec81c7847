/*
 * Runs one timed slicing round as a state machine. The constructor reads the selected character
 * and mode from NinjaGameView, and initLevel turns LevelData into an ordered list of Spawner2
 * steps that processSpawns releases one by one as their delays run out. The state field changes
 * only inside setState, which also runs each state's entry work. update then does the per-frame
 * work for the current state, and drawBackground and drawOverlay read the flags those states set.
 * Touch callbacks feed the SlashTrail, combo and cjHitCombo add to score, and getScore applies the
 * percentage bonus.
 */
package cn.rendafen.project.ninjia;

import cn.rendafen.project.ninjia.flight.Effect;
import cn.rendafen.project.ninjia.flight.FlyingObject;
import cn.rendafen.project.ninjia.flight.SlashTrail;
import cn.rendafen.project.ninjia.flight.Spawner;
import cn.rendafen.project.ninjia.flight.Spawner2;
import cn.rendafen.project.ninjia.slash.projectile.Projectile;
import cn.rendafen.project.ninjia.slash.projectile.Spiral;
import cn.rendafen.project.ninjia.slash.projectile.WindBlade;
import cn.rendafen.project.ninjia.slash.projectile.ZoomPop;
import cn.rendafen.project.ninjia.data.LevelData;
import cn.rendafen.project.ninjia.model.CharacterConfig;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.rendafen.project.ninjia.ui.page.GamePage;
import cn.rendafen.project.ninjia.ui.page.PageType;
import cn.rendafen.project.ninjia.ui.page.ResultScreen;
import cn.zx.android.client.engine.GameConfig;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SpriteData;
import cn.zx.android.client.engine.Scene;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.Sprite;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.input.InputManager;
import cn.zx.android.client.engine.input.TouchEvent;
import cn.zx.android.client.engine.task.Task;
import cn.zx.android.client.engine.ui.Component;

import java.util.Vector;

public final class BattleScene extends Scene {

    /** 本局时长(毫秒) */
    public static long timeLimit = 25000L;

    /**
     * Replaced with a new empty Vector when a scene for level 0, 1 or 2 is built; any other level
     * keeps the list an earlier scene left.
     */
    public static Vector<Sprite> savedList = null;

    /** 默认技能的发射表: {等待毫秒, 动作} */
    private static final int[][] setList = new int[][]{{200, 0}, {3000, 1}, {50, 0}, {2000, 1}, {50, 0}, {1600, 1}, {50, 0}, {1200, 1}, {50, 0}, {800, 1}, {50, 0}, {500, 1}, {50, 0}, {500, 1}, {50, 0}, {500, 1}, {50, 0}, {500, 1}, {50, 0}, {500, 1}, {1000, 2}};

    /**
     * Screen positions used by the default skill: each action-0 entry places one Projectile at
     * every row here.
     */
    private static final int[][] birthList = new int[][]{{76, 195}, {201, 131}, {341, 152}, {465, 212}, {707, 221}, {512, 361}, {664, 392}};

    /**
     * 游戏速度参数
     */
    public static int timeScale = 1;

    public static int phase = 0;

    public static int baseDelay = 10;

    public static int[] awardList = new int[]{1, 2, 4, 10};

    /**
     * 图片524逐帧的纵坐标
     */
    private static final int[] lightArray = {0, 0x42, 0x63, 0x73,
            0x7b, 0x7f, 0x82, 0x84, 0x87, 0x84};

    /**
     * Blank image sized to the design width and height, created in loadResources.
     */
    Image backImg;

    /**
     * 刷怪步骤列表
     */
    Vector pathControls;

    /**
     * Holds each type's SpriteData while the path runs; generatePath and the time-up branch of
     * update both clear it and set it to null.
     */
    Vector spritesRef;

    /**
     * Type pool that the skill's spawned objects pick from, filled at the end of initLevel.
     */
    public int[] skillObjectTypes;

    public int pathIndex;

    int waveW;

    int waveH;

    /**
     * One {x, y} per skill icon, copied from NinjaData.triple for the current skill type.
     */
    int[][] waveCoordinates;

    /**
     * 距下一步骤的剩余延时
     */
    public int delayChange;

    /**
     * 背景图像
     */
    Image bgImg = null;

    public int comboIndex = 0;

    public int hitCounter = 0;

    public int tickTS = 0;

    public int flashing_counter = 0;

    public CharacterConfig playerData = null;
    /** The character's score bonus plus the consecutive login days, in percent. */
    private int scoreBonus;

    /** Is it finished the current battle? */
    public boolean ended = false;

    /**
     * 记录每次状态切换前的状态
     */
    private GameState prev_state = GameState.SS_PLAY;

    /**
     * 游戏场景的当前状态
     */
    private GameState state = GameState.SS_PLAY;

    /**
     * 场景特效
     */
    public GamePage effect = null;

    /**
     * 累计游戏时间
     */
    public long elapsedTime = 0L;

    /**
     * Wall-clock time of the last SS_PLAY tick. setState resets it on entering SS_PLAY, so time
     * spent paused or in a skill is not added to elapsedTime.
     */
    public long lastTickMS = 0L;

    /**
     * 每个游戏循环之间的间隔
     */
    public long frameDelta = 0L;

    /**
     * 狂热时间特效
     */
    public Spawner ct_spawner = null;

    /**记录上次时间参数*/
    private long tt = 0L;

    /**剩余时间*/
    private int remTS = 0;

    /**
     * Rows of {delay ms, action}, and for skill type 3 a third value handed to ZoomPop; replaced
     * each time SS_SKILL is entered.
     */
    private int[][] skillMap = new int[0][0];

    /**
     * Index of the skillMap row that runs next.
     */
    private int bulletIndex = 0;

    boolean slowLeft = false;

    int targetIndex = 0;

    float[] animateTimes = null;

    /**
     * Set on entering SS_SKILL and cleared on SS_ENDSKILL; while it is set, drawOverlay blinks the
     * corner frame.
     */
    private boolean thrSkillActive = false;

    /**
     * Counts overlay draws during the skill; its low two bits drive the blink.
     */
    private int gap = 0;

    public boolean flashing = false;

    private int skillDashTS = 0;

    int gestureBaseDelay = 0;

    private int[] slots = new int[4];

    public boolean skillReady = false;

    public boolean darkened = false;

    public boolean lightOn = false;

    Image lightImg = null;

    public int lightFrame = 0;

    public boolean spareCounter = false;

    int s_delay = 0;

    int stepIndex = 0;

    protected int originX = 0;

    protected int originY = 0;

    /**
     * Zoom at the moment of pausing, put back by resumeScene and showResult.
     */
    float savedZoom = 1.0F;

    /**
     * Set by the first hit of type 3 or more, so only the following high hits earn the swipe
     * bonus; a lower type clears it.
     */
    boolean gestureOn = false;

    /**
     * swipe combo argument
     */
    int swipeCombo = 0;

    private int ct_touchX = 0;

    private int ct_touchY = 0;

    Effect scoreEffect = null;

    public boolean iconsVisible = false;

    public Image[] showX = null;

    private boolean spared = false;

    /**
     * 0 or 1 here; at time-up with a passing score, a nonzero value is added as eggs and the game
     * is saved.
     */
    private int bonusCounter = 0;

    public int sceneMode;

    public SlashTrail gesture;

    /**
     * True while no spawn path is running. The constructor leaves it true, so nothing spawns until
     * restartSteps starts the path.
     */
    public boolean pathGenDone;

    public int bombShields;

    public int score;

    /** rage gauge: cuts fill it, a full gauge starts the skill */
    public int gauge;

    /** bombs cut with no shield left; the third ends the round */
    public int missCount;

    /** skills earned by a full gauge */
    public int bonusCount;

    public boolean waitingCallback;

    public Object lastResult;

    public void prevSkill() {
        // Starts the skill sequence: SS_PREVSKILL holds unlaunched objects, and update moves on to
        // SS_SKILLCHAR after 10 frames.
        setState(GameState.SS_PREVSKILL);
    }

    public BattleScene(int levelIndex) {
        super(levelIndex);

        // The character config is looked up by the index currently selected in levelMap.
        int mapId = NinjaGameView.getInstance().levelMap.getSelectedIndex();
        playerData = NinjaGameView.getInstance().levelMap
                .getConfig(mapId);

        // The consecutive login days add to the character's bonus for this scene only.
        scoreBonus = playerData.scoreBonus + NinjaGameView.getInstance().getConsecutiveDays();

        sceneMode = NinjaGameView.getInstance().levelMap.getMode();

        gesture = new SlashTrail();
        add(gesture);

        pathGenDone = true;

        bgImg = NinjaGameView.getSprite(NinjaData.chapterBackgroundIds[NinjaGameView.getInstance().levelMap.getChapter()]);
        // timeLimit is static, so each new scene overwrites the value every scene sees; update
        // ends the round once elapsedTime reaches it.
        timeLimit = CharacterData.getTimeLimit(levelIndex);

        bombShields = 0;
        // Event types 2 and 4 set bombShields to 5; every other event leaves it at 0.
        if (sceneMode == 2 || sceneMode == 4) {
            bombShields = 5;
        }

        // Levels 0, 1 and 2 set the starting guide page to 0, 4 and 7 and start a fresh savedList.
        if (levelIndex == 0) {
            NinjaGameView.guideIndex = 0;
            savedList = new Vector();
        } else if (levelIndex == 1) {
            NinjaGameView.guideIndex = 4;
            savedList = new Vector();
        } else if (levelIndex == 2) {
            NinjaGameView.guideIndex = 7;
            savedList = new Vector();
        }

        /** all clear */
        hitCounter = 0;
        tickTS = 0;
        flashing_counter = 0;
        comboIndex = 0;
        bonusCounter = 0;

        ended = false;

        /** init player current score */
        score = playerData.startScore;
    }

    /**
     * Tears down the current scene, then builds a new play scene. The scene is removed as an input
     * listener before it is dismissed, and active is cleared through currentScene before that
     * reference is nulled, so those two lines must keep their order.
     */
    public static void exitBattle() {
        Analytics.onExitBattle();
        BattleScene gameplayScene = NinjaGameView.getInstance().currentScene;
        InputManager.getInstance().removeListener(gameplayScene);
        gameplayScene.dismiss();
        // the battle's HUD leaves with it (it reads the scene it belongs to)
        if (NinjaGameView.getInstance().gameBar != null) {
            NinjaGameView.getInstance().gameBar.dismiss();
        }
        NinjaGameView.getInstance().pendingShows.clear();
        NinjaGameView.getInstance().needChange = true;
        NinjaGameView.getInstance().currentScene.active = false;
        NinjaGameView.getInstance().currentScene = null;

        NinjaGameView.createPlayScene();
    }

    /** give up the battle directly */
    public static void abandonBattle() {
        // Does the same teardown as exitBattle, but also resets GameConfig.frameRate to 25, logs
        // no analytics and builds no new scene, so currentScene stays null afterwards.
        GameConfig.frameRate = 25;
        BattleScene gameplayScene = NinjaGameView.getInstance().currentScene;
        InputManager.getInstance().removeListener(gameplayScene);
        gameplayScene.dismiss();
        // the battle's HUD leaves with it (it reads the scene it belongs to)
        if (NinjaGameView.getInstance().gameBar != null) {
            NinjaGameView.getInstance().gameBar.dismiss();
        }
        NinjaGameView.getInstance().pendingShows.clear();
        NinjaGameView.getInstance().needChange = true;
        NinjaGameView.getInstance().currentScene.active = false;
        NinjaGameView.getInstance().currentScene = null;
    }

    /**加速*/
    public static void boostSpeed() {
        // Tweens the display zoom from its current value to 1.5 and shows the boost mark on
        // gameBar; resetSpeed tweens back to 1.0 and hides the mark.
        NinjaGameView.getInstance().startZoomTween(5, NinjaGameView
                .getInstance().display.zoom, 1.5f, null);
        NinjaGameView.getInstance().gameBar.showBoost();
    }

    /**恢复原速*/
    public static void resetSpeed() {
        NinjaGameView.getInstance().startZoomTween(5, NinjaGameView
                .getInstance().display.zoom, 1.0f, null);
        NinjaGameView.getInstance().gameBar.hideBoost();
    }

    /** 在屏幕边缘随机取一点，返回起点和朝向屏幕中心的速度 */
    private static int[] createSpawnBounds() {
        // margin is a position on the screen perimeter. The chained ranges map it onto the top,
        // right, bottom and left edge in turn. Example: with an 800x480 screen, margin 900 lies on
        // the right edge at y = 1280 - 900 = 380.
        int tw = NinjaGameView.getInstance().screenSize.width;
        int th = NinjaGameView.getInstance().screenSize.height;
        int margin = Tools.random(2 * (tw + th) - 1);
        int b_x = 0;
        int b_y = 0;
        int b_w = 0;
        int b_h = 0;
        if (margin <= tw) {
            b_y = 0;
            b_x = margin;
        } else if (margin <= tw + th) {
            b_y = tw + th - margin;
            b_x = tw;
        } else if (margin <= 2 * tw + th) {
            b_y = th;
            b_x = 2 * tw + th - margin;
        } else {
            b_y = 2 * tw + 2 * th - margin;
            b_x = 0;
        }
        // The velocity is one tenth of the offset from the start point to the screen centre.
        // Example: 800x480 screen, start (100, 0) gives (800-200)/20 = 30 and (480-0)/20 = 24,
        // pointing toward the centre.
        b_w = (tw - b_x * 2) / 20;
        b_h = (th - b_y * 2) / 20;
        return new int[]{b_x, b_y, b_w, b_h};
    }

    /** 将路径生成步骤的执行推进一阶段 */
    private void generatePath() {
        // Moves to the next step. When the last step has been used, the path is marked done and
        // the image cache is released; otherwise delayChange is loaded from the next step's
        // getPriority.
        stepIndex++;
        if (stepIndex >= pathControls.size()) {
            /**本轮所有控制参数执行完毕*/
            pathGenDone = true;
            if (spritesRef != null) {
                //清空前置缓存数组
                spritesRef.clear();
                spritesRef = null;
            }
        } else {
            //展开下一步
            delayChange = ((Spawner2) pathControls
                    .get(stepIndex)).getPriority();
        }
    }

    /**
     * 生成特效对象并加入场景
     *
     * @param effectId 特效类型
     * @param x        位置x
     * @param y        位置y
     * @param life     存活时间
     * @param params   特效参数
     * @return 生成的特效
     */
    public final Effect spawnSprite(int effectId, int x, int y, int life, int[] params) {
        // Each call builds a fresh Effect and adds it to the scene. The return value lets
        // showScore keep and reuse its one score effect.
        Effect eff = new Effect(x, y, effectId, params);
        eff.setLifetime(life);
        add(eff);
        return eff;
    }

    public final GameState getState() {
        return state;
    }

    /**
     * 击中加分并显示特效
     *
     * @param x 击中位置x
     * @param y 击中位置y
     */
    public final void combo(float x, float y) {
        // Each call adds a flat 10 points and places effect 101 at the hit point.
        score += 10;

        spawnSprite(101, (int) x, (int) y, 0, new int[]{0, 16, -16});
    }

    /**处理整个游戏的击中连击效果*/
    public final void cjHitCombo(int type, float x, float y) {
        // Only hits of type 3 or more count. The first one arms the chain and gives just type
        // points; each later one also gives swipeCombo*5+5. Example with type-3 hits: the first
        // gives 3, the second 5+3 = 8, the third 10+3 = 13.
        if (type >= 3) {
            if (!gestureOn) {
                gestureOn = true;
                swipeCombo = 0;
            } else {
                // The bonus uses swipeCombo before it is increased, so the first chained hit earns
                // 5.
                score += swipeCombo * 5 + 5;

                //超出声音数组时按最后一个播放
                SoundManager.getInstance().play(NinjaData.blitzSoundIds[Math.min(swipeCombo, NinjaData.blitzSoundIds.length - 1)]);

                spawnSprite(1, NinjaGameView.getInstance().screenSize.width / 2,
                        NinjaGameView.getInstance().screenSize.height / 2,
                        0, new int[]{swipeCombo, 16, -16});

                swipeCombo++;
                swipeCombo = Tools.limit(swipeCombo, 5);
            }

            // The character's combo bonus is only shown as an effect near the hit; it is not added
            // to score here.
            int comboBonus = playerData.comboBonus;
            if (comboBonus > 0) {
                spawnSprite(105, (int) x + Tools.random(20) - 40,
                        (int) y + Tools.random(20) - 40, 0, new int[]{comboBonus, 16, -16});
            }

            int realx = (int) x;
            int realy = (int) y;

            // The hit type itself is added as points, for example 4 for a type-4 hit.
            score += type;

            // Clamping the index with min plays the last combo sound for any type past the end of
            // the array.
            SoundManager.getInstance().play(NinjaData.comboSoundIds[Math.min(type, NinjaData.comboSoundIds.length - 1)]);

            spawnSprite(100, realx, realy, 0, new int[]{type, 16, -16});

            hitCounter++;

            /**成就通知*/
            NinjaGameView.getInstance().levelMap.recordHit();
        } else {
            // A hit below type 3 breaks the chain, so the next high hit re-arms it without a
            // bonus.
            gestureOn = false;
            swipeCombo = 0;
        }
    }

    /**
     * 触摸效果处理
     *
     * @param startTime 特效参数
     * @param x         触摸位置x
     * @param y         触摸位置y
     */
    public final void touchToast(int startTime, int x, int y) {
        // With low effects on, neither the position is recorded nor the effect spawned.
        if (NinjaData.lowEffects) {
            return;
        }

        // Stores the touch point in ct_touchX and ct_touchY.
        ct_touchX = x;
        ct_touchY = y;

        spawnSprite(0, x, y, 0, new int[]{startTime});
    }

    /**如果状态发生变化则记录当前状态信息*/
    public final void setState(GameState newState) {
        // The countdown sprite reports the end of banana time on every paint until its page closes.
        if (state == GameState.SS_END_BANANA_TIME && newState == state) {
            return;
        }
        // prev_state only changes on a real transition, so calling setState again with the same
        // state keeps the earlier previous state.
        if (state != newState) {
            prev_state = state;
        }

        state = newState;

        // stateFrame is reset even when the state is unchanged, which restarts the 10-frame waits
        // in SS_PREVSKILL and SS_END_BANANA_TIME.
        stateFrame = 0;

        switch (state) {
            case SS_PLAY:
                // Restarts the clock so the next SS_PLAY tick does not count the time spent
                // outside play.
                lastTickMS = System.currentTimeMillis();
                break;

            case SS_PREVPLAY:
                GamePage.open(PageType.PAGE_GAMESTART, new Object[]{PageType.PAGE_GAMESTART});
                break;

            case SS_HIT:
                // frameDelta is only recomputed in SS_PLAY, so zeroing it stops processSpawns from
                // draining step delays while in this state.
                frameDelta = 0L;
                break;

            case SS_PREVSKILL:
                // Zeroes frame time, hides gameBar element 9 and holds every flying object that
                // has not been launched, so the board stays still for the skill.
                frameDelta = 0L;
                NinjaGameView.getInstance().gameBar.hide(9);
                for (Object obj : entities) {
                    if (obj instanceof FlyingObject) {
                        FlyingObject vo = (FlyingObject) obj;
                        // Objects already launched are left to finish their flight.
                        if (!vo.launched) {
                            vo.hold();
                        }
                    }
                }
                break;

            case SS_SKILLCHAR:
                // darkened makes drawBackground dim the whole screen with a half-transparent black
                // layer.
                darkened = true;
                GamePage.open(PageType.PAGE_STARTSKILL, null);
                break;

            case SS_SKILL:
                // Starts the corner blink from frame 0 and stamps tt, so the first SS_SKILL tick
                // measures time from this point.
                thrSkillActive = true;
                gap = 0;

                tt = System.currentTimeMillis();

                switch (NinjaGameView.getInstance().levelMap.getSkillType()) {
                    case 1: {
                        // Skill type 1 gets 50 fire rows about 100 to 150 ms apart, then a closing
                        // row of action 2.
                        skillMap = new int[51][];
                        for (int i = 0; i < skillMap.length - 1; i++) {
                            skillMap[i] = new int[]{Tools.randomRange(0, 50) + 100, 0};
                        }
                        skillMap[skillMap.length - 1] = new int[]{1000, 2};
                    }
                    break;

                    case 2: {
                        // Skill type 2 gets 5 fire rows about a second apart, then the closing
                        // row.
                        skillMap = new int[6][];
                        for (int i = 0; i < skillMap.length - 1; i++) {
                            skillMap[i] = new int[]{Tools.randomRange(0, 50) + 1000, 0};
                        }
                        skillMap[skillMap.length - 1] = new int[]{1000, 2};
                    }
                    break;

                    case 3: {
                        skillMap = new int[101][];
                        for (int i = 0; i < skillMap.length - 1; i++) {
                            // Delays shrink in blocks of ten. Example: rows 0 to 9 wait 100 plus
                            // Tools.random(10) with a third value of 1100; rows 90 to 99 wait 10
                            // plus Tools.random(10) with a third value of 200.
                            skillMap[i] = new int[]{100 - i / 10 * 10
                                    + Tools.random(10), 0, (100 - i / 10 * 10) * 10
                                    + 100};
                        }
                        skillMap[skillMap.length - 1] = new int[]{1000, 2};
                    }
                    break;

                    default:
                        // For any other skill type the static setList is used as it is. Its rows
                        // pair a wait in ms with an action, and it ends with action 2 like the
                        // generated tables.
                        skillMap = setList;
                        break;
                }
                bulletIndex = 0;
                // The first row's wait is loaded here; later rows are loaded in update as each row
                // runs.
                remTS = skillMap[bulletIndex][0];
                break;

            case SS_ENDSKILL:
                // Stops the corner blink; update keeps the entities moving in this state.
                thrSkillActive = false;
                break;

            case SS_BANANA_TIME: {
                // A banana cut while banana time runs closes the running one first.
                if (effect != null) {
                    effect.onPause();
                    tasks.remove(ct_spawner);
                    ct_spawner.stop();
                }
                // Holds spawn delays still and hides gameBar element 9 for as long as banana time
                // runs.
                frameDelta = 0L;
                NinjaGameView.getInstance().gameBar.hide(9);

                // The fever type picks both the Spawner's behaviour and the page: 0 craze, 1
                // frozen, 2 double, and any other value falls back to craze.
                int ct_type = NinjaGameView.getInstance().levelMap.getFeverType();
                ct_spawner = new Spawner(this, ct_type);
                tasks.add(ct_spawner);

                ct_spawner.start();

                PageType pt = PageType.PAGE_EFF_CRAZE;
                if (ct_type == 0) {
                    pt = PageType.PAGE_EFF_CRAZE;
                } else if (ct_type == 1) {
                    pt = PageType.PAGE_EFF_FROZEN;
                } else if (ct_type == 2) {
                    pt = PageType.PAGE_EFF_DOUBLE;
                }
                effect = GamePage.create(pt, null);
                GamePage.show(effect);
                break;
            }

            // Needs a banana time started earlier, since both effect and ct_spawner are used
            // without a null check. Setting effect to null lets SS_BANANA_TIME tell whether one is
            // still running.
            case SS_END_BANANA_TIME:
                //去掉特效效果
                effect.onPause();
                effect = null;
                NinjaGameView.getInstance().gameBar.show(9);

                tasks.remove(ct_spawner);
                ct_spawner.stop();

                break;

            default:
                break;
        }
    }

    /**
     * load and init skill icons script
     */
    public final void initSkillIcons(int[] type) {
        // Loads one image per id in type. Every image is drawn faint by drawBackground while
        // iconsVisible is set.
        showX = new Image[type.length];
        for (int i = 0; i < showX.length; i++) {
            showX[i] = NinjaGameView.getSprite(type[i]);
        }

        iconsVisible = true;

        // Icon size is taken from the first image, so type must not be empty.
        waveW = showX[0].getWidth();
        waveH = showX[0].getHeight();
        waveCoordinates = new int[type.length][2];
        int skills = NinjaGameView.getInstance().levelMap.getSkillType();
        for (int i = 0; i < waveCoordinates.length; i++) {
            // NinjaData.triple must hold at least type.length rows for the current skill type.
            waveCoordinates[i][0] = NinjaData.triple[skills][i][0];
            waveCoordinates[i][1] = NinjaData.triple[skills][i][1];
        }

        setState(GameState.SS_SKILL);
    }

    @Override
    public final boolean onTouchDown(TouchEvent event) {
        // Each touch-down starts a new trail whose first point is the touch position.
        gesture.start();
        gesture.addPoint(event.getX(), event.getY());

        return true;
    }

    @Override
    public final void drawOverlay(Graphics arg0) {
        // Only the first overlay draw clears the screen to white.
        if (firstDraw) {
            arg0.fillScreen(0xffffff);
            firstDraw = false;
        }
        //技能期间四角闪烁的边框
        if (thrSkillActive) {

            Image skillOff1 = NinjaGameView.getSprite(539);
            Image skillOff2 = NinjaGameView.getSprite(540);

            gap++;

            // The frame is shown when the low two bits of gap are 0 or 1, so it is on for two
            // draws and off for two.
            if ((gap & 3) < 2) {
                int sw = NinjaGameView.getInstance().screenSize.width;
                int sh = NinjaGameView.getInstance().screenSize.height;
                // The second image sits one image width further along each edge, next to the
                // first.
                int step = skillOff1.getWidth();

                // Four corners, each drawn with its own transform (0 to 3) and anchor (20, 36, 24,
                // 40) so the images line up with that corner.
                arg0.drawTransformed(skillOff1, 0, 0 + 0, 0, 20);
                arg0.drawTransformed(skillOff2, 0, 0 + step, 0, 20);
                arg0.drawTransformed(skillOff1, 1, 0 + 0, 0 + sh, 36);
                arg0.drawTransformed(skillOff2, 1, 0 + step, 0 + sh, 36);
                arg0.drawTransformed(skillOff1, 2, 0 + sw, 0, 24);
                arg0.drawTransformed(skillOff2, 2, 0 + sw - step, 0, 24);
                arg0.drawTransformed(skillOff1, 3, 0 + sw, 0 + sh, 40);
                arg0.drawTransformed(skillOff2, 3, 0 + sw - step, 0 + sh, 40);
            }
        }
        if (flashing) {
            // A flash lasts one overlay draw: the flag is cleared right after the translucent
            // white fill.
            arg0.fillScreen(0x7fffffff);
            flashing = false;
        }
    }

    /**
     * 显示分数特效，特效对象复用
     */
    public final void showScore(int value, int x, int y) {
        if (NinjaData.lowEffects) {
            return;
        }

        // A single score effect is reused. The value is shown at x and 50 above y.
        if (scoreEffect == null) {
            scoreEffect = spawnSprite(102, x, y - 50, 0, null);
        }
        scoreEffect.setPosition(x, y - 50);

        scoreEffect.showScore(value);
        // An effect that has finished is marked removed, so it is added back to the scene before
        // it is reused.
        if (scoreEffect.removed) {
            add(scoreEffect);

            //还原标记 以便复用
            scoreEffect.removed = false;
        }
    }

    /**
     * 绘制背景
     */
    @Override
    protected final void drawBackground(Graphics arg0) {
        // The background is drawn once at the left and once more with transform 2 anchored at the
        // right edge of the screen.
        arg0.drawImage(bgImg, 0, 0, 20);
        arg0.drawTransformed(bgImg, 2, NinjaGameView.getInstance().screenSize.width,
                0, 24);

        // While a skip was requested and play is running, the screen is masked and the prompt
        // shows for 8 of every 16 frames.
        if (spareCounter && state == GameState.SS_PLAY) {
            arg0.fillMask(0x20);
            s_delay++;
            //提示文字闪烁
            if (s_delay % 0x10 < 8) {
                arg0.drawBorderedString(NinjaGameView.getString(233), NinjaGameView
                                .getInstance().screenSize.width / 2,
                        NinjaGameView.getInstance().screenSize.height / 2,
                        3, 0xffffff, 0xffff);
            }
        }

        if (lightOn) {
            if (lightImg == null) {
                lightImg = NinjaGameView.getSprite(524);
            }
            // lightFrame moves one entry per frame and then stays on the last index, so the image
            // comes to rest at the last y in lightArray.
            arg0.drawImage(lightImg, NinjaGameView.getInstance().screenSize.width / 2, lightArray[lightFrame], 33);
            lightFrame++;
            if (lightFrame >= lightArray.length) {
                lightFrame = lightArray.length - 1;
            }
        }

        if (darkened) {
            // The previous alpha is saved and put back, so the dim layer does not affect later
            // drawing.
            int alpha = arg0.getAlpha();
            arg0.setAlpha(128);
            arg0.fillScreen(0);
            arg0.setAlpha(alpha);
        }

        if (iconsVisible) {
            for (int i = 0; i < showX.length; i++) {
                int alpha = arg0.getAlpha();
                // Icons are drawn at alpha 64 and the previous alpha is restored after each one.
                arg0.setAlpha(64);
                arg0.drawImage(showX[i], waveCoordinates[i][0], waveCoordinates[i][1], 20);
                arg0.setAlpha(alpha);
            }
        }
    }

    @Override
    public final boolean onTouchMove(TouchEvent arg0) {
        // Squared lengths are compared to avoid a square root. Example: a move of (10, 12) gives
        // 244 > 225, so it extends the trail; a slower move ends it.
        if (arg0.getDeltaX() * arg0.getDeltaX() + arg0.getDeltaY()
                * arg0.getDeltaY() > 15 * 15) {
            if (gesture.isDrawing()) {
                gesture.addPoint(arg0.getX(), arg0.getY());
            } else {
                gesture.start();
                gesture.addPoint(arg0.getX(), arg0.getY());
            }
        } else {
            if (gesture.isDrawing()) {
                gesture.end();
            }
        }

        // When zoomed, the view pans 2 pixels per axis in the direction of the move, whatever the
        // move's size.
        if (NinjaGameView.getInstance().display.zoom != 1f) {
            int dx = 0, dy = 0;
            if (arg0.getDeltaX() != 0) {
                if (arg0.getDeltaX() > 0) {
                    dx = 2;
                } else {
                    dx = -2;
                }
            }
            if (arg0.getDeltaY() != 0) {
                if (arg0.getDeltaY() > 0) {
                    dy = 2;
                } else {
                    dy = -2;
                }
            }
            NinjaGameView.getInstance().display.moveOffset(dx, dy);
        }
        return true;
    }

    @Override
    public final void drawBlank(Graphics arg0) {
        // Fills the whole screen with the value 255 when nothing else is drawn.
        arg0.fillScreen(255);
    }

    @Override
    public final boolean onTouchUp(TouchEvent arg0) {
        // Lifting the finger always ends the trail, even if the last move was fast.
        gesture.end();
        return true;
    }

    /**
     * 按延时依次执行刷怪步骤
     */
    @Override
    protected final void processSpawns() {
        // Does nothing until restartSteps clears pathGenDone. Steps are released in pathControls
        // order, each after its own delay.
        if (!pathGenDone) {
            while (true) {
                if (this.delayChange > 0) {
                    // delayChange is in milliseconds and shrinks by timeScale times frameDelta.
                    // Example: 500 ms left, frameDelta 40, timeScale 1 leaves 460.
                    this.delayChange -= timeScale * this.frameDelta;
                    return;
                } else {
                    ((Spawner2) this.pathControls
                            .get(this.stepIndex)).spawnObject();
                    this.pathGenDone = false;
                    if (this.pathGenDone) {
                        this.generatePath();
                        return;
                    }
                    // After advancing, the loop goes on while the next delay is 0 or less, so
                    // steps with no delay spawn in the same call.
                    this.generatePath();
                    if (this.delayChange > 0 || this.pathGenDone) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final boolean onTouchCancel(TouchEvent arg0) {
        gesture.end();
        return true;
    }

    @Override
    public final void update() {
        switch (state) {

            //玩家游戏状态
            case SS_PLAY: {

                //计算离最后一次逻辑更新的流逝时间.
                frameDelta = System.currentTimeMillis() - lastTickMS;

                // A gap below 3000 ms still counts in full; a longer one counts as nothing.
                if (frameDelta >= 3000L) {
                    //卡顿过久时丢弃这段时间
                    frameDelta = 0L;
                }

                //累积游戏进行时间。
                elapsedTime += frameDelta;
                //记录本次逻辑更新的时间
                lastTickMS = System.currentTimeMillis();

                // Time-up either hands over to the guide or records the result and stops the
                // round.
                if (elapsedTime >= timeLimit) {
                    // The last guide page on level 2 goes to SS_GUIDE, and no result is recorded.
                    if (levelId == 2 && NinjaGameView.guideIndex == NinjaGameView.guidePages.length - 1) {
                        setState(GameState.SS_GUIDE);
                    } else {
                        CharacterData mgr = NinjaGameView
                                .getInstance().levelMap;
                        // This local score hides the field and already includes the percentage
                        // bonus from getScore.
                        int score = NinjaGameView.getInstance().currentScene
                                .getScore();
                        // A positive max means the score passed the check; the record and egg
                        // updates below run only in that case.
                        int max = mgr.checkScore(score);
                        if (max > 0) {
                            mgr.setResult(0);

                            int tStar = mgr.getRecord(mgr.getChapter(), mgr
                                    .getStageIndex());
                            // A stage with no stored record (0 or less) counts as a first pass.
                            if (tStar <= 0) {
                                mgr.setFirstPass(true);
                            } else {
                                mgr.setFirstPass(false);
                            }
                            mgr.setLastScore(max);
                            // The stored record only ever rises: it is replaced only by a higher
                            // max.
                            if (max > mgr.getRecord(mgr.getChapter(),
                                    mgr.getStageIndex())) {
                                mgr.setRecord(max);
                            }

                            // Eggs earned through doIncreasing are added and saved only when the
                            // score passed.
                            if (bonusCounter != 0) {
                                NinjaGameView.getInstance().levelMap.addEggs(bonusCounter);
                                NinjaGameView.getInstance().saveGame();
                            }
                            int levelIndex = NinjaGameView.getInstance().getLevelIndex();
                            // The per-level best in gameData is updated and the total recomputed
                            // only for a higher score.
                            if (score > NinjaGameView.gameData.scores[levelIndex]) {
                                NinjaGameView.gameData.scores[levelIndex] = score;
                                NinjaGameView.gameData.recomputeTotal();
                                NinjaGameView.getInstance().saveGame();
                            }
                        } else {
                            //本次没破纪录
                            NinjaGameView.getInstance().levelMap.setResult(-1);
                        }

                        //彻底中断当前的动作序列
                        pathGenDone = true;
                        if (spritesRef != null) {
                            //清空前置缓存数组
                            spritesRef.clear();
                            spritesRef = null;
                        }
                        // Moving stepIndex past the last step, together with pathGenDone, stops
                        // any further spawns.
                        stepIndex = pathControls.size();
                        // Zoom is forced back to 1 before the end page opens.
                        NinjaGameView.getInstance().display.zoom = 1f;
                        GamePage.open(PageType.PAGE_GAMEEND, null);
                        setState(GameState.SS_SCENEOVER);
                    }
                }

                // Zoom is updated before the entities, on every play tick.
                NinjaGameView.getInstance().updateZoom();

                //更新场景内各个实体的状态
                updateEntities(true);
                break;
            }

            case SS_PAUSE:
                updateEntities(false);
                break;

            case SS_SCENEOVER:
                updateEntities(true);
                break;

            case SS_GUIDE:
                NinjaGameView.triggerGuide();
                break;

            case SS_MOVE:
                updateEntities(true);
                break;

            case SS_HIT:
                NinjaGameView.getInstance().updateZoom();

                updateEntities(true);
                break;

            case SS_PREVSKILL:
                updateEntities(true);
                // stateFrame counts frames since setState, so the objects stay held for 10 frames
                // before the skill character shows.
                if (stateFrame >= 10) {
                    setState(GameState.SS_SKILLCHAR);
                }
                break;

            case SS_SKILLCHAR:
                // Steps the zoom through animateTimes, one value per frame, until the last one has
                // been used.
                if (slowLeft) {
                    NinjaGameView.getInstance().display.zoom = animateTimes[targetIndex++];
                    if (targetIndex >= animateTimes.length) {
                        slowLeft = false;
                    }
                }

                updateEntities(true);
                break;

            case SS_SKILL: {
                // Real elapsed milliseconds since the last tick are taken from remTS; tt is
                // stamped again each tick.
                long timeMil = System.currentTimeMillis() - tt;
                tt = System.currentTimeMillis();
                remTS -= timeMil;
                if (remTS <= 0) {
                    // Runs every row that is due: after each row the next row's wait is loaded,
                    // and the loop only stops on a positive wait or at the end of the table. The
                    // last row's action 2 leaves SS_SKILL, so the table is not read again.
                    while (true) {
                        int[] tp = skillMap[bulletIndex];
                        switch (tp[1]) {
                            //发射
                            case 0: {
                                int mIndex = NinjaGameView.getInstance().levelMap
                                        .getSkillType();
                                // speedFactor and base are read for every fire row; only types 2
                                // and 3 use them.
                                float speedFactor = NinjaGameView
                                        .getInstance().loadedData[3] / 10f;
                                int base = NinjaGameView.getInstance()
                                        .randomAngle();
                                switch (mIndex) {

                                    case 1: {
                                        int sw = NinjaGameView
                                                .getInstance().screenSize.width;
                                        int sh = NinjaGameView
                                                .getInstance().screenSize.height;
                                        // Start point is within 200 px horizontally and 120 px
                                        // vertically of the screen centre.
                                        float rx = sw / 2 - 200 + Tools.random(400);
                                        float ry = sh / 2 - 120 + Tools.random(240);
                                        int pix = Tools.random(1) == 0 ? -1 : 1;
                                        int piy = Tools.random(1) == 0 ? -1 : 1;

                                        float vix = pix * Tools.randomRange(3, 6);
                                        float viy = Tools.randomRange(5, 10) * piy;

                                        //飞出屏幕所需的帧数
                                        int framesX = vix > 0.0F
                                                ? (int) Math.sqrt((sw - rx) * 2.0F / vix) + 1
                                                : (int) Math.sqrt((0.0F - rx) * 2.0F / vix) + 1;
                                        // framesX and framesY are sqrt(2 * distance to the edge /
                                        // speed) + 1. Example: sw 800, rx 500, vix 4 gives
                                        // sqrt(300*2/4) = sqrt(150), about 12.2, so 13; with vix
                                        // -4 the distance is 0-500 and the signs cancel, giving
                                        // sqrt(250), so 16.
                                        int framesY = viy > 0.0F
                                                ? (int) Math.sqrt((sh - ry) * 2.0F / viy) + 1
                                                : (int) Math.sqrt((0.0F - ry) * 2.0F / viy) + 1;
                                        // The larger count is used, so both axes have time to
                                        // reach their edge.
                                        int frames = Math.max(framesX, framesY);
                                        // Start is moved by a random part of frames*v/2, and the
                                        // initial velocity is -(frames * v) on each axis.
                                        float[] motion = new float[]{
                                                Tools.randomFloat((float) frames) * vix / 2.0F + rx,
                                                Tools.randomFloat((float) frames) * viy / 2.0F + ry,
                                                -(frames * vix), -(frames * viy), vix, viy};
                                        add(new WindBlade(Tools.pick(skillObjectTypes), motion[0], motion[1],
                                                motion[2], motion[3], motion[4], motion[5]));
                                    }
                                    break;

                                    case 2: {
                                        // The comets start at the centre with evenly spread
                                        // angles. Example: count 6 gives 0, 60, 120, 180, 240,
                                        // 300.
                                        int count = Tools.randomRange(5, 10);
                                        for (int i = 0; i < count; i++) {
                                            Spiral comet = new Spiral(Tools.pick(skillObjectTypes), NinjaGameView
                                                    .getInstance().screenSize.width / 2, NinjaGameView
                                                    .getInstance().screenSize.height / 2, speedFactor, base / 2, i * 360 / count);

                                            comet.scale = 0.4f;

                                            add(comet);
                                        }
                                    }
                                    break;

                                    case 3: {
                                        // The position keeps 40 px off the left edge and 24 px off
                                        // the top edge, over a range 80 and 48 px narrower than
                                        // the screen.
                                        float rxZoom = Tools.random(NinjaGameView
                                                .getInstance().screenSize.width - 80) + 40;
                                        float ryZoom = Tools.random(NinjaGameView
                                                .getInstance().screenSize.height - 48) + 24;
                                        add(new ZoomPop(Tools.pick(skillObjectTypes), rxZoom, ryZoom, base,
                                                tp[2]));
                                    }
                                    break;

                                    default:
                                        // Places one still Projectile at each birthList point; a
                                        // later action-1 or action-2 row launches them.
                                        for (int i = 0; i < birthList.length; i++) {
                                            // This local tt is the new Projectile and hides the
                                            // timestamp field of the same name.
                                            Projectile tt = new Projectile(
                                                    Tools.pick(skillObjectTypes), birthList[i][0],
                                                    birthList[i][1],
                                                    0.0F, 0.0F, 0.0F, 0);

                                            tt.mode = 0;
                                            tt.scale = 2f;
                                            add(tt);
                                        }

                                        break;
                                }
                            }
                            break;

                            case 1:
                                // Every entity that is a Projectile is launched, including any
                                // left from earlier rows.
                                for (Object obj : entities) {
                                    if (obj instanceof Projectile) {
                                        Projectile vo = (Projectile) obj;
                                        vo.launchUp();
                                    }
                                }

                                break;

                            //最后一步，结束技能
                            case 2:
                                for (Object obj : entities) {
                                    if (obj instanceof Projectile) {
                                        Projectile vo = (Projectile) obj;
                                        vo.launchUp();
                                    }
                                }

                                // The end page opens before the state change, and the state change
                                // stops the blink.
                                GamePage.open(PageType.PAGE_ENDSKILL, null);
                                setState(GameState.SS_ENDSKILL);
                                break;

                            default:
                                break;
                        }
                        // Stops at the end of the table even if the last wait was not positive.
                        bulletIndex++;
                        if (bulletIndex >= skillMap.length) {
                            break;
                        }
                        remTS = skillMap[bulletIndex][0];
                        if (remTS > 0) {
                            break;
                        }
                    }
                }
                // Entities keep updating on every skill tick, whether or not a row ran.
                updateEntities(true);
            }

            break;

            case SS_ENDSKILL:
                updateEntities(true);
                break;

            case SS_BANANA_TIME:
                // In banana time only the tasks tick; entities are not updated in this state.
                updateTasks();
                break;

            case SS_END_BANANA_TIME:
                // After 10 frames in this state, play resumes; setState then restarts the play
                // clock.
                if (stateFrame >= 10) {
                    setState(GameState.SS_PLAY);
                }
                updateEntities(true);
                break;

            default:
                break;
        }

        // tickCount skips paused and interrupted frames, while stateFrame below counts every
        // frame.
        if (state != GameState.SS_PAUSE
                && state != GameState.SS_INTERRUPT) {
            tickCount++;
        }

        stateFrame++;
    }

    /** 创建背景缓冲图 */
    @Override
    protected final void loadResources() {
        // Size comes from GameConfig's design width and height, not from the screen.
        backImg = Image.create(GameConfig.designWidth, GameConfig.designHeight);
    }

    @Override
    public final boolean onTouchHold(TouchEvent arg1) {

        // A held touch is handled exactly like a move.
        return onTouchMove(arg1);
    }

    @Override
    public final void updateTasks() {
        // A copy: the frozen and double banana spawners end banana time from their tick, which removes them.
        for (Task arg0 : new Vector<Task>(tasks)) {
            // Inactive tasks stay in the list but are not ticked.
            if (arg0.isActive()) {
                arg0.tick();
            }
        }
    }

    /**游戏数据在此载入构建*/
    @Override
    protected final void initLevel() {
        // Rebuilds pathControls, the ordered Spawner2 list that processSpawns releases, from this
        // level's LevelData. The path does not start here; restartSteps does that.
        if (pathControls == null) {
            pathControls = new Vector();
        }

        pathControls.clear();

        // delays, types, flags, startX, startY, speedX and speedY are read at the same index i for
        // each step.
        LevelData mon = LevelData.load(levelId);

        spritesRef = new Vector();
        Vector extFix = new Vector();
        for (int i = 0; i < mon.delays.length;
             i++) {
            int ct_f = mon.types[i];

            //随机类型替换为具体类型
            switch (ct_f) {
                // Codes 39 to 44 and 49 stand for random picks and are replaced by one entry from
                // the matching NinjaData pool.
                case 39:
                    ct_f = Tools.pick(NinjaData.indexH);
                    break;

                case 40:
                    ct_f = Tools.pick(NinjaData.codesIUp);
                    break;

                case 41:
                    ct_f = Tools.pick(NinjaData.codesJUp);
                    break;

                case 42:
                    ct_f = Tools.pick(NinjaData.codesKUp);
                    break;

                case 43:
                    ct_f = Tools.pick(NinjaData.codesLUp);
                    break;

                case 44:
                    ct_f = Tools.pick(NinjaData.codesMUp);
                    break;

                case 49:
                    ct_f = Tools.pick(NinjaData.bananaTypes);
                    break;

                default:
                    break;
            }

            switch (ct_f) {

                // These types ignore the level's coordinates and start from a random point on the
                // screen edge, with a velocity toward the centre.
                case 38:
                case 46:
                case 47:
                case 48: {
                    int[] stArr = createSpawnBounds();

                    pathControls.add(new Spawner2(mon.delays[i],
                            ct_f, stArr[0], stArr[1], stArr[2], stArr[3], mon.flags[i]));
                    break;
                }

                // Type 54 starts at the bottom centre, with speedY passed in the fourth position
                // and 0 in the third.
                case 54: {
                    int width = NinjaGameView.getInstance().screenSize.width;
                    int height = NinjaGameView.getInstance().screenSize.height;
                    int hl = width / 2;
                    int degreeNum = mon.speedY[i];
                    pathControls.add(new Spawner2(mon.delays[i],
                            ct_f, hl, height, 0, degreeNum, mon.flags[i]));
                    break;
                }

                default:
                    // Any other type uses the start and speed stored in the level data.
                    pathControls.add(new Spawner2(mon.delays[i],
                            ct_f, mon.startX[i], mon.startY[i], mon.speedX[i], mon.speedY[i], mon.flags[i]));
                    break;
            }

            SpriteData img = FlyingObject
                    .loadTypeImage(ct_f);
            // spritesRef holds each type image once so it stays referenced until the path
            // finishes. Only a type whose image is new can enter extFix, and types from comboTypes
            // or bananaTypes, 45 and 50 are kept out of it.
            if (!spritesRef.contains(img)) {
                spritesRef.add(img);
                if (Tools.indexOf(ct_f, NinjaData.comboTypes) == -1
                        && Tools.indexOf(ct_f, NinjaData.bananaTypes) == -1
                        && ct_f != 45
                        && ct_f != 50) {
                    extFix.add(Integer.valueOf(ct_f));
                }
            }
        }

        // For levels above 2, when the random check passes, a type-37 step with a 500 ms delay is
        // inserted in the middle third. Example: with 30 steps the index falls between 10 and 20.
        if (levelId > 2 && Tools.random(99) < 50) {
            int score = Tools.randomRange(pathControls.size() / 3, pathControls
                    .size() * 2 / 3);
            int[] stArr = createSpawnBounds();

            // The local named score is the insert position in pathControls, not points.
            pathControls.insertElementAt(new Spawner2(500,
                    37, stArr[0], stArr[1],
                    stArr[2], stArr[3], 0), score);
            spritesRef.add(FlyingObject.loadTypeImage(37));
        }

        // A type-38 step may be inserted in the last third; an index equal to the size appends it
        // at the end.
        if (Tools.random(99) < 50) {
            int score = Tools.randomRange(pathControls.size() * 2 / 3, pathControls
                    .size());
            int[] stArr = createSpawnBounds();

            pathControls.insertElementAt(new Spawner2(500,
                    38, stArr[0], stArr[1],
                    stArr[2], stArr[3], 0), score);
            spritesRef.add(FlyingObject.loadTypeImage(38));
        }

        // The array is one slot longer than extFix, and the final slot keeps Java's default 0.
        skillObjectTypes = new int[extFix.size() + 1];
        for (int i = 0; i < extFix.size(); i++) {
            skillObjectTypes[i] = (Integer) extFix.get(i);
        }
    }

    /** restart the path from its first step */
    public final void restartSteps() {
        // pathControls must not be empty, because the first step's delay is read right away.
        pathGenDone = false;
        stepIndex = 0;
        delayChange = ((Spawner2) pathControls
                .get(0)).getPriority();
    }

    public final void releaseRay() {
        // Clears the skip prompt and runs one artificial trail over every unlaunched flying
        // object. An object is marked stuck when Tools.random(99) is below 5, then stopped and
        // touched by the trail.
        if (spareCounter) {
            spareCounter = false;
        }
        gesture.start();

        for (Object obj : entities) {
            if (obj instanceof FlyingObject) {
                FlyingObject vo = (FlyingObject) obj;
                if (!vo.launched) {
                    if (Tools.random(99) < 5) {
                        vo.stuck = true;
                    }
                    vo.stop();
                    vo.onTouch(gesture);
                }
            }
        }
        // The trail is closed so the next real touch starts a new one.
        gesture.end();
    }

    /** pause game right now */
    public final void pauseScene() {
        // The zoom at pause time is restored by both resumeScene and showResult.
        savedZoom = NinjaGameView.getInstance().display.zoom;
        // savedZoom is taken before the state change; SS_PAUSE still updates entities, passing
        // false.
        setState(GameState.SS_PAUSE);
    }

    /** show result after game under */
    public final void showResult() {
        // Puts the zoom back from before the pause and adds a ResultScreen component to the view.
        NinjaGameView.getInstance().display.zoom = savedZoom;
        NinjaGameView.getInstance().addComponents(new Component[]{new ResultScreen()});
    }

    /** continue the battle... */
    public final void resumeScene() {
        // Entering SS_PLAY restarts the clock, so the pause is not counted in elapsedTime.
        NinjaGameView.getInstance().display.zoom = savedZoom;
        setState(GameState.SS_PLAY);
    }

    public final void requestSkip() {
        // spareCounter drives the blinking prompt in drawBackground and is cleared by releaseRay,
        // while spared stays set for isSpared.
        spared = true;
        spareCounter = true;
    }

    /** inspect spared signal */
    public final boolean isSpared() {
        // Stays true once requestSkip has run; nothing in this class clears it.
        return spared;
    }

    /** 关卡编号 */
    public final int getLevelId() {
        return levelId;
    }

    public final void doIncreasing() {
        // Sets the counter to 1, not adding to it, so repeated calls still give one egg at
        // time-up.
        bonusCounter = 1;
    }

    public final int getBonusCounter() {
        return bonusCounter;
    }

    /** 加成后的得分 */
    public final int getScore() {
        // Applies the bonus as a percentage with integer division. Example: score 255 and
        // scoreBonus 13 gives 255*113/100 = 288.
        return score * (scoreBonus + 100)
                / 100;
    }
}
