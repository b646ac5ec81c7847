package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.SpriteData;
import cn.zx.android.client.engine.Graphics;

public final class FrameAnimSprite extends cn.zx.android.client.engine.ui.Renderer {
    int frameTick = 0;
    int frameIndex = 0;
    final BackdropPage owner;
    SpriteData animation = null;

    public FrameAnimSprite(BackdropPage backdropPage, cn.zx.android.client.engine.ui.Component component) {
        super(component);
        this.owner = backdropPage;
        // The animation is chosen from comicAnimIds by the story chapter, so that chapter must stay
        // within the table.
        this.animation = NinjaGameView.getAnimation(NinjaData.comicAnimIds[NinjaGameView.getInstance().levelMap.getStoryChapter()]);
        this.frameTick = 0;
        // Starting at -1 leaves the first 25 draws with only the cleared screen.
        this.frameIndex = -1;
    }

    @Override
    public final void draw(Graphics graphics, cn.zx.android.client.engine.ui.Component component) {
        graphics.fillScreen(0);
        if (this.frameIndex >= 0) {
            this.animation.drawWithMode(graphics.getCanvas(), component.x + component.offsetX + component.bounds.origin.x + (component.bounds.size.width / 2), component.y + component.offsetY + component.bounds.origin.y + (component.bounds.size.height / 2), false, false, this.frameIndex, 0, 0);
        }
        // One frame every 25 draws; after the fourth frame the page closes and the game restarts
        this.frameTick++;
        if (this.frameTick >= 25) {
            this.frameIndex++;
            this.frameTick = 0;
            // Frames 0 to 3 are each shown for 25 draws. The page pauses and the game restarts 125
            // draws after the first frame appears.
            if (this.frameIndex >= 4) {
                this.owner.onPause();
                NinjaGameView.getInstance().restartGame();
            }
        }
    }
}
