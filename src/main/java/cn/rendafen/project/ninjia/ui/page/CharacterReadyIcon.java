/*
 * Draws a marker image centred on a portrait button while that button is selected, so the grid
 * shows the current selection.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.widget.CharacterButton;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class CharacterReadyIcon extends cn.zx.android.client.engine.ui.Renderer {
	Image readyImage = null;
	CharacterButton portrait = null;
	final CharacterSelectPage owner;
	
	public CharacterReadyIcon(CharacterSelectPage owner, cn.zx.android.client.engine.ui.Component e) {
		super(e);
		this.owner = owner;
		this.readyImage = NinjaGameView.getSprite(467);
		// The owning component must be a CharacterButton, or this cast throws ClassCastException.
		portrait = (CharacterButton)e;
	}

	@Override
	public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component e) {
		int x = e.x + e.offsetX + e.bounds.origin.x;
		int y = e.y + e.offsetY + e.bounds.origin.y;
		int anchorX = x + e.bounds.size.width / 2;
		int anchorY = y + e.bounds.size.height / 2;
		if(portrait.isSelected()){
			graphics.drawImage(readyImage, anchorX, anchorY, 3);
		}
	}
}
