/*
 * WheelPage variant that draws its title node with sprite 90 through a plain ImageRenderer.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;

public final class TitleLayer extends WheelPage
{
	/**
	 * 创建框体图片绘制器。
	 */
	@Override
	protected final cn.zx.android.client.engine.ui.ImageRenderer createTitleImage()
	{
		return new cn.zx.android.client.engine.ui.ImageRenderer(this.titleNode, NinjaGameView.getSprite(90));
	}
}
