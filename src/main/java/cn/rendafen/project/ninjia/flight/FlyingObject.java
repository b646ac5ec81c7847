/*
 * Models a sliceable flying object. The constructor picks template data, a sound and an animation
 * by type. Each frame the engine calls move, which bends gravity by vertical speed, and
 * updateState, which spins the object, counts down a hover or scatters six burst pieces. A slash
 * reaches onSlash or onTouch, which route by type to a combo hover, banana time, shield
 * knock-back, a timer rewind or the plain applyHit path. The banana, timer and plain paths go
 * through onCut, which halves the object by adding a mirrored twin. Score, gauge, misses and time
 * live on the scene fetched from NinjaGameView on every call.
 */
package cn.rendafen.project.ninjia.flight;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.SoundFiles;
import cn.rendafen.project.ninjia.data.SpriteData;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.Tools;


/**
 * 飞行物类：继承自BoundedSprite，代表游戏中可被切割的飞行物体，
 * 具有飞行、受重力影响、切割等行为和效果。
 */
public class FlyingObject extends BoundedSprite {
	// 类型对应的动画编号表
	public static final int[][] typeImageTable = { { 4, 96 }, { 0, 78 }, { 1, 51 }, { 2, 55 }, { 3, 66 }, { 5, 6 },
			{ 7, 91 }, { 6, 42 }, { 14, 70 }, { 8, 49 }, { 10, 54 }, { 12, 68 }, { 11, 108 }, { 9, 57 }, { 13, 102 },
			{ 15, 97 }, { 16, 2 }, { 19, 71 }, { 20, 39 }, { 17, 93 }, { 18, 63 }, { 21, 20 }, { 22, 65 }, { 23, 16 },
			{ 24, 92 }, { 25, 110 }, { 26, 36 }, { 27, 104 }, { 28, 25 }, { 29, 79 }, { 30, 18 }, { 31, 94 },
			{ 32, 64 }, { 33, 80 }, { 34, 103 }, { 35, 52 }, { 36, 73 }, { 45, 22 }, { 46, 53 }, { 47, 4 }, { 48, 84 },
			{ 50, 77 }, { 37, 8 }, { 38, 107 }, };

	/**
	 * Template read for juice, splash and sound; types at or past SpriteData.count fall back to
	 * entry 0.
	 */
	protected SpriteData info; // 当前类型对应的模板数据
	/**
	 * Added to vy on every move, and move rescales it as a fraction of baseGravity, so it changes
	 * from frame to frame.
	 */
	protected float gravity = 0; // 当前重力加速度
	/**
	 * Reference that move and the cut paths scale from: onCut sets gravity to four times it,
	 * spawnSplit to eight times it.
	 */
	protected float baseGravity = 0; // 基础重力
	protected int type = 0; // 类型编号

	Image sprite = null; // 悬停/普通状态下的图片
	int scoreGain = 1; // 击中得分
	int animFrame = 0; // 动画帧
	/**
	 * Multiplied by the life count in applyHit and added to score; halves made by onCut get 0.
	 */
	int splitCount = 10; // 切中时的基础分值
	/**
	 * When true, applyHit skips the random bonus in modes 3 and 4.
	 */
	public boolean triggered = false; // 是否被触发
	public int angle = 0; // 当前旋转角度
	protected FlyState state = FlyState.FS_ENTER; // 当前状态
	private int stateTime = 0; // 状态持续时间
	public boolean launched = false;
	public int spin; // 自转速度
	public float strength;
	public float size = 5;
	public boolean stuck = false;

	/**
	 * Both countdowns subtract the elapsed wall time from duration and move this forward each
	 * frame, so duration holds the milliseconds left.
	 */
	protected long stateStart = 0; // 悬停开始时间
	protected int duration = 2000; // 悬停持续时间
	/**
	 * Kept fixed during a hover so animFrame can be taken as a share of the whole hover.
	 */
	protected int totalDuration = 2000; // 总悬停时间

	/**
	 * Six rows of x, y, dx, dy for the burst pieces, built when a hover ends and read only in
	 * FS_BOMB.
	 */
	private float[][] bombPoints = null; // 炸弹爆炸点
	/**
	 * Frames the burst lasts before the object is removed; set to 10.
	 */
	private int bombTimer = 0;

	/**
	 * Restored by updateSuspend when a hold ends; savedSpin is doubled on restore.
	 */
	protected float savedGravity = 0; // 悬停前的原始重力
	protected int savedSpin = 0; // 悬停前的原始自转值

	/**
	 * Drawn under the sprite while non-null and cleared when the hover ends.
	 */
	cn.zx.android.client.engine.SpriteData effect = null; // 悬停时的倒计时动画
	/**
	 * Slashes counted during one hover: the first starts the hover, and the total is added to
	 * score when it ends.
	 */
	private int hitCombo = 0;
	/**
	 * Corner offsets of plus or minus 100 for the four particles of a stuck hit.
	 */
	private static final int[][] hitCorners = { { -100, -100 }, { 100, -100 }, { 100, 100 }, { -100, 100 } };

	/**
	 * Linear search of the table's first column; a type with no row gets animation 78.
	 */
	public static cn.zx.android.client.engine.SpriteData loadTypeImage(int type) {
		for (int i = 0; i < typeImageTable.length; i++) {
			if (type == typeImageTable[i][0])
				return NinjaGameView.getAnimation(typeImageTable[i][1]);
		}
		return NinjaGameView.getAnimation(78);
	}

	/**
	 * setState(FS_NORMAL) below replaces the FS_ENTER default, so a new object spins from its
	 * first frame.
	 */
	public FlyingObject(int type, float x, float y, float speedX, float speedY, float gravity, int spin, int splitCount,
			int scoreGain) {
		sliceable = true;
		this.type = type;
		if (type < SpriteData.count)
			info = SpriteData.get(type);
		else {
			info = SpriteData.get(0);
			info.juice = 0;
			info.splash = 0;
		}

		// Play sound
		switch (type) {
		// Type 45 plays sound 11; every other type plays the sound whose position in
		// SoundFiles.soundFiles matches the template's sound.
		case 45:
			SoundManager.getInstance().play(11);
			break;
		default:
			SoundManager.getInstance().play(Tools.indexOf(info.sound, SoundFiles.soundFiles));
			break;
		}

		animation = loadTypeImage(type);
		animation.setLoop(true);
		// Random start rotation so that copies of one type differ.
		animation.setRotation(Tools.random(360));
		X = x;
		Y = y;
		this.vx = speedX;
		this.vy = speedY;
		this.gravity = gravity;
		this.baseGravity = gravity;

		setFrame(0);
		setState(FlyState.FS_NORMAL);

		bounceMask = 0xF;
		bounds =new int[] {-43,-46,44,46};
		drawBox =new int[] {-43,-46,44,46};

		angle = 180;
		this.spin = spin;
		launched = false;
		strength = 50f;
		layer = 1;
		sprite = NinjaGameView.getSprite(638);
		this.scoreGain = scoreGain;
		this.splitCount = splitCount;
		// Type 45 replaces the default box with a smaller one.
		switch (type) {
		case 45:
			bounds =new int[] {-30,-30,30,30};
			drawBox =new int[] {-30,-30,30,30};
			break;
		}
	}

	// ===== 行为方法 =====

	/**
	 * 香蕉类物体被切中：切开物体并进入香蕉时间。
	 */
	private void onBananaHit(float startX, float startY, float endX, float endY) {
		// baseGravity is set before onCut because onCut derives gravity as baseGravity times 4,
		// which gives 10 here.
		int cutAngle = SlashTrail.angle(startX, startY, endX, endY);
		baseGravity = 2.5f;
		onCut(cutAngle);
		NinjaGameView.getInstance().levelMap.onBananaCut();
		// Types 47 and 48 report kinds 1 and 2; every other banana type reports 0.
		int specialBombType = 0;
		switch (type) {
		case 47:
			specialBombType = 1;
			break;
		case 48:
			specialBombType = 2;
			break;
		}

		NinjaGameView.getInstance().levelMap.onBananaKind(specialBombType);
		// During banana time addScore leaves the gauge alone.
		NinjaGameView.getInstance().currentScene.setState(GameState.SS_BANANA_TIME);
		NinjaGameView.getInstance().currentScene.tickCount++;
	}

	/**
	 * Spawns sprite 104 at the cut point and two sprite 103 pieces 100 units away at right angles
	 * to the cut. For angle 0, the pieces sit at offset (0,-100) from 270 degrees and (0,100) from
	 * 90 degrees, and the second is turned a further 180 degrees.
	 */
	protected static void spawnSplash(int angle, int x, int y) {
		BattleScene scene = NinjaGameView.getInstance().currentScene;

		scene.spawnSprite(104, x, y, 100, new int[] { 0, 0, angle, 0 });

		int nearAngle = angle + 270;
		int vx = (int) (100 * Math.cos(nearAngle * Math.PI / 180));
		int vy = (int) (100 * Math.sin(nearAngle * Math.PI / 180));
		scene.spawnSprite(103, x + vx, y + vy, 0, new int[] { vx, vy, angle, 0 });

		int splashAngle = angle + 90;
		vx = (int) (100 * Math.cos(splashAngle * Math.PI / 180));
		vy = (int) (100 * Math.sin(splashAngle * Math.PI / 180));
		scene.spawnSprite(103, x + vx, y + vy, 0, new int[] { vx, vy, angle + 180, 1 });

	}

	/**
	 * 切中计时类物体：已用时间减少5秒。
	 */
	private void onBombHit(float startX, float startY, float endX, float endY) {
		// Type 50 path: rewinds elapsed time by 5000 ms, clamped at 0, so 3000 ms elapsed becomes
		// 0 rather than -2000.
		onCut(SlashTrail.angle(startX, startY, endX, endY));

		NinjaGameView.getInstance().currentScene.elapsedTime -= 5000;
		NinjaGameView.getInstance().currentScene.elapsedTime = Math
				.max(NinjaGameView.getInstance().currentScene.elapsedTime, 0);

		BattleScene scene = NinjaGameView.getInstance().currentScene;
		scene.spawnSprite(109, (int) X, (int) Y, 0, new int[] { 0, 16, -16 });
	}

	/**
	 * 切中后让物体悬停并累计连击，每条轨迹只生效一次。
	 * 
	 * @param trail 切中物体的轨迹
	 */
	private void onFirstHit(SlashTrail trail) {
		// cutDone makes each trail count at most once, however many frames it stays over the
		// object.
		if (!trail.cutDone) {
			trail.cutDone = true;
			// Only the first hit freezes the object for 3000 ms, centres the display on it, boosts
			// speed and loads countdown animation 45; later hits only add to the combo.
			if (hitCombo == 0) {
				NinjaGameView.getInstance().currentScene.setState(GameState.SS_HIT);
				NinjaGameView.getInstance().display.setOffset((int) X, (int) Y);
				BattleScene.boostSpeed();
				pauseFor(3000);
				effect = NinjaGameView.getAnimation(45);
			}

			// About 30 in 100 hits make the scene flash.
			if (Tools.random(99) < 30)
				NinjaGameView.getInstance().currentScene.flashing = true;

			hitCombo += 1;
			NinjaGameView.getInstance().currentScene.showScore(hitCombo, (int) X, (int) Y);
			spawnChips(info.juice, 0, (int) X, (int) Y);

			playHitSound();
			// Keeps the object in place: move rescales gravity only while vy or gravity is
			// non-zero, so with both at zero it stays put.
			gravity = 0;
		}
	}

	/**
	 * 播放与当前场景模式对应的切中音效。
	 */
	public static void playHitSound() {
		// The sound depends on the scene mode, through swordHitSoundIds indexed by sceneMode.
		SoundManager.getInstance().play(NinjaData.swordHitSoundIds[NinjaGameView.getInstance().currentScene.sceneMode]);
	}

	public static void playRandomSound() {
		SoundManager.getInstance().play(Tools.pick(NinjaData.fruitCutSoundIds));
	}

	/**
	 * Returns without spawning when low effects are on, or when effectIndex is 0 or past
	 * juiceTypes. Juice values count from 1, so effectIndex - 1 is passed on. Mode 4 always uses
	 * the second-to-last juice type.
	 */
	protected final void spawnChips(int effectIndex, int angle, int x, int y) {
		if (NinjaData.lowEffects)
			return;

		if (effectIndex == 0 || effectIndex - 1 >= NinjaData.juiceTypes.length)
			return;

		int quantity = getSpawnCount();
		for (int i = 0; i < quantity; ++i) {
			int layer = Tools.random(4);
			int chipAngle = Tools.random(359) + angle;
			// Speed is a multiple of 100 between 1200 and 1800.
			int speed = Tools.randomRange(12, 18) * 100;
			int vx = (int) (speed * Math.cos(chipAngle * Math.PI / 180.0));
			int vy = (int) (speed * Math.sin(chipAngle * Math.PI / 180.0));

			if (NinjaGameView.getInstance().currentScene.sceneMode == 4)
				NinjaGameView.getInstance().currentScene.spawnSprite(2, x, y, 0,
						new int[] { NinjaData.juiceTypes.length - 2, layer, vx, vy });
			else
				NinjaGameView.getInstance().currentScene.spawnSprite(2, x, y, 0,
						new int[] { effectIndex - 1, layer, vx, vy });
		}
	}

	// ===== 状态方法 =====

	public final void setState(FlyState state) {
		this.state = state;
		stateTime = 0;
	}
	// ===== 核心行为方法 =====

	public final void onTouch(SlashTrail effect) {
		// Routes like onSlash but with a fixed path from (0,0) to (1,1), so the cut angle is that
		// of the diagonal; type 45 ignores a touch.
		if (Tools.indexOf(type, NinjaData.comboTypes) != -1)
			onFirstHit(effect);
		else if (Tools.indexOf(type, NinjaData.bananaTypes) != -1)
			onBananaHit(0, 0, 1, 1);
		else if (type == 45) {
		} else if (type == 50)
			onBombHit(0, 0, 1, 1);
		else
			applyHit(effect, 0, 0, 1, 1);
	}

	/**
	 * Apply the swipe modifier.
	 * 
	 * @param startX x location of the blade path start
	 * @param startY y location of the blade path start
	 * @param endX   x location of the blade path end
	 * @param endY   y location of the blade path end
	 */
	public void onSlash(SlashTrail modifier, float startX, float startY, float endX, float endY) {
		// Order matters: membership in the combo list wins over the banana list, and both are
		// checked before types 45 and 50.
		if (Tools.indexOf(type, NinjaData.comboTypes) != -1) {
			onFirstHit(modifier);
		} else if (Tools.indexOf(type, NinjaData.bananaTypes) != -1) {
			onBananaHit(startX, startY, endX, endY);
		} else if (type == 45) {
			launched = true;
			// Each slash uses up one of bombShields and knocks the object along the swipe at
			// twice its length. Once none are left, the slash destroys the object and costs 20
			// gauge, floored at 0, plus a miss.
			if (NinjaGameView.getInstance().currentScene.bombShields > 0) {
				--NinjaGameView.getInstance().currentScene.bombShields;
				if (NinjaGameView.getInstance().currentScene.sceneMode == 2)
					SoundManager.getInstance().play(28);
				// Knock-back is twice the swipe: a swipe from (0,0) to (30,10) gives vx 60 and vy
				// 20.
				vx = (endX - startX) * 2;
				vy = (endY - startY) * 2;
				// Shows the remaining shield count at the object.
				NinjaGameView.getInstance().currentScene.spawnSprite(107, (int) X, (int) Y, 0,
						new int[] { NinjaGameView.getInstance().currentScene.bombShields, 16, -16 });
			} else {
				removed = true;
				playHitSound();
				SoundManager.getInstance().play(9);
				NinjaGameView.getInstance().currentScene.spawnSprite(108, (int) X, (int) Y, 0, null);
				NinjaGameView.getInstance().currentScene.spawnSprite(3, (int) X, (int) Y, 0, null);

				// No points are deducted here; the score is only floored at 0.
				NinjaGameView.getInstance().currentScene.score = Math.max(0,
						NinjaGameView.getInstance().currentScene.score);

				NinjaGameView.getInstance().currentScene.gauge -= 20;
				NinjaGameView.getInstance().currentScene.gauge = Math.max(0,
						NinjaGameView.getInstance().currentScene.gauge);

				// The third miss sets elapsed time to the limit.
				NinjaGameView.getInstance().currentScene.missCount++;
				if (NinjaGameView.getInstance().currentScene.missCount >= 3)
					NinjaGameView.getInstance().currentScene.elapsedTime = BattleScene.timeLimit;
			}
		}

		else {
			if (type == 50) {
				onBombHit(startX, startY, endX, endY);
			} else {
				applyHit(modifier, startX, startY, endX, endY);
			}
		}

	}

	/**
	 * Saves gravity and spin for updateSuspend, zeroes motion and starts the hover countdown. Both
	 * duration fields get the same value, so animFrame starts at 0.
	 */
	public void pauseFor(int duration) {
		savedGravity = gravity;
		gravity = 0;
		vy = vx = 0;
		savedSpin = this.spin;
		this.spin = 0;
		this.setState(FlyState.FS_STAY);
		this.duration = duration;
		this.totalDuration = duration;
		stateStart = System.currentTimeMillis();
		animFrame = 0;
	}

	// ===== 核心行为方法 =====

	protected final void applyHit(SlashTrail modifier, float startX, float startY, float endX, float endY) {
		// onCut runs first, then the trail's hit count and last position are updated from the
		// object.
		int cutAngle = SlashTrail.angle(startX, startY, endX, endY);
		onCut(cutAngle);
		++modifier.count;
		modifier.lastX = X;
		modifier.lastY = Y;

		int rOff = 0;
		// With splitCount 10 and 3 lives, 30 is added.
		NinjaGameView.getInstance().currentScene.score += splitCount * NinjaGameView.getInstance().getLifeCount();
		addScore(scoreGain);

		if (stuck) {
			SoundManager.getInstance().play(21);
			NinjaGameView.getInstance().currentScene.combo(X, Y);
			if (!NinjaData.lowEffects && info.splash > 0 && info.splash <= 5)
				for (int i = 0; i < 4; ++i)
					NinjaGameView.getInstance().currentScene
							.add(new Particle(
									NinjaGameView.getSprite(NinjaData.quadIds[info.splash - 1][Tools.randomRange(1, 3)]),
									(int) X + hitCorners[i][0] + Tools.random(50) - 25,
									(int) Y + hitCorners[i][1] + Tools.random(50) - 25, cutAngle));
			NinjaGameView.getInstance().levelMap.onStuckHit();
			// The bonus starts from the player's stuckBonus and grows from the level's cut bonus
			// and the random mode bonus below.
			rOff = NinjaGameView.getInstance().currentScene.playerData.stuckBonus + 0;
		}
		int mode = NinjaGameView.getInstance().currentScene.sceneMode;

		rOff += NinjaGameView.getInstance().levelMap.getCutBonus();

		// In modes 1 and 4, about 20 in 100 cuts add 5 more.
		if ((mode == 1 || mode == 4) && Tools.random(99) < 20)
			rOff += 5;

		// The total bonus is both shown by sprite 105 and added to score.
		if (rOff != 0) {
			NinjaGameView.getInstance().currentScene.spawnSprite(105, (int) X, (int) Y, 0,
					new int[] { rOff, 16, -16 });
			NinjaGameView.getInstance().currentScene.score += rOff;
		}
		// In modes 3 and 4, about 20 in 100 untriggered cuts add 5 to the gauge through addScore.
		if (!triggered && (mode == 3 || mode == 4) && Tools.random(99) < 20) {
			NinjaGameView.getInstance().currentScene.spawnSprite(106, (int) X, (int) Y, 0,
					new int[] { 0, 16, -16 });
			addScore(5);
		}

		// Type 38 grants 3 to 8 coins, shows the amount and adds it to the view's coin count.
		if (type == 38) {
			int coins = Tools.randomRange(3, 8);
			NinjaGameView.getInstance().currentScene.spawnSprite(111, (int) X, (int) Y, 0,
					new int[] { coins, 16, -16 });
			NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + coins);
		}
	}

	// ===== 绘制和移动方法 =====

	@Override
	protected final void draw(Graphics g, int x, int y) {
		// In FS_BOMB each piece is drawn with frame i + 1, and each draw call adds a new splash
		// particle per piece.
		if (state == FlyState.FS_BOMB) {
			for (int i = 0; i < bombPoints.length; ++i) {
				animation.setRotation(angle);
				animation.draw(g.getCanvas(), (int) bombPoints[i][0] + offsetX, (int) bombPoints[i][1] + offsetY,
						pivotX, pivotY, i + 1, 0, colorMode);
				if (!NinjaData.lowEffects && info.splash > 0 && info.splash <= 5)
					NinjaGameView.getInstance().currentScene
							.add(new Particle(NinjaGameView.getSprite(NinjaData.quadIds[info.splash - 1][Tools.random(3)]),
									(int) bombPoints[i][0], (int) bombPoints[i][1], 0));
			}
		} else {
			// The countdown frame advances 6 steps per animFrame.
			if (effect != null)
				effect.draw(g.getCanvas(), x + offsetX, y + offsetY, pivotX, pivotY, 0, animFrame * 6,
						colorMode);

			animation.setRotation(angle);
			// The sprite field is drawn offset by (30,20) at the object's scale in every state
			// except cut, zoom-out and bomb, before the base draw.
			switch (state) {
			case FS_CUT:
				break;
			case FS_ZOOMOUT:
				break;
			case FS_BOMB:
				break;
			default:
				Graphics.drawRegion(g.getCanvas(), sprite, 0, 0, sprite.getWidth(), sprite.getHeight(), 0, x + 30,
						y + 20, 3, g.getPaint(), x + 30, y + 20, scale, scale);
				break;
			}

			super.draw(g, x, y);
		}
	}

	// ===== 切割相关方法 =====

	/**
	 * Perform this sprite's cut.
	 * 
	 * @param angle 切割角度
	 */
	protected void onCut(int angle) {
		// This half keeps frame 1 and vx from 4 to 32. A twin with frame 2 gets the mirrored vx
		// and spin and this object's gravity, which its constructor also takes as its baseGravity.
		// The twin has splitCount and scoreGain 0, so cutting it adds nothing through those.
		// Example: baseGravity 2 gives gravity 8, and the twin's baseGravity is 8.
		this.angle = angle;
		setFrame(1);
		launched = true;
		vx = Tools.randomRange(4, 32);
		vy = -Tools.randomRange(4, 8);

		if (!NinjaData.lowEffects)
			spawnSplash(angle, (int) X, (int) Y);
		// Set before the twin is built, since the twin copies it.
		gravity = baseGravity * 4;
		spin *= 2;
		// Also ends any hover or hold state.
		setState(FlyState.FS_NORMAL);
		colorMode = 0;
		FlyingObject sproutl = new FlyingObject(type, X, Y, -vx, vy, gravity,
				-spin, 0, 0);
		sproutl.launched = true;
		sproutl.angle = this.angle;
		sproutl.setFrame(2);

		NinjaGameView.getInstance().currentScene.add(sproutl);

		playHitSound();
		playRandomSound();
		if (!NinjaData.lowEffects) {
			spawnChips(info.juice, angle, (int) X, (int) Y);
			if (info.juice > 0 && info.juice <= 5)
				NinjaGameView.getInstance().currentScene
						.add(new Particle(NinjaGameView.getSprite(NinjaData.quadIds[info.juice - 1][Tools.random(3)]),
								(int) X, (int) Y, angle));
		}
		NinjaGameView.getInstance().levelMap.onObjectCut(type);
	}

	/**
	 * 每帧移动：根据竖直速度的大小逐步调整重力。
	 */
	@Override
	public void move() {
		// Example with baseGravity 3: vy 5 gives gravity 1, vy 15 gives 1.5 and vy 25 gives 2. At
		// 30 or more, gravity keeps its last value.
		vy += gravity;
		if (vy != 0 || gravity != 0) {
			float speedMagnitude = Math.abs(vy);
			if (speedMagnitude < 10)
				gravity = baseGravity / 3;
			else if (speedMagnitude < 20)
				gravity = baseGravity / 2;
			else if (speedMagnitude < 30)
				gravity = baseGravity * 2 / 3;
		}
		super.move();
		// Bounds are checked after the position update, so bounces use the new position.
		checkBounds();
	}

	// ===== 分数方法 =====

	protected void addScore(int points) {
		// Only counts outside banana time and while the display zoom is exactly 1. A full gauge
		// pays the player's gaugeBonus, increments bonusCount and subtracts the limit, so overflow
		// carries over: with limit 100, a gauge of 98 plus 5 becomes 3.
		if (NinjaGameView.getInstance().currentScene.getState() != GameState.SS_BANANA_TIME
				&& NinjaGameView.getInstance().display.zoom == 1.0f) {
			NinjaGameView.getInstance().currentScene.gauge += points;
			if (NinjaGameView.getInstance().currentScene.gauge >= NinjaGameView.getInstance().levelMap.getGaugeLimit()) {
				int gaugeBonus = NinjaGameView.getInstance().currentScene.playerData.gaugeBonus;
				NinjaGameView.getInstance().currentScene.score += gaugeBonus;
				++NinjaGameView.getInstance().currentScene.bonusCount;
				NinjaGameView.getInstance().currentScene.gauge -= NinjaGameView.getInstance().levelMap.getGaugeLimit();
				NinjaGameView.getInstance().display.zoom = 1.0f;
				NinjaGameView.getInstance().currentScene.prevSkill();
				SoundManager.getInstance().play(65);
				NinjaGameView.getInstance().levelMap.onGaugeFull();
			}
		}
	}
	// ===== 状态更新方法 =====

	/**
	 * 每帧更新当前状态：自转、悬停倒计时、爆炸碎片移动等。
	 */
	@Override
	public final void updateState() {
		switch (state) {
		case FS_NORMAL:
			// Adding 360 before the modulo keeps the angle between 0 and 359 for spins down to
			// -360: angle 10 with spin -20 becomes 350.
			angle += spin;
			angle += 360;
			angle %= 360;
			break;
		case FS_STAY:
			long delta = System.currentTimeMillis() - stateStart;
			// Warning sound 67 plays once, on the frame where the remaining time crosses one
			// second.
			if (duration > 1000 && duration - delta <= 1000)
				SoundManager.getInstance().play(67);
			duration -= delta;
			stateStart = System.currentTimeMillis();
			// Rises from 0 toward 5 as time runs out: with a total of 3000 and 1500 left, 5 - 3 =
			// 2. The full duration gives -1, clamped to 0.
			animFrame = 5 - duration * 6 / totalDuration;
			animFrame = Math.max(0, animFrame);
			if (duration <= 0) {
				effect = null;
				launched = true;
				playRandomSound();
				setState(FlyState.FS_BOMB);
				// Six pieces every 60 degrees from the current angle, placed 60 units out and
				// moving 60 units per frame.
				bombPoints = new float[6][4];
				for (int i = 0; i < bombPoints.length; ++i) {
					float speedX = 60f * (float) Math.cos((angle + i * 60) * Math.PI / 180);
					float speedY = 60f * (float) Math.sin((angle + i * 60) * Math.PI / 180);
					bombPoints[i][0] = X + speedX;
					bombPoints[i][1] = Y + speedY;
					bombPoints[i][2] = speedX;
					bombPoints[i][3] = speedY;
				}
				bombTimer = 10;
				BattleScene.resetSpeed();
				// The combo count becomes score. lastTickMS restarts so the scene's next tick
				// counts from the end of the pause.
				NinjaGameView.getInstance().currentScene.score += hitCombo;
				NinjaGameView.getInstance().currentScene.lastTickMS = System.currentTimeMillis();
				NinjaGameView.getInstance().currentScene.setState(GameState.SS_PLAY);
			}
			break;
		// Moves every piece by its velocity and removes the object after bombTimer frames.
		case FS_BOMB:
			for (int i = 0; i < bombPoints.length; ++i) {
				bombPoints[i][0] += bombPoints[i][2];
				bombPoints[i][1] += bombPoints[i][3];
			}
			bombTimer--;
			if (bombTimer <= 0)
				removed = true;
			break;
		case FS_SUSPEND:
			updateSuspend();
			break;
		default:
			break;
		}
	}

	/**
	 * Once hold's time has run out, restores the saved gravity and doubled spin and multiplies
	 * baseGravity by 8.
	 */
	protected void updateSuspend() {
		duration -= System.currentTimeMillis() - stateStart;
		stateStart = System.currentTimeMillis();
		if (duration <= 0) {
			gravity = savedGravity;
			launched = true;
			baseGravity = baseGravity * 8;
			spin = this.savedSpin;
			spin *= 2;
			setState(FlyState.FS_NORMAL);
		}
	}

	/**
	 * Returns 10 chips outside mode 4 when juice is 5 or less, and 2 to 3 otherwise.
	 */
	protected int getSpawnCount() {
		return NinjaGameView.getInstance().currentScene.sceneMode != 4 && info.juice - 1 < 5 ? 10
				: Tools.randomRange(2, 3);
	}
	/**
	 * Splits without a slash: the angle is fixed at 315, gravity is baseGravity times 8, the twin
	 * keeps splitCount and scoreGain, and a flat 10 is added to score.
	 */
	public void spawnSplit() {
		angle = 315;
		setFrame(1);
		launched = true;
		vx = Tools.randomRange(4, 32);
		vy = -Tools.randomRange(4, 8);
		gravity = baseGravity * 8;
		spin *= 2;
		FlyingObject sproutl = new FlyingObject(type, X, Y, -vx, vy, gravity, -spin,
				splitCount, scoreGain);
		sproutl.launched = true;
		sproutl.angle = this.angle;
		sproutl.setFrame(2);
		NinjaGameView.getInstance().currentScene.add(sproutl);
		if (!NinjaData.lowEffects) {
			spawnSplash(angle, (int) X, (int) Y);
			if (info.splash > 0 && info.splash <= 5)
				NinjaGameView.getInstance().currentScene
						.add(new Particle(NinjaGameView.getSprite(NinjaData.quadIds[info.splash - 1][Tools.random(3)]),
								(int) X, (int) Y, 0));
		}
		NinjaGameView.getInstance().currentScene.score += 10;
		NinjaGameView.getInstance().levelMap.onObjectCut(type);
	}

	/**
	 * Holds only until move next rescales gravity from baseGravity.
	 */
	public final void setUnitGravity() {
		gravity = 1;
	}

	/** Hangs an object in place for a while, as WindBlade pauses. */
	public final void hold() {
		// setState follows pauseFor so the object counts down in updateSuspend instead of the
		// hover path; no countdown animation is loaded.
		pauseFor(2000);
		setState(FlyState.FS_SUSPEND);
	}

	/** Stops the object where it is; its cut gives it new speeds. */
	public final void stop() {
		// Gravity is left as it is, so move can restart the fall.
		vy = vx = 0;
	}
}
