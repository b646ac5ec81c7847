/*
 * Shows a modal dialog with ok and cancel buttons and reports which one was pressed to an
 * ActivityHost. buildBackground creates the click events. buildForeground builds a backdrop, a
 * panel that draws the supplied background image, and two skinned buttons bound to those events.
 * buildUi lays them out. A click posts its event back into handleEvent on this page, which pauses
 * the page and then calls the listener's onConfirm with resultCode or its onCancel.
 * buildBackground must run before buildForeground, because the buttons bind the event objects it
 * creates.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;

public final class ConfirmDialog extends GamePage
{
	// 背景图片
	Image background = null;
	
	// 对话框监听器
	ActivityHost listener = null;
	
	// 监听者收到的编码
	private int resultCode = 0;
	
	GameEvent titleButton = null;

	GameEvent bodyButton = null;
	
	// 确定按钮事件
	GameEvent okButton = null;
	
	// 取消按钮事件
	GameEvent cancelButton = null;
	
	GameEvent openButton = null;
	
	GameEvent closeButton = null;
	
	// 确定按钮
	cn.zx.android.client.engine.ui.Button okLabel = null;
	
	// 取消按钮
	cn.zx.android.client.engine.ui.Button cancelLabel = null;

	// 对话框面板
	cn.zx.android.client.engine.ui.Panel panel = null;

	// 框
	cn.zx.android.client.engine.ui.Backdrop frame = null;
	
	/**
	 * 构造方法。
	 * 
	 * @param background
	 * @param listener
	 */
	public ConfirmDialog(Image background, ActivityHost listener)
	{
		this.background = background;
		this.listener = listener;
	}
	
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
			// 10016 is the type okButton is created with in buildBackground, so this branch runs
			// on an ok click. The page is paused before the listener is called.
			case 10016:
				
				this.onPause();
				
				// 通知监听者确认
				listener.onConfirm(resultCode, null);
				
				break;
			case 10017:
				
				// 界面跳出
				this.onPause();

				// 通知监听者取消
				listener.onCancel();

				break;
		}
	}

	/**
	 * 建立类对象资源。
	 */
	@Override
	public final void buildBackground()
	{
		this.openButton = GameEvent.create(this, 10002, null);
		this.okButton = GameEvent.create(this, 10016, null);
		this.cancelButton = GameEvent.create(this, 10017, null);
	}

	/**
	 * 建立图形节点。
	 */
	@Override
	public final void buildForeground()
	{
		frame = new cn.zx.android.client.engine.ui.Backdrop();
		frame.setStyle(10);
		
		this.panel = new cn.zx.android.client.engine.ui.Panel();
		this.panel.renderer =
			new cn.zx.android.client.engine.ui.ImageRenderer
			(
				this.panel, background
			);

		this.okLabel = new cn.zx.android.client.engine.ui.Button();
		this.okLabel.renderer =
			cn.zx.android.client.engine.ui.ButtonSkin.create
			(
				this.okLabel, 4, NinjaData.imageNames[450]
			);
		// Binds the event object made in buildBackground; if that method has not run yet, the
		// button gets a null event.
		this.okLabel.setOnClick(this.okButton);

		this.cancelLabel = new cn.zx.android.client.engine.ui.Button();
		this.cancelLabel.renderer =
			cn.zx.android.client.engine.ui.ButtonSkin.create
			(
				this.cancelLabel, 4, NinjaData.imageNames[452]
			);
		this.cancelLabel.setOnClick(this.cancelButton);
	}

	@Override
	public final void onLeave()
	{
		// Drops the nodes and the ok and cancel events, so buildBackground and buildForeground
		// must run again before buildUi can add them.
		frame = null;
		
		this.panel = null;

		this.okLabel = null;
		this.okButton = null;

		this.cancelLabel = null;
		this.cancelButton = null;
	}

	/**
	 * Centres the panel inside the Layout dialog rectangle. For example, dialogX 100, dialogWidth
	 * 600 and an image 400 wide give x = 100 + 300 - 200 = 200. The two buttons use fixed Layout
	 * rectangles.
	 */
	@Override
	public final void buildUi()
	{
		// 对话框
		this.addComponent(frame, 0, 0);
		
		// 面板节点
		this.addComponent
		(
			this.panel, 
			Layout.dialogX + Layout.dialogWidth / 2 - 
				this.background.getWidth() / 2, 
			Layout.dialogY + Layout.dialogHeight / 2 - 
				this.background.getHeight() / 2, 
			this.background.getWidth(), 
			this.background.getHeight()
		);
		
		// 确认按钮绘制
		this.addComponent
		(
			this.okLabel, 
			Layout.okX,
			Layout.okY,
			Layout.okWidth, 
			Layout.okHeight
		);
		
		// 取消按钮绘制
		this.addComponent
		(
			this.cancelLabel, 
			Layout.cancelX,
			Layout.cancelY,
			Layout.cancelWidth, 
			Layout.cancelHeight
		);
	}
}
