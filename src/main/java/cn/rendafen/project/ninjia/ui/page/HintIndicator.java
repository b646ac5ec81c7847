/*
 * Draws the hint panel while the mode tab is showing: a fixed background sprite at the panel's
 * top-left and, centred on the panel, the NinjaData.codesN image for the grid's selected index.
 * The image is fetched again only when owner.grid's selection differs from the cached lastIndex;
 * ArrowIndicator does the same with codesO.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class HintIndicator extends cn.zx.android.client.engine.ui.Renderer {
	ModeSelectScene owner = null;
    Image background = null;
    Image[] images = null;
    Image current = null;
    int lastIndex = -1;
    
    public HintIndicator(ModeSelectScene owner, cn.zx.android.client.engine.ui.Component node) {
        super(node);
        this.owner = owner;
        background = NinjaGameView.getSprite(129);
        images = new Image[NinjaData.codesN.length];
        for (int i = 0; i < images.length; i++) {
        	images[i] = NinjaGameView.getSprite(NinjaData.codesN[i]);
        }
    }
    
    @Override
    public void draw(final Graphics g, cn.zx.android.client.engine.ui.Component node) {
        if (lastIndex != owner.grid.getSelectedIndex()) { // 当前项改变了
        	lastIndex = owner.grid.getSelectedIndex();
        	current = images[lastIndex];
        }
        
        // For example, a panel at x 100 with width 80 gets its image centred at 140.
        int actual_x = node.x + node.offsetX + node.bounds.origin.x;
        int actual_y = node.y + node.offsetY + node.bounds.origin.y;
        g.drawImage(background, actual_x, actual_y, 20);
    	g.drawImage(current, actual_x + node.bounds.size.width / 2, actual_y + node.bounds.size.height / 2, 3);
    }
}
