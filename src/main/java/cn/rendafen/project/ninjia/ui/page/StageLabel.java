/*
 * Renders the stage panel: a half-transparent black box, the stage number in bitmap digits, and
 * the current level's name wrapped into red lines with a white border below it. The text is worked
 * out in the constructor, and the wrapped lines are cached on the first draw.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Stage/level name info panel.
 */
final class StageLabel extends Renderer {

	Image iconHandle = null;

	NumberText stageText = null;

	String digitChars = "0123456789-";

	String[] lines = null;

	String levelName = null;

	final PromoPanel panel;

	public StageLabel(final PromoPanel panel, final Component c) {
		super(c);
		this.iconHandle = null;
		this.stageText = null;
		this.digitChars = "0123456789-";
		this.lines = null;
		this.levelName = null;
		this.panel = panel;
		final StringBuffer sb = new StringBuffer();
		// Both parts are 1-based: chapter 0, stage 2 gives "1-3", drawn with the digits and dash
		// of digitChars.
		sb.append(NinjaGameView.getInstance().levelMap.getChapter() + 1).append("-").append(NinjaGameView.getInstance().levelMap.getStageIndex() + 1);
		this.stageText = new NumberText(NinjaGameView.getSprite(586), this.digitChars, sb.toString());
		this.levelName = NinjaGameView.getInstance().levelMap.getLevelName(NinjaGameView.getInstance().getLevelIndex());
		this.lines = null;
	}

	@Override
	public final void draw(final Graphics graphics, final Component c) {
		final int n = c.x + c.offsetX + c.bounds.origin.x;
		final int n2 = c.y + c.offsetY + c.bounds.origin.y;
		final int width = c.bounds.size.width;
		final int height = c.bounds.size.height;
		// The box uses half the component's alpha, so 255 gives 127, while the text uses the full
		// alpha.
		graphics.setAlpha(c.getAlpha() * 127 / 255);
		graphics.setColor(0);
		graphics.fillRect(n, n2, width, height);
		graphics.setAlpha(c.getAlpha());
		this.stageText.draw(graphics, width / 2 + n, n2 + 10, 17);
		graphics.setTextSize(24);
		// Lines are built on the first draw because wrapping needs the Graphics; an empty name
		// uses string 212 instead.
		if (this.lines == null) {
			if (this.levelName.equals("")) {
				this.lines = new String[] { NinjaGameView.getString(212) };
			} else {
				this.lines = graphics.wrapText(this.levelName, 500);
			}
		}
		for (int i = 0; i < this.lines.length; ++i) {
			// Lines are centred, start 60 pixels below the top and sit 30 pixels apart.
			graphics.drawBorderedString(this.lines[i], n + width / 2, i * 30 + (n2 + 60), 17, 16711680, 16777215);
		}
	}
}
