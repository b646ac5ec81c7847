/*
 * Draws one sprite twice at mid-screen height, one copy transformed at the left edge and one at
 * the right. Each draw moves both copies inward by 20 pixels until offset reaches the image width.
 * Once the owner's finished flag is set, offset drops by 20 per draw. When it reaches 0 or less,
 * the current scene is set to SS_END_BANANA_TIME.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class CountdownSprite extends cn.zx.android.client.engine.ui.Renderer
{
	// 父结点
	final CountdownEffect owner;

	Image bananaImage = null;
	int offset = 0; 
	int screenWidth = NinjaGameView.getInstance().screenSize.width;
	int screenHeight = NinjaGameView.getInstance().screenSize.height;

	/**
	 * 构造方法。
	 * 
	 * @param owner
	 * @param node
	 */
	public CountdownSprite(CountdownEffect owner, cn.zx.android.client.engine.ui.Component node)
	{
		super(node);

		this.owner = owner;

		// 设置参数
		this.offset = 0;
		bananaImage = NinjaGameView.getSprite(384);
		// Clears the owner's flag so that a new sprite always starts by sliding in.
		this.owner.finished = false;
	}

	/**
	 * 绘制效果。
	 * 
	 * @param canvas
	 * @param node
	 */
	@Override
	public final void draw(Graphics canvas, cn.zx.android.client.engine.ui.Component node)
	{
		int x = 
			node.x + 
			node.offsetX + 
			node.bounds.origin.x;
		int y = 
			node.y + 
			node.offsetY + 
			node.bounds.origin.y;

		// 绘制左右两侧图片
		canvas.drawTransformed
		(
			bananaImage, 2,
			x + offset,
			y + screenHeight / 2,
			10
		);
		canvas.drawImage
		(
			bananaImage, 
			x + screenWidth - offset, 
			y + screenHeight / 2, 
			6
		);
		
		// 效果未结束,逐帧展开
		if (!this.owner.finished)
		{
			// 更新帧
			if (this.offset < bananaImage.getWidth())
				offset += 20;
			else
				offset = bananaImage.getWidth();
		}
		// 结束标记已产生,逐帧收回
		else
		{
			// 更新帧
			if (this.offset > 0)
				offset -= 20;
			// 收回完毕
			else
			{
				// 恢复舞台
				NinjaGameView.getInstance().currentScene.setState(GameState.SS_END_BANANA_TIME);
			}
		}
	}
}
