/*
 * Animated message dialog that shows the text in a panel with an ok button and, in mode 0, a
 * cancel button. A click reaches handleEvent, which starts the CloseTransition and gives it the
 * matching follow-up event. When the exit animation finishes, that event comes back here, and the
 * page pauses and calls onConfirm with resultCode or onCancel. onEnter creates both transitions,
 * buildBackground the five events, and buildForeground the nodes bound to them. buildUi then
 * targets the transitions at those nodes and lays them out, so onEnter must come before buildUi.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.base.ActivityHost;
import cn.zx.android.client.engine.GameEvent;

public final class MessageDialog extends GamePage
{
	// 对话框模式(双按钮或单按钮)
	private int mode = 0;
	
	// 对话框编号
	private int resultCode = 0;
	
	// 对话框监听器
	ActivityHost listener = null;
	
	// 显示文字
	private String message = null;
	
	// 退场动画结束后的确定、取消事件
	GameEvent okButton = null;
	GameEvent cancelButton = null;
	
	// 确定按下事件
	GameEvent okEvent = null;
	
	// 取消按下事件
	GameEvent cancelEvent = null;
	
	GameEvent enterEvent = null;

	// 背景面板
	cn.zx.android.client.engine.ui.Panel panel = null;
	
	// 确认按钮及标签
	cn.zx.android.client.engine.ui.Button okLabel = null;
	
	// 取消按钮及标签
	cn.zx.android.client.engine.ui.Button cancelLabel = null;
	
	// 文字节点
	cn.zx.android.client.engine.ui.Panel frameNode = null;
	// 框
	cn.zx.android.client.engine.ui.Backdrop frame = null;

	// 进场动画管理器
	public cn.zx.android.client.engine.ui.anim.transition.OpenTransition listRenderer = null;
	
	// 退场动画管理器
	public cn.zx.android.client.engine.ui.anim.transition.CloseTransition gridRenderer = null;
	
	/**
	 * 构造方法。
	 * 
	 * @param mode
	 * @param message
	 * @param listener
	 */
	public MessageDialog(int mode, String message, ActivityHost listener)
	{
		this.mode = mode;
		this.message = message;
		this.resultCode = 0;

		this.listener = listener;
	}
	
	/**
	 * 构造方法。
	 * 
	 * @param message
	 * @param listener
	 */
	public MessageDialog(String message, ActivityHost listener)
	{
		// Mode 0 is the two-button layout.
		this(0, message, listener);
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
			// okEvent has type 10016. The listener is not told yet: the exit animation plays
			// first, and okButton (10018) is queued to post when it ends.
			case 10016:

				this.gridRenderer.setOnFinish(this.okButton);
				this.gridRenderer.start();
				
				break;
			// Same as ok, but queues cancelButton (10019) so that the cancel path runs after the
			// exit animation.
			case 10017:

				this.gridRenderer.setOnFinish(this.cancelButton);
				this.gridRenderer.start();

				break;
			// Posted when the exit animation started by an ok click finishes. The listener is
			// optional; with a null listener the dialog only pauses.
			case 10018:
				
				this.onPause();
				
				// 监听者回调
				if (this.listener != null)
				{
					this.listener.onConfirm(resultCode, null);
				}
				
				break;
				
			case 10019:
				
				// 界面跳出
				this.onPause();
				
				// 监听者回调
				if (this.listener != null)
				{
					this.listener.onCancel();
				}
				
				break;
		}
	}

	/**
	 * 进入动作。
	 */
	@Override
	protected final void onEnter()
	{
		super.onEnter();
		
		// 进场动画管理器
		this.listRenderer = new cn.zx.android.client.engine.ui.anim.transition.OpenTransition();
		
		// 退场动画管理器
		this.gridRenderer = new cn.zx.android.client.engine.ui.anim.transition.CloseTransition();
		
		// 压入管理器列表
		this.layers.add(this.listRenderer);
		// buildUi calls reset and setTargets on both transitions, so this method must have run
		// first or those calls hit null.
		this.layers.add(this.gridRenderer);
	}

	/**
	 * 建立类对象资源。
	 */
	@Override
	public final void buildBackground()
	{
		this.enterEvent = GameEvent.create(this, 10002, null);
		this.okEvent = GameEvent.create(this, 10016, null);
		this.cancelEvent = GameEvent.create(this, 10017, null);
		this.okButton = GameEvent.create(this, 10018, null);
		this.cancelButton = GameEvent.create(this, 10019, null);
	};

	/**
	 * 建立类对象资源。
	 */
	@Override
	public final void buildForeground()
	{
		frame = new cn.zx.android.client.engine.ui.Backdrop();
		frame.setStyle(9);
		
		this.panel = new cn.zx.android.client.engine.ui.Panel();
		this.panel.renderer =
				new cn.zx.android.client.engine.ui.ImageRenderer(
				this.panel, NinjaGameView.getSprite(23));
		
		// 控件
		this.frameNode = new cn.zx.android.client.engine.ui.Panel();
		// The text comes from the constructor. Its box size is set later in buildUi from the
		// panel's bounds.
		this.frameNode.renderer =
			new cn.zx.android.client.engine.ui.TextRenderer
			(
				this.frameNode, this.message, 
				3, 0, 0, 
				24, new Object[]{Integer.valueOf(413801)}
			);

		this.okLabel = new cn.zx.android.client.engine.ui.Button();
		this.okLabel.renderer =
			cn.zx.android.client.engine.ui.ButtonSkin.create
			(
				this.okLabel, 4, NinjaData.imageNames[451]
			);
		// The button posts okEvent, not okButton, so every click goes through the exit animation
		// before the listener hears of it.
		this.okLabel.setOnClick(this.okEvent);

		this.cancelLabel = new cn.zx.android.client.engine.ui.Button();
		this.cancelLabel.renderer =
			cn.zx.android.client.engine.ui.ButtonSkin.create
			(
				this.cancelLabel, 4, NinjaData.imageNames[171]
			);
		this.cancelLabel.setOnClick(this.cancelEvent);
	}

	@Override
	public final void onLeave()
	{
		// Drops the text node, the buttons and the click events, so buildBackground and
		// buildForeground must run again before buildUi.
		frame = null;
		
		this.frameNode = null;

		// 确定按钮及标签
		this.okLabel = null;
		this.okEvent = null;

		// 取消按钮及标签
		this.cancelLabel = null;
		this.cancelEvent = null;
	}

	@Override
	public final void buildUi()
	{
		// 管理器图层
		this.listRenderer.reset();
		this.listRenderer.setTargets
		(
			this.panel, 
			okLabel, cancelLabel, 
			frameNode
		);
		this.gridRenderer.reset();
		this.gridRenderer.setTargets
		(
			this.panel, 
			okLabel, cancelLabel, 
			frameNode
		);
		// The nodes are placed after the open animation starts. The panel is centred horizontally
		// at y 120; a screen 800 wide and a panel 500 wide give x 150. The text box sits 75 pixels
		// in from the panel bounds on each side and 80 below their top. In mode 0, ok is 95 pixels
		// right of centre and cancel 95 left, both on the panel's bottom edge. Mode 1 adds only a
		// centred ok button, and any other mode adds no button.
		this.listRenderer.start();

		// 窗口
		this.addComponent(frame, 0, 0);
		// 面板节点
		this.addComponent
		(
			this.panel, 
			(
				NinjaGameView.getInstance().screenSize.width - 
				this.panel.bounds.size.width
			) / 2,
			120
		);

		// 文字节点
		this.addComponent
		(
			this.frameNode, 
			this.panel.bounds.origin.x + 75,
			this.panel.bounds.origin.y + 180 - 100, 
			this.panel.bounds.size.width - 150,
			this.panel.bounds.size.height 
		);

		// 绑定按钮事件
		if (this.mode == 0)
		{
			// 确定按钮绘制
			this.addComponent
			(
				this.okLabel, 
				(
					NinjaGameView.getInstance().screenSize.width - 
					this.okLabel.bounds.size.width
				) / 2 + 95,
				this.panel.bounds.origin.y + 
					this.panel.bounds.size.height - 
					this.okLabel.bounds.size.height
			);
			
			// 取消按钮绘制
			this.addComponent
			(
				this.cancelLabel, 
				(
					NinjaGameView.getInstance().screenSize.width - 
					this.cancelLabel.bounds.size.width
				) / 2 - 95,
				this.panel.bounds.origin.y + 
					this.panel.bounds.size.height - 
					this.cancelLabel.bounds.size.height
			);
		}
		else if (this.mode == 1)
		{
			// 确定按钮绘制
			this.addComponent
			(
				this.okLabel, 
				(
					NinjaGameView.getInstance().screenSize.width - 
					this.okLabel.bounds.size.width
				) / 2,
				this.panel.bounds.origin.y + 
					this.panel.bounds.size.height - 
					this.okLabel.bounds.size.height
			);
		}
	}
}
