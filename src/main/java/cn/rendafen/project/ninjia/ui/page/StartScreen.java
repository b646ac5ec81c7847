/*
 * onTick steps the sequence. At 0 it starts leftGlow and has it post 10011 when finished. At 1 it
 * shows the heart, starts shine and pulse, and sets rightGlow and flash with delays. At 2 it
 * pauses the page and sets the scene to SS_PLAY with its flags cleared. onEnter must create the
 * five animators before buildForeground targets them at the logo and heart. buildUi derives the
 * movement vectors from Layout and the screen size.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.fx.anim.FadeTween;
import cn.zx.android.client.engine.ui.fx.anim.MoveTween;
import cn.zx.android.client.engine.ui.fx.anim.ScaleTween;

/**
 * Skill cut-in page. The logo slides in, then the heart moves to its place while it shines and
 * pulses, and after that the scene switches to play.
 */
public final class StartScreen extends AnimatedPage
{
	// 左效果
	MoveTween leftGlow = null;

	// 右效果
	MoveTween rightGlow = null;

	// 闪耀
	MoveTween shine = null;

	// 闪烁
	FadeTween flash = null;

	// 脉动
	ScaleTween pulse = null;

	cn.zx.android.client.engine.ui.Panel logo = null;
	cn.zx.android.client.engine.ui.Panel heart = null;

	@Override
	public final void handleEvent(int indicator, Object[] args)
	{
		// Adds nothing of its own; the 10011 events the animators post are handled only by the
		// base class.
		super.handleEvent(indicator, args);
	}

	@Override
	protected final void onTick(int indicator)
	{
		// 本地处理
		switch (indicator)
		{
		case 0:
		{
			this.leftGlow.start();
			this.leftGlow.setOnFinish(GameEvent.create(this, 10011, null));
		}
			break;

		case 1:
		{
			this.heart.setVisible(true);
			
			this.shine.start();
			this.pulse.start();
			
			// 动画结束后发出事件
			this.shine.setOnFinish(GameEvent.create(this, 10011, null));

			// rightGlow targets the logo too, with a further 265-pixel shift right after a delay
			// of 5; flash on the heart gets the same delay.
			this.rightGlow.moveBy(265.0f, 0.0f, 10, false);
			this.rightGlow.setDelay(5);
			this.flash.setDelay(5);

			// 音效
			SoundManager.getInstance().play(49);
		}
			break;

		case 2:
			// 动画结束,进入游戏
			this.onPause();
			NinjaGameView.getInstance().currentScene.setState(GameState.SS_PLAY);
			NinjaGameView.getInstance().currentScene.darkened = false;
			NinjaGameView.getInstance().currentScene.ended = false;
			NinjaGameView.getInstance().currentScene.lastResult = null;
			NinjaGameView.getInstance().gameBar.show(9);
			break;
		}
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();

		this.leftGlow = new MoveTween();
		layers.add(this.leftGlow);

		this.rightGlow = new MoveTween();
		layers.add(this.rightGlow);

		this.shine = new MoveTween();
		layers.add(this.shine);

		// Ten values falling from 0xff to 0x00 drive the heart's fade.
		this.flash = new FadeTween
		(
			true, new int[]
			{
					0xff, 0xe0, 0xc0, 0xa0, 0x80, 0x60, 0x40, 0x20, 0x10, 0x00
			}
		);
		
		layers.add(this.flash);

		// Twelve scale factors rising from 0.1 to 6.0, with 12 passed alongside as the count.
		this.pulse = new ScaleTween
		(
			new float[]
			{
					0.1f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 1.4f, 1.8f, 2.6f, 3.4f, 5.0f, 6.0f
			}, 12
		);
		
		layers.add(this.pulse);
	}

	@Override
	public final void buildForeground()
	{
		super.buildForeground();

		// logo
		logo = new cn.zx.android.client.engine.ui.Panel();
		// The logo is the selected character's cut-in image (cutInIconIds, by character slot). The index must
		// be a valid index into cutInIconIds.
		logo.renderer =
			new cn.zx.android.client.engine.ui.ImageRenderer
			(
				logo,
				NinjaGameView.getSprite(NinjaData.cutInIconIds[NinjaGameView.getInstance().levelMap.getSelectedIndex()])
			);

		this.leftGlow.setTargets
		(
			new cn.zx.android.client.engine.ui.Component[]{logo}
		);

		this.rightGlow.setTargets
		(
			new cn.zx.android.client.engine.ui.Component[]{logo}
		);

		// The heart
		heart = new cn.zx.android.client.engine.ui.Panel();
		heart.renderer =
			new StartButtonPainter
			(
				this,
				heart, 
				NinjaGameView.getSprite(602)
			);
		// The heart stays hidden until step 1 shows it.
		heart.setVisible(false);

		this.shine.setTargets
		(
			new cn.zx.android.client.engine.ui.Component[]{heart}
		);

		this.flash.setTargets
		(
			new cn.zx.android.client.engine.ui.Component[]{heart}
		);

		this.pulse.setTargets
		(
			new cn.zx.android.client.engine.ui.Component[]{heart}
		);

		this.initLayout();
	}

	/**
	 * The logo is given a horizontal shift of -logoX, its distance from the left edge. The heart
	 * is centred on the screen, so the shine vector runs from the screen centre to the centre of
	 * the Layout start rectangle. For example, an 800 by 480 screen with startX 600, startY 300
	 * and a 100 by 60 start size gives (-400+600+50, -240+300+30) = (250, 90).
	 */
	@Override
	public final void buildUi()
	{
		// logo
		this.addComponent
		(
			logo,
			Layout.logoX,
			Layout.logoY,
			Layout.logoWidth,
			Layout.logoHeight
		);

		// 左侧效果的位移
		leftGlow.moveBy(0 - Layout.logoX, 0.0f, 10, true);

		// The heart
		this.addComponent
		(
			heart,
			NinjaGameView.getInstance().screenSize.width / 2 - Layout.startWidth / 2,
			NinjaGameView.getInstance().screenSize.height / 2 - Layout.startHeight / 2,
			Layout.startWidth, 
			Layout.startHeight
		);

		// 按钮从屏幕中央移向目标位置
		this.shine.moveBy
		(
			- NinjaGameView.getInstance().screenSize.width / 2 + Layout.startX + Layout.startWidth / 2,
			- NinjaGameView.getInstance().screenSize.height / 2 + Layout.startY + Layout.startHeight / 2,
			12, true
		);
	}
}
