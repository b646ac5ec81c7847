/*
 * Renders the unlock-cost badge for the character select page's unlock button: a base image with
 * the selected character's unlock cost drawn as sprite digits. The constructor caches the level
 * map's selection. Each draw compares that cache with the live selection and refreshes the cost
 * text only on a change or when dirty.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.model.CharacterConfig;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class CharacterBadgeDrawable extends cn.zx.android.client.engine.ui.Renderer {
	/** 解锁价格底图 **/
	Image badgeImage = null;
	NumberText levelLabel = null;
	/**
	 * Starts at the selection seen at construction, so the first draw rebuilds the text only if
	 * the state is dirty; the constructor needs a valid index because it looks up the cost and
	 * config with it.
	 */
	int currentIndex = -1;
	CharacterConfig currentData = null;
	final CharacterSelectPage owner;

	public CharacterBadgeDrawable(CharacterSelectPage page,
			cn.zx.android.client.engine.ui.Component owner) {
		super(owner);
		this.owner = page;
		currentIndex = NinjaGameView.getInstance().levelMap.getSelectedIndex();
		badgeImage = NinjaGameView.getSprite(304);
		levelLabel = new NumberText(NinjaGameView.getSprite(218), "0123456789",
				String.valueOf(NinjaGameView.getInstance().levelMap
						.getUnlockCost(currentIndex)));
		currentData = NinjaGameView.getInstance().levelMap.getConfig(currentIndex);
	}

	@Override
	public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component e) {
		final int newIndex = NinjaGameView.getInstance().levelMap
				.getSelectedIndex();
		// Rebuilds the cost text when marked dirty or when the selection changed. An index of -1
		// skips drawing after clearing dirty.
		if (state.dirty || currentIndex != newIndex || newIndex == -1) {
			state.dirty = false;
			currentIndex = newIndex;
			if (currentIndex == -1) {
				return;
			}
			currentData = NinjaGameView.getInstance().levelMap.getConfig(currentIndex);
			levelLabel.setText(String
					.valueOf(NinjaGameView.getInstance().levelMap
							.getUnlockCost(currentIndex)));

		}
		int x = e.x + e.offsetX + e.bounds.origin.x;
		int y = e.y + e.offsetY + e.bounds.origin.y;
		// The badge is centred on the component's bounds, and the digits sit 15 right and 5 down
		// from that centre.
		int anchorX = x + e.bounds.size.width / 2;
		int anchorY = y + e.bounds.size.height / 2;
		// The badge shows only while the level map reports the selected character as purchased;
		// otherwise this button draws nothing.
		if (NinjaGameView.getInstance().levelMap.isPurchased(currentIndex)) {
			graphics.drawImage(badgeImage, anchorX, anchorY, 3);
			levelLabel.draw(graphics, anchorX + 15, anchorY + 5, 3);
		}
	}
}
