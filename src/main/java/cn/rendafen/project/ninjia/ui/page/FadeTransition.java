/*
 * Renders the preview panel on the item tab and cross-fades between pictures when the grid
 * selection changes. Each index has a main image from codesK and a label image from codesL, loaded
 * once in the constructor. On a new selection, draw keeps the old pair and runs a two-state
 * machine: state 1 blends the pairs and state 0 draws the current pair at full strength. One
 * shared mark sprite is drawn beside the main image in every pass.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

public final class FadeTransition extends cn.zx.android.client.engine.ui.Renderer {
	ModeSelectScene owner = null;
    Image[] mainImages = null;
    Image[] labelImages = null;
    /**当前图片*/
    Image mainImage = null;
    Image previousMainImage = null;
    Image labelImage = null;
    Image previousLabelImage = null;
    Image markImage = null;
    
    /**
     * lastIndex caches the grid selection seen on the last draw, alpha is the fade level of the
     * incoming pair, and state is 1 while a fade runs and 0 when steady.
     */
    int lastIndex = -1;
    int alpha = 0;
    private int state = 0;
    
    public FadeTransition(ModeSelectScene owner, cn.zx.android.client.engine.ui.Component node) {
        super(node);
        this.owner = owner;
        mainImages = new Image[NinjaData.codesK.length];
        for (int i = 0; i < mainImages.length; i++) {
        	mainImages[i] = NinjaGameView.getSprite(NinjaData.codesK[i]);
        }
        labelImages = new Image[NinjaData.codesL.length];
        for (int i = 0; i < labelImages.length; i++) {
        	labelImages[i] = NinjaGameView.getSprite(NinjaData.codesL[i]);
        }
        if (lastIndex >= 0 && lastIndex < mainImages.length) {
	        mainImage = mainImages[lastIndex];
	        labelImage = labelImages[lastIndex];
        }
        markImage = NinjaGameView.getSprite(503);
        
    }
    
    @Override
    public void draw(final Graphics g, cn.zx.android.client.engine.ui.Component node) {
    	int left = node.x + node.offsetX + node.bounds.origin.x;
    	int top = node.y + node.offsetY + node.bounds.origin.y;
    	int basex = left + 200;
    	int basey = top + 100;
        // A new selection moves the current pair into the previous slots and restarts the fade at
        // 1; an index of -1 keeps the old pair as current.
        if (lastIndex != owner.grid.getSelectedIndex()) { // 当前项改变了
        	lastIndex = owner.grid.getSelectedIndex();
        	previousMainImage = mainImage;
        	previousLabelImage = labelImage;
        	if (lastIndex != -1)
        	{
	        	mainImage = mainImages[lastIndex];
	        	labelImage = labelImages[lastIndex];
        	}
        	state = 1;
        	
        	alpha = 1;
        }
        switch (state) {
        case 1: // 过渡
        	// Alpha doubles before anything is drawn, so frames blend at 2, 4, 8 … 128 and the
        	// eighth frame reaches 256, draws only the new pair and ends the fade.
        	alpha = alpha * 2;
        	
        	if (alpha >= 255)  {
        		state = 0;
        		g.setAlpha(255);
            	g.drawImage(mainImage, basex, basey, 3);
            	g.drawImage(markImage, basex + 50, basey + 50, 36);
            	g.drawImage(labelImage, left + 400, top - 20, 20);
            	break;
        	}
        	if (previousMainImage != null) {
        		// The outgoing pair draws at 255 - alpha and the incoming pair at alpha, so at
        		// alpha 64 they draw at 191 and 64; the canvas alpha is saved and restored around
        		// each pair.
        		int old = g.getAlpha();
        		g.setAlpha(255 - alpha);
        		g.drawImage(previousMainImage, basex, basey, 3);
        		g.drawImage(markImage, basex + 50, basey + 50, 36);
        		g.drawImage(previousLabelImage, left + 400, top - 20, 20);
        		g.setAlpha(old);
        	}
        	if (mainImage != null) {
        		int old = g.getAlpha();
        		g.setAlpha(alpha);
        		g.drawImage(mainImage, basex, basey, 3);
            	g.drawImage(markImage, basex + 50, basey + 50, 36);
            	g.drawImage(labelImage, left + 400, top - 20, 20);
            	g.setAlpha(old);
        	}
        	break;
        case 0: // 正常
        	g.drawImage(mainImage, basex, basey, 3);
        	g.drawImage(markImage, basex + 50, basey + 50, 36);
        	g.drawImage(labelImage, left + 400, top - 20, 20);
        	break;
        default:
        	break;
        }
    }
}
