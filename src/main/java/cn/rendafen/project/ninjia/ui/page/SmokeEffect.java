/*
 * Effect page whose painter is a SmokeSprite, which draws the smoke ring and the sliding smoke
 * image.
 */
package cn.rendafen.project.ninjia.ui.page;

public final class SmokeEffect extends EffectPage
{
	/**
	 * 创建一个效果精灵
	 */
	@Override
	protected final cn.zx.android.client.engine.ui.Renderer createPainter(cn.zx.android.client.engine.ui.Panel node)
	{
		return new SmokeSprite(this, node);
	}
}
