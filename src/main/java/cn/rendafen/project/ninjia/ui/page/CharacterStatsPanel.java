/*
 * Renders the selected character's large portrait and, while the panel is not sliding, a column of
 * five star slots filled up to the character's item limit. The constructor takes a snapshot of all
 * item limits. draw compares that snapshot with the live limit, and stars above the snapshot are
 * drawn enlarged and shrink over later frames. The level map's selected index decides which
 * portrait and stars are shown.
 */
package cn.rendafen.project.ninjia.ui.page;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

/**
 * 显示当前英雄状态
 * 
 */
public final class CharacterStatsPanel extends cn.zx.android.client.engine.ui.Renderer {
	Image portraitImage = null;
	final CharacterSelectPage owner;
	int currentIndex = -1;
	/**
	 * The constructor replaces this with a copy sized to the item limits array, indexed by
	 * character.
	 */
	int starCounts[] = new int[8];
	Image starImage, emptyStarImage;
	/**
	 * Stars below this count draw at normal size; those at or above it use starScale during the
	 * shrink.
	 */
	int previousStars = 0;
	/**
	 * A single value for the whole panel: it is set to 2.0 when an increase is seen, then lowered
	 * by 0.2 for each enlarged star drawn.
	 */
	float starScale = 1.2f;

	public CharacterStatsPanel(CharacterSelectPage page,
			cn.zx.android.client.engine.ui.Component owner) {
		super(owner);
		this.owner = page;
		currentIndex = NinjaGameView.getInstance().levelMap.getSelectedIndex();
		portraitImage = NinjaGameView.getSprite(NinjaData.portraitIds[currentIndex]);
		// 保留旧的数据
		starCounts = new int[NinjaGameView.getInstance().getItemLimits().length];
		// The copy is kept separate from the live limits, so a later setItemLimit leaves this
		// snapshot behind until draw notices the difference.
		System.arraycopy(NinjaGameView.getInstance().getItemLimits(), 0, starCounts, 0,
				starCounts.length);
		starImage = NinjaGameView.getSprite(495);
		emptyStarImage = NinjaGameView.getSprite(494);
	}

	@Override
	public final void draw(Graphics painter, cn.zx.android.client.engine.ui.Component e) {
		// 当前选中的人物修改
		int newIndex = NinjaGameView.getInstance().levelMap.getSelectedIndex();
		// The portrait sprite is reloaded only when the selection changes. With no selection
		// nothing is drawn.
		if (currentIndex != newIndex || newIndex == -1) {
			currentIndex = newIndex;
			if (currentIndex == -1) {
				return;
			}
			portraitImage = NinjaGameView.getSprite(NinjaData.portraitIds[currentIndex]);
		}

		int baseX = e.x + e.bounds.origin.x + e.offsetX;
		int baseY = e.y + e.bounds.origin.y + e.offsetY;
		Paint paint = painter.getPaint();
		Graphics.drawRegion(painter.getCanvas(), portraitImage, 0, 0, portraitImage.getWidth(),
				portraitImage.getHeight(), 0, baseX, baseY, 20, paint, e.getPivotX(),
				e.getPivotY(), e.getScaleX(), e.getScaleY());
		// 未在滑动时显示星级
		if (e.offsetX == 0) {
			final int max = NinjaGameView.getInstance().getItemLimit(
					currentIndex);
			// Stars start 215 right and 200 down from the portrait's corner and stack 50 apart, so
			// the fifth sits 400 down.
			baseX += 215;
			baseY += 200;
			for (int i = 0; i < 5; i++) {
				Graphics.drawRegion(painter.getCanvas(), emptyStarImage, 0, 0, emptyStarImage.getWidth(),
						emptyStarImage.getHeight(), 0, baseX, baseY + i * 50, 24, paint,
						baseX - emptyStarImage.getWidth() / 2, baseY + i * 50
								+ emptyStarImage.getHeight() / 2, e.getScaleX(), e.getScaleY());
			}
			// Example: snapshot 2 and live limit 3. This frame draws stars 0 and 1 normally and
			// star 2 at 2.0, then sets previousStars to 2 and the snapshot to 3. Each later frame
			// draws star 2 at the current scale and lowers the scale by 0.2. Once the scale
			// reaches about 1.0, previousStars becomes 3 and all stars draw normally.
			if (max != starCounts[currentIndex]) {
				starScale = 2.0f;
				for (int i = 0; i < max; i++) {
					if (i < starCounts[currentIndex]) {
						Graphics.drawRegion(painter.getCanvas(), starImage, 0, 0, starImage.getWidth(),
								starImage.getHeight(), 0, baseX, baseY + i * 50, 24,
								paint, baseX - starImage.getWidth() / 2, baseY + i
										* 50 + starImage.getHeight() / 2, e.getScaleX(), e.getScaleY());
					} else {
						Graphics.drawRegion(painter.getCanvas(), starImage, 0, 0, starImage.getWidth(),
								starImage.getHeight(), 0, baseX, baseY + i * 50, 24,
								paint, baseX - starImage.getWidth() / 2, baseY + i
										* 50 + starImage.getHeight() / 2, e.getScaleX()
										* starScale, e.getScaleY() * starScale);
					}
				}
				previousStars = starCounts[currentIndex];
				starCounts[currentIndex] = max;

			} else {
				for (int i = 0; i < starCounts[currentIndex]; i++) {
					if (i < previousStars) {
						Graphics.drawRegion(painter.getCanvas(), starImage, 0, 0, starImage.getWidth(),
								starImage.getHeight(), 0, baseX, baseY + i * 50, 24,
								paint, baseX - starImage.getWidth() / 2, baseY + i
										* 50 + starImage.getHeight() / 2, e.getScaleX(), e.getScaleY());
					} else {
						Graphics.drawRegion(painter.getCanvas(), starImage, 0, 0, starImage.getWidth(),
								starImage.getHeight(), 0, baseX, baseY + i * 50, 24,
								paint, baseX - starImage.getWidth() / 2, baseY + i
										* 50 + starImage.getHeight() / 2, e.getScaleX()
										* starScale, e.getScaleY() * starScale);
						// With two new stars drawn per frame, the scale drops 0.4 per frame, so
						// the shrink ends in about half as many frames.
						starScale -= 0.2f;
						if (starScale <= 1.0f) {
							previousStars = starCounts[currentIndex];
						}
					}
				}
			}
		}
	}
}
