/*
 * Effect page whose painter is a SparkSprite, which draws the spark image in the four corners.
 */
package cn.rendafen.project.ninjia.ui.page;

public final class SparkEffect extends EffectPage
{
	/**
	 * 创建一个效果精灵
	 */
	@Override
	protected final cn.zx.android.client.engine.ui.Renderer createPainter(cn.zx.android.client.engine.ui.Panel node)
	{
		return new SparkSprite(this, node);
	}
}
