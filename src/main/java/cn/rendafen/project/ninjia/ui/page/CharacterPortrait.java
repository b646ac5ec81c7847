/*
 * Renders one slot of the character grid: the character's portrait if the level map reports it
 * unlocked when the page is built, otherwise a placeholder sprite. An overlay is added while the
 * character is both unlocked and purchased.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.geom.Size;

/**
 * 角色头像
 *
 */
public final class CharacterPortrait extends cn.zx.android.client.engine.ui.Renderer {
	final CharacterSelectPage owner;
	Image portraitImage = null, lockOverlay = null;
	boolean unlocked = false, selected = false;
	int characterIndex = -1;
	
	public CharacterPortrait(CharacterSelectPage page, cn.zx.android.client.engine.ui.Component owner, int index) {
		super(owner);
		this.owner = page;
		// Every portrait writes the same 135 by 120 size into the page, so the value is identical
		// whichever instance is built last.
		page.portraitBg = Size.of(135, 120);
		this.lockOverlay = NinjaGameView.getSprite(541);
		if(NinjaGameView.getInstance().levelMap.isUnlocked(index)){
			unlocked = true;
			portraitImage = NinjaGameView.getSprite(NinjaData.portraitIconIds[index]);
			// characterIndex stays -1 for a character locked at construction, so draw never adds
			// the overlay for it, even if it is unlocked later.
			characterIndex = index;
		}else{
			portraitImage = NinjaGameView.getSprite(466);
		}
	}

	@Override
	public final void draw(Graphics painter, cn.zx.android.client.engine.ui.Component e) {
		// 标准区域绘图
		int x = e.x + e.offsetX + e.bounds.origin.x;
		int y = e.y + e.offsetY + e.bounds.origin.y;
		int anchorX = x + e.bounds.size.width / 2;
		int anchorY = y + e.bounds.size.height / 2;
		painter.drawImage(portraitImage, anchorX , anchorY, 3);
		if(characterIndex != -1 && NinjaGameView.getInstance().levelMap.isUnlocked(characterIndex)
				&& NinjaGameView.getInstance().levelMap.isPurchased(characterIndex)){
			painter.drawImage(lockOverlay, anchorX , anchorY, 36);
		}
	}
}
