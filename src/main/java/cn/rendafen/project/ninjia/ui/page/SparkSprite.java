/*
 * Draws one spark image at each corner of a screen-sized area that starts at the node's position.
 * Each corner gets its own transform code and anchor. Nothing changes between draws, so the
 * picture is the same every frame.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class SparkSprite extends cn.zx.android.client.engine.ui.Renderer
{
	// 父结点
	final SparkEffect owner;
	
	// 星火
	Image sparkImage = null;
	
	// 宽度
	int screenWidth = NinjaGameView.getInstance().screenSize.width;
	int screenHeight = NinjaGameView.getInstance().screenSize.height;

	/**
	 * 构造方法。
	 * 
	 * @param owner
	 * @param node
	 */
	public SparkSprite(SparkEffect owner, cn.zx.android.client.engine.ui.Component node)
	{
		super(node);
		
		this.owner = owner;
		
		// 设置参数
		this.sparkImage = NinjaGameView.getSprite(53);
	}

	/**
	 * 显示星火
	 * 
	 * @param canvas
	 * @param node
	 */
	@Override
	public final void draw(Graphics canvas, cn.zx.android.client.engine.ui.Component node)
	{
		// Node position plus its offset plus its bounds origin, the same sum the other sprites in
		// this package use.
		int x = 
			node.x + 
			node.offsetX + 
			node.bounds.origin.x;
		int y = 
			node.y + 
			node.offsetY + 
			node.bounds.origin.y;

		// 左上角
		canvas.drawTransformed
		(
			this.sparkImage, 3,
			x,
			y,
			20
		);
		
		// 右上角
		canvas.drawTransformed
		(
			this.sparkImage, 1,
			x + this.screenWidth,
			y,
			24
		);
		
		// 左下角
		canvas.drawTransformed
		(
			this.sparkImage, 2,
			x,
			y + this.screenHeight,
			36
		);
		
		// 右下角
		canvas.drawTransformed
		(
			this.sparkImage, 0,
			x + this.screenWidth,
			y + this.screenHeight,
			40
		);
	}
}
