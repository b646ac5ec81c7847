package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Life indicator icon widget.
 */
public final class TierIcon extends Renderer {

	Image[] icons = null;

	Image currentIcon = null;

	final PromoPanel panel;

	/**
	 * n picks the first icon and must be within 0..3, the length of icons.
	 */
	public TierIcon(final PromoPanel panel, final Component c, final int n) {
		super(c);
		this.icons = null;
		this.currentIcon = null;
		this.panel = panel;
		// The index equals the lives left, so icons[3] shows at the start and icons[0] when the
		// countdown ends.
		this.icons = new Image[] { NinjaGameView.getSprite(136), NinjaGameView.getSprite(135), NinjaGameView.getSprite(134), NinjaGameView.getSprite(133) };
		this.currentIcon = this.icons[n];
	}

	public final void setIcon(final int n) {
		this.currentIcon = this.icons[n];
	}

	@Override
	public final void draw(final Graphics graphics, final Component c) {
		final int centerX = c.x + c.offsetX + c.bounds.origin.x + c.bounds.size.width / 2;
		final int centerY = c.y + c.offsetY + c.bounds.origin.y + c.bounds.size.height / 2;
		// Drawn centred on the component with its scale and pivot, so ScaleTween changes show up
		// here.
		// The component's own alpha applies, so fades show up too.
		graphics.setAlpha(c.getAlpha());
		Graphics.drawRegion(graphics.getCanvas(), this.currentIcon, 0, 0, this.currentIcon.getWidth(), this.currentIcon.getHeight(), 0, centerX, centerY, 3, graphics.getPaint(), c.getPivotX(), c.getPivotY(), c.getScaleX(), c.getScaleY());
	}
}
