/*
 * Holds one queued spawn, with its position and velocity in design coordinates, a type code and a
 * score. When spawnObject is called it turns that spawn into a scene object, scaled by screen size
 * over design size. Type codes pick a Boomerang, Cuttable, GuideShot or FlyingObject, and unlisted
 * codes become a FlyingObject of that type. onCallBack clears the scene's waitingCallback flag on
 * code 10000 and otherwise only logs.
 */
package cn.rendafen.project.ninjia.flight;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.slash.projectile.Boomerang;
import cn.rendafen.project.ninjia.slash.projectile.Cuttable;
import cn.rendafen.project.ninjia.slash.projectile.GuideShot;
import cn.zx.android.client.engine.CallbackHandler;
import cn.zx.android.client.engine.GameConfig;
import cn.zx.android.client.engine.Logger;
import cn.zx.android.client.engine.Tools;

public final class Spawner2 extends CallbackHandler {

	public static NinjaGameView sharedEngine = null;

	private int priority = 0;

	private int type = 0;

	private int posX = 0;

	private int posY = 0;
	
	private int velX = 0;
	
	private int velY = 0;

	private int scoreGain = 0;

	private static int counter = 0;

	/**
	 * Create a spawn item.
	 */
	public Spawner2(int priority, int type, int posX, int posY, int velX,
			int velY, int scoreGain) {
		this.priority = priority;
		this.type = type;
		this.posX = posX;
		this.posY = posY;
		this.velX = velX;
		this.velY = velY;
		this.scoreGain = scoreGain;
	}

	@Override
	public final void onCallBack(int what, Object[] param) {
		Logger.info("onCallBack : " + what);
		switch (what) {
		case 10000:
			NinjaGameView.getInstance().currentScene.waitingCallback = false;
			break;
		default:
			break;
		}
	}

	/**
	 * 按类型生成对应的飞行物，并加入当前场景。
	 * 
	 * @return 总是返回 true
	 */
	public final boolean spawnObject() {
		// Scales design coordinates to the screen: if the screen is twice the design width, relW
		// is 2 and posX 100 becomes 200.
		float relW = (float) NinjaGameView.getInstance().screenSize.width / GameConfig.designWidth;
		float relH = (float) NinjaGameView.getInstance().screenSize.height / GameConfig.designHeight;
		// Gravity for most types comes from loadedData[3] in tenths: 25 gives 2.5.
		float g = NinjaGameView.getInstance().loadedData[3] / 10.0f;
		// Each spawn gets its spin from the view's randomAngle.
		int spin = NinjaGameView.getInstance().randomAngle();
		int idx = 0;
	
			switch (type) {
			case 37:
				NinjaGameView.getInstance().currentScene.add(
						new Boomerang(type, posX * relW, posY * relH, relW * velX,
								relH * velY, 0, spin));
				break;
			// These types start with zero gravity and splitCount 10.
			case 38:
			case 46:
			case 47:
			case 48:
			FlyingObject sp = new FlyingObject(type, posX * relW, posY * relH,
					relW * velX, relH * velY, 0, spin, 10, scoreGain);
			NinjaGameView.getInstance().currentScene.add(sp);
			break;
			// Type 51 spawns a Cuttable with an index picked at random from NinjaData.indexH.
			case 51:
				idx = Tools.pick(NinjaData.indexH);
				NinjaGameView.getInstance().currentScene.add(
						new Cuttable(idx, posX * relW, posY * relH, relW
								* velX, relH * velY, g, spin, scoreGain));
				break;
			case 52:
				idx = Tools.pick(NinjaData.indexH);
				Cuttable cut = new Cuttable(idx, posX * relW, posY * relH,
						relW * velX, relH * velY, g, spin, scoreGain);
				NinjaGameView.getInstance().currentScene.add(cut);
				// Same as 51, but the piece is marked not airborne after it is added.
				cut.airborne = false;
				break;
			case 53:
				// Type 53 always spawns Cuttable index 45.
				NinjaGameView.getInstance().currentScene.add(
						new Cuttable(45, posX * relW, posY * relH, relW
								* velX, relH * velY, g, spin, scoreGain));
				break;
			case 54:
				NinjaGameView.getInstance().currentScene.add(
						new GuideShot(posX * relW, posY * relH, relW
								* velX, relH * velY, g, spin, scoreGain));
				break;
			// Types 55 and 56 spawn type 20 as a FlyingObject when the scene reports isSpared, and
			// as a Cuttable otherwise.
			case 56:
			case 55:								
				if(NinjaGameView.getInstance().currentScene.isSpared() )
				{
					NinjaGameView.getInstance().currentScene.add(
							new FlyingObject(
									20,
									posX * relW, posY * relH, relW
											* velX, relH * velY, g, spin, 10,
											scoreGain));
				}else
				NinjaGameView.getInstance().currentScene.add(
						new Cuttable(20, posX * relW, posY * relH, relW
								* velX, relH * velY, g, spin, scoreGain));
				break;
			// Any other code is passed straight through as a FlyingObject type with splitCount 10.
			default:
				NinjaGameView.getInstance().currentScene.add(
						new FlyingObject(type, posX * relW, posY * relH,
								relW * velX, relH * velY, g, spin, 10, scoreGain));
				break;
			}	
		// The result is true on every path.
		return true;
	}

	/**
	 * @return 优先级
	 */
	public final int getPriority() {
		return priority;
	}
	
}
