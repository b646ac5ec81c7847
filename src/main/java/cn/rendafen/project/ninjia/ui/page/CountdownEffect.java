/*
 * Effect page whose painter is a CountdownSprite. finish() sets the flag that this sprite reads to
 * stop sliding its images in and start sliding them back out.
 */
package cn.rendafen.project.ninjia.ui.page;

public final class CountdownEffect extends EffectPage
{
	// 结束标记
	boolean finished = false;
	
	/**
	 * 创建一个效果精灵
	 */
	@Override
	protected final cn.zx.android.client.engine.ui.Renderer createPainter(cn.zx.android.client.engine.ui.Panel node)
	{
		return new CountdownSprite(this, node);
	}
	
	/**
	 * 终止动画效果。
	 */
	public final void finish()
	{
		this.finished = true;
	}
}
