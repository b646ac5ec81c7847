/*
 * Renders the upgrade button's face: an icon plus a formatted line showing the selected
 * character's piece count against the pieces one upgrade costs. The constructor computes the
 * values once. draw rebuilds them when the component is dirty or the level map's selected index
 * changes.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.model.CharacterConfig;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Tools;

/**
 * 强化按钮：显示当前碎片数与所需数量
 * 
 */
public final class CharacterLevelLabel extends cn.zx.android.client.engine.ui.Renderer {
	/** 强化图标 **/
	Image levelImage = null;
	int currentIndex = -1;
	CharacterConfig currentData = null;
	final CharacterSelectPage owner;
	/**
	 * Format string from the game's string table; Tools.format fills it with the piece count first
	 * and the upgrade cost second, for example 12 and 30.
	 */
	final String levelFormat = NinjaGameView.getString(201);
	String levelText = "";
	int currentLevel=0, maxLevel=0;

	public CharacterLevelLabel(CharacterSelectPage page,
			cn.zx.android.client.engine.ui.Component owner) {
		super(owner);
		this.owner = page;
		currentIndex = NinjaGameView.getInstance().levelMap.getSelectedIndex();
		levelImage = NinjaGameView.getSprite(160);
		currentData = NinjaGameView.getInstance().levelMap.getConfig(currentIndex);
		currentLevel = NinjaGameView.getInstance().getItemCount(
				currentIndex);
		// Construction requires a valid selected index, since the config returned for it is
		// dereferenced here.
		maxLevel = currentData.upgradeCost;
		levelText = Tools.format(levelFormat, new String[] {
				String.valueOf(currentLevel), String.valueOf(maxLevel) });
	}

	@Override
	public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component e) {
		final int newIndex = NinjaGameView.getInstance().levelMap
				.getSelectedIndex();
		// The cached text is rebuilt only on dirty or when the selection changes. Piece counts
		// spent elsewhere show up only after one of those. With no selection nothing is drawn.
		if (state.dirty || currentIndex != newIndex || newIndex == -1) {
			state.dirty = false;
			currentIndex = newIndex;
			if (currentIndex == -1) {
				return;
			}
			currentData = NinjaGameView.getInstance().levelMap.getConfig(currentIndex);
			currentLevel = NinjaGameView.getInstance().getItemCount(
					currentIndex);
			maxLevel = currentData.upgradeCost;
			levelText = Tools.format(levelFormat, new String[] {
					String.valueOf(currentLevel), String.valueOf(maxLevel) });
		}
		int x = e.x + e.offsetX + e.bounds.origin.x;
		int y = e.y + e.offsetY + e.bounds.origin.y;
		int anchorX = x + e.bounds.size.width / 2;
		int anchorY = y + e.bounds.size.height / 2;
		// A zero upgrade cost hides both icon and text; the page's upgrade handler likewise
		// refuses to upgrade when the cost is zero.
		if (maxLevel != 0){
			graphics.drawImage(levelImage, anchorX, anchorY, 3);
			graphics.setTextSize(24);
			// The text is set to size 24 and placed 10 below the component's bottom edge,
			// horizontally centred on the icon, in white with a 0 border colour.
			graphics.drawBorderedString(levelText, anchorX, y+ e.bounds.size.height+10, 17, 0xffffff, 0);
		}
	}
}
