/*
 * Plays a full-screen result animation on three centred images, each hidden at first and driven by
 * its own ScaleTween, GlowAnimator and FadeTween. onEnter creates the nine animators and adds them
 * to layers. buildForeground creates the images and binds one scale, glow and fade trio to each.
 * buildUi centres the images, starts the first glow and scale, and staggers the rest with delays
 * of 10, 20 and 30. When fadeC finishes it posts closeEvent, and handleEvent pauses the page and
 * resumes the current scene. onEnter must run before buildForeground, which calls setTargets on
 * the animators.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.base.effect.GlowAnimator;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.ui.fx.anim.FadeTween;

public final class ResultScreen extends GamePage
{
	// 第1个节点的效果
	cn.zx.android.client.engine.ui.fx.anim.ScaleTween sparkA = null;
	// 第2个节点的效果
	cn.zx.android.client.engine.ui.fx.anim.ScaleTween sparkB = null;
	// 第3个节点的效果
	cn.zx.android.client.engine.ui.fx.anim.ScaleTween sparkC = null;

	// 第1个节点的效果
	GlowAnimator glowA = null;
	// 第2个节点的效果
	GlowAnimator glowB = null;
	// 第3个节点的效果
	GlowAnimator glowC = null;

	// 第1个节点的效果
	FadeTween fadeA = null;
	// 第2个节点的效果
	FadeTween fadeB = null;
	// 第3个节点的效果
	FadeTween fadeC = null;
	
	// 效果结束事件
	GameEvent closeEvent = null;

	// 图片节点A
	cn.zx.android.client.engine.ui.Panel buttonA = null;
	// 图片节点B
	cn.zx.android.client.engine.ui.Panel buttonB = null;
	// 图片节点C
	cn.zx.android.client.engine.ui.Panel buttonC = null;

	// 框
	cn.zx.android.client.engine.ui.Backdrop frame = null;

	/**
	 * 事件处理器。
	 * 
	 * @param type
	 * @param data
	 */
	@Override
	public final void handleEvent(int type, Object[] data)
	{
		super.handleEvent(type, data);
		
		switch (type)
		{
			// closeEvent carries type 10016 and is passed only to fadeC's setOnFinish, so this
			// branch runs once the last fade ends.
			case 10016:
				
				this.onPause();
				
				// 恢复游戏
				NinjaGameView.getInstance().currentScene.resumeScene();
				
				break;
		}
	}
	
	/**
	 * 进入动作。
	 */
	@Override
	public final void onEnter()
	{
		super.onEnter();
		
		this.sparkA = new cn.zx.android.client.engine.ui.fx.anim.ScaleTween();
		this.sparkB = new cn.zx.android.client.engine.ui.fx.anim.ScaleTween();
		this.sparkC = new cn.zx.android.client.engine.ui.fx.anim.ScaleTween();
		
		this.glowA = new GlowAnimator();
		this.glowB = new GlowAnimator();
		this.glowC = new GlowAnimator();
		
		this.fadeA = new FadeTween();
		this.fadeB = new FadeTween();
		this.fadeC = new FadeTween();
		
		// 压入管理器列表
		this.layers.add(this.sparkA);
		this.layers.add(this.sparkB);
		this.layers.add(this.sparkC);
		this.layers.add(this.glowA);
		this.layers.add(this.glowB);
		this.layers.add(this.glowC);
		this.layers.add(this.fadeA);
		this.layers.add(this.fadeB);
		this.layers.add(this.fadeC);
	}

	/**
	 * 建立类对象资源。
	 */
	@Override
	public final void buildBackground()
	{
		// 效果终止
		this.closeEvent = GameEvent.create(this, 10016, null);
	}
	
	/**
	 * 建立类对象结点。
	 */
	@Override
	public final void buildForeground()
	{
		frame = new cn.zx.android.client.engine.ui.Backdrop();
		frame.setStyle(10);
		
		// 加入节点A
		this.buttonA = new cn.zx.android.client.engine.ui.Panel();
		this.buttonA.renderer =
			new cn.zx.android.client.engine.ui.ImageRenderer
			(
				this.buttonA, NinjaGameView.getSprite(133)
			);
		// Starts hidden; nothing in this class makes it visible again, so that is left to its
		// animators.
		this.buttonA.setVisible(false);
		this.sparkA.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonA});
		this.glowA.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonA});
		this.fadeA.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonA});

		// 加入节点B
		this.buttonB = new cn.zx.android.client.engine.ui.Panel();
		this.buttonB.renderer =
			new cn.zx.android.client.engine.ui.ImageRenderer
			(
				this.buttonB, NinjaGameView.getSprite(134)
			);
		this.buttonB.setVisible(false);
		this.sparkB.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonB});
		this.glowB.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonB});
		this.fadeB.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonB});
		
		// 加入节点C
		this.buttonC = new cn.zx.android.client.engine.ui.Panel();
		this.buttonC.renderer =
			new cn.zx.android.client.engine.ui.ImageRenderer
			(
				this.buttonC, NinjaGameView.getSprite(135)
			);
		this.buttonC.setVisible(false);
		this.sparkC.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonC});
		this.glowC.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonC});
		this.fadeC.setTargets(new cn.zx.android.client.engine.ui.Component[]{this.buttonC});
		
		// 设置旋转点
		int centerX = NinjaGameView.getInstance().screenSize.width / 2;
		int centerY = NinjaGameView.getInstance().screenSize.height / 2;
		// Each image pivots on the screen centre, which is also where buildUi centres it, so
		// transforms about the pivot stay centred on the image.
		this.buttonA.setPivot(centerX, centerY);
		this.buttonB.setPivot(centerX, centerY);
		this.buttonC.setPivot(centerX, centerY);
	}

	/**
	 * Keeps every node and animator; nothing is released when the page is left.
	 */
	@Override
	public final void onLeave()
	{
	}

	@Override
	public final void buildUi()
	{
		// 框
		this.addComponent(frame, 0, 0);

		// 加入节点A
		this.addComponent
		(
			this.buttonA, 
			NinjaGameView.getInstance().screenSize.width / 2 - this.buttonA.bounds.size.width / 2,
			NinjaGameView.getInstance().screenSize.height / 2 - this.buttonA.bounds.size.height / 2
		);
		
		// 加入节点B
		this.addComponent
		(
			this.buttonB, 
			NinjaGameView.getInstance().screenSize.width / 2 - this.buttonB.bounds.size.width / 2,
			NinjaGameView.getInstance().screenSize.height / 2 - this.buttonB.bounds.size.height / 2
		);
		
		// 加入节点C
		this.addComponent
		(
			this.buttonC, 
			NinjaGameView.getInstance().screenSize.width / 2 - this.buttonC.bounds.size.width / 2,
			NinjaGameView.getInstance().screenSize.height / 2 - this.buttonC.bounds.size.height / 2
		);

		// 启动各效果A
		this.glowA.start();
		this.sparkA.start();

		// 依次设置各效果的延迟
		this.fadeA.setDelay(10);
		// Delays step by 10. fadeA and the B glow and scale start at 10, fadeB and the C glow and
		// scale at 20, and fadeC alone at 30.
		this.glowB.setDelay(10);
		this.sparkB.setDelay(10);
		this.fadeB.setDelay(20);
		this.glowC.setDelay(20);
		this.sparkC.setDelay(20);

		// fadeC has the largest delay, so its finish event is the one that closes the page.
		this.fadeC.setDelay(30);

		// 最后一个效果
		this.fadeC.setOnFinish(this.closeEvent);
	}
}
