/*
 * Each draw paints 58 puffs around a rectangle, alternating between two animations, and advances
 * both animations one frame. puffIndex flips every 10 draws so the two animations swap places. It
 * then slides a smoke image in from the right edge: progress grows by 20 per draw and is clamped
 * to the image width, so the image moves left until it has travelled its own width.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Animation;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class SmokeSprite extends cn.zx.android.client.engine.ui.Renderer
{
	// 父结点
	final SmokeEffect owner;

	Animation[] puffs = null;
	int puffIndex = 0;
	int tick = 0;
	int progress = 0;

	Image smokeImage = null;
	
	int screenWidth = NinjaGameView.getInstance().screenSize.width;
	int screenHeight = NinjaGameView.getInstance().screenSize.height;
	
	/**
	 * 构造方法。
	 * 
	 * @param owner
	 * @param node
	 */
	public SmokeSprite(SmokeEffect owner, cn.zx.android.client.engine.ui.Component node)
	{
		super(node);

		this.owner = owner;

		// 设置参数
		this.puffs = new Animation[]
		{
				new Animation
				(
					NinjaData.abinFiles[82]
				),
				new Animation
				(
					NinjaData.abinFiles[83]
				)
		};

		this.puffIndex = 0;
		this.tick = 0;
		smokeImage = NinjaGameView.getSprite(523);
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
		int offsetX = 
			node.x + 
			node.offsetX;
		int x = 
			node.bounds.origin.x + 
			offsetX;
		int offsetY = 
			node.y + 
			node.offsetY;
		int y = 
			node.bounds.origin.y + 
			offsetY;

		// 沿四边绘制成阵烟雾
		for (int i = 0; i < 58; i ++) 
		{
			if (i < 19)
			{
				// (puffIndex + i) % 2 alternates the animation from one puff to the next.
				puffs[(puffIndex + i) % 2].draw(canvas, x + 20 + i * 40, y + 20);
			}
			else if (i < 29)
			{
				puffs[(puffIndex + i) % 2].draw(canvas, x + 20 + 760, y + 20 + (i - 19) * 44);
			}
			else if (i < 48) 
			{
				puffs[(puffIndex + i ) % 2].draw(canvas, x + 20 + (i - 19 - 10) * 40, y + 20 + 440);
			}
			else if (i < 58) 
			{
				puffs[(puffIndex + i) % 2].draw(canvas, x + 20, y + 20 + (i - 38 - 10) * 44);
			}
		}

		// 更新动画
		for (int i = 0; i < puffs.length; i ++)
		{
			// Both animations advance once per draw, however many puffs use them.
			puffs[i].nextFrame();
		}

		// 更新计数器
		if (tick >= 10)
		{
			tick = 0;
			puffIndex ^= 1;
		}
		tick ++;
		
		// 绘制烟雾图片
		canvas.drawImage
		(
			smokeImage, 
			screenWidth + x - this.progress, 
			y + 80, 
			20
		);
		
		// 更新帧
		if (this.progress < smokeImage.getWidth())
			progress += 20;
		else
			progress = smokeImage.getWidth();
	}
}
