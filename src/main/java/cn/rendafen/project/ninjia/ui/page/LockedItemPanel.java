/*
 * Shows the detail panel for the mode selected in the mode-select scene. The panel holds the mode
 * image, a label image, a state image chosen by the mode's state in levelMap, an unlock price line
 * while that state is 0, and an effect animation drawn by the EffectRenderer base class. On each
 * draw the panel compares the owner grid's selected index with the last one it saw. A new index
 * keeps the old images as previous ones and starts a cross-fade. A change in the mode's state
 * alone swaps only the state image.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.base.EffectRenderer;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SpriteData;
import cn.zx.android.client.engine.ui.Component;

public final class LockedItemPanel
extends EffectRenderer {
    final ModeSelectScene owner;
    Image[] normalIcons = null;
    Image[] lockIcons = null;
    Image currentIcon = null;
    Image previousIcon = null;
    Image currentLockIcon = null;
    Image previousLockIcon = null;
    /**
     * This is the index last read from the owner's grid; it is -1 until a draw finds a selection.
     */
    int selectedIndex = -1;
    /**
     * This is the fade-in alpha of the current images while state is 1. It is set to 1 when the
     * selection changes and doubles on every draw.
     */
    int alpha = 0;
    Image[] bigIcons = null;
    Image currentBigIcon = null;
    Image previousBigIcon = null;
    /**
     * This is the last state value read from levelMap for the selected mode, and it is also the
     * index into bigIcons. When it differs from the live value, the state image is replaced.
     */
    int lastIndex = -1;
    SpriteData[] textIcons = null;
    String unlockText = "\u89e3\u9501\uff1a%price\u5143";
    /**
     * In state 0 the current images and the effect are drawn; in state 1 the cross-fade runs.
     */
    private int state = 0;

    public LockedItemPanel(ModeSelectScene modeSelectScene, Component widget) {
        // The effect starts with the first animation, layout and jump factor; setEffect replaces
        // them whenever the selected mode changes.
        super(widget, NinjaGameView.getAnimation(NinjaData.swordEffectAnimIds[0]), ModeSelectScene.layouts[0], ModeSelectScene.jumpFactors[0]);
        this.owner = modeSelectScene;
        this.normalIcons = new Image[NinjaData.modeImageIds.length];
        for (int i = 0; i < this.normalIcons.length; ++i) {
            this.normalIcons[i] = NinjaGameView.getSprite(NinjaData.modeImageIds[i]);
        }
        this.lockIcons = new Image[NinjaData.modeLabelIds.length];
        for (int i = 0; i < this.lockIcons.length; ++i) {
            this.lockIcons[i] = NinjaGameView.getSprite(NinjaData.modeLabelIds[i]);
        }
        this.bigIcons = new Image[NinjaData.modeStateImageIds.length];
        for (int i = 0; i < this.bigIcons.length; ++i) {
            this.bigIcons[i] = NinjaGameView.getSprite(NinjaData.modeStateImageIds[i]);
        }
        this.textIcons = new SpriteData[NinjaData.swordEffectAnimIds.length];
        for (int i = 0; i < this.textIcons.length; ++i) {
            this.textIcons[i] = NinjaGameView.getAnimation(NinjaData.swordEffectAnimIds[i]);
        }
        if (this.selectedIndex != -1 && this.selectedIndex < 5) {
            this.currentIcon = this.normalIcons[this.selectedIndex];
            this.currentLockIcon = this.lockIcons[this.selectedIndex];
            this.currentBigIcon = this.bigIcons[NinjaGameView.getInstance().levelMap.getModeState(this.selectedIndex)];
            this.lastIndex = NinjaGameView.getInstance().levelMap.getModeState(this.selectedIndex);
            this.setEffect(this.textIcons[this.selectedIndex], ModeSelectScene.layouts[this.selectedIndex], ModeSelectScene.jumpFactors[this.selectedIndex]);
            this.unlockText = this.selectedIndex == 4 ? "\u89e3\u9501\uff1a%price\u5143".replace("%price", String.valueOf(NinjaGameView.getProgressStore().getUnlockPrice(this.selectedIndex + 1 - 1))) : "\u89e3\u9501\uff1a%price\u5143".replace("%price\u5143", new StringBuilder(String.valueOf(NinjaGameView.getProgressStore().getUnlockPrice(this.selectedIndex + 1 - 1) * 10)).append("\u91d1\u5e01").toString());
        }
    }

    private void drawUnlockText(Graphics graphics, int x, int y, Component widget) {
        // The text is drawn only when the canvas alpha is exactly 255. During a fade the alpha is
        // 255 minus alpha or alpha itself, never 255, so the price appears only once the fade
        // ends.
        if (this.selectedIndex != -1 && NinjaGameView.getInstance().levelMap.getModeState(this.selectedIndex) == 0 && graphics.getAlpha() == 255) {
            graphics.setTextSize(24);
            graphics.drawBorderedString(this.unlockText, x + widget.bounds.size.width / 2 - 100, y + widget.bounds.size.height - 80, 40, 0, 16711680);
        }
    }

    @Override
    public final void draw(Graphics graphics, Component widget) {
        int x = widget.x + widget.offsetX + widget.bounds.origin.x;
        int y = widget.y + widget.offsetY + widget.bounds.origin.y;
        // On a new selection the current images move into the previous slots before the new ones
        // load, so the fade can draw both sets.
        if (this.selectedIndex != this.owner.grid.getSelectedIndex()) {
            this.state = 1;
            this.alpha = 1;
            this.selectedIndex = this.owner.grid.getSelectedIndex();
            this.previousIcon = this.currentIcon;
            this.previousLockIcon = this.currentLockIcon;
            this.previousBigIcon = this.currentBigIcon;
            // A selection of -1 keeps the current images as they were, and they fade back in over
            // themselves.
            if (this.selectedIndex != -1) {
                this.currentIcon = this.normalIcons[this.selectedIndex];
                this.currentLockIcon = this.lockIcons[this.selectedIndex];
                this.lastIndex = NinjaGameView.getInstance().levelMap.getModeState(this.selectedIndex);
                this.currentBigIcon = this.bigIcons[this.lastIndex];
                this.setEffect(this.textIcons[this.selectedIndex], ModeSelectScene.layouts[this.selectedIndex], ModeSelectScene.jumpFactors[this.selectedIndex]);
                // For index 4 the price fills the template and keeps its unit. For every other
                // index both the price and the unit are replaced by ten times the price and a
                // different unit string; for example, a price of 6 becomes "60" followed by that
                // string.
                this.unlockText = this.selectedIndex == 4 ? "\u89e3\u9501\uff1a%price\u5143".replace("%price", String.valueOf(NinjaGameView.getProgressStore().getUnlockPrice(this.selectedIndex + 1 - 1))) : "\u89e3\u9501\uff1a%price\u5143".replace("%price\u5143", new StringBuilder(String.valueOf(NinjaGameView.getProgressStore().getUnlockPrice(this.selectedIndex + 1 - 1) * 10)).append("\u91d1\u5e01").toString());
            }
        } else if (this.lastIndex != NinjaGameView.getInstance().levelMap.getModeState(this.selectedIndex)) {
            this.lastIndex = NinjaGameView.getInstance().levelMap.getModeState(this.selectedIndex);
            this.previousBigIcon = this.currentBigIcon;
            this.currentBigIcon = this.bigIcons[this.lastIndex];
        }
        switch (this.state) {
            case 0: {
                graphics.drawImage(this.currentIcon, x, y, 20);
                graphics.drawImage(this.currentLockIcon, x + 400, y - 20, 20);
                graphics.drawImage(this.currentBigIcon, x + widget.bounds.size.width / 2, y + widget.bounds.size.height - 80, 36);
                this.drawUnlockText(graphics, x, y, widget);
                // The base class effect is drawn only in state 0, on top of the panel images.
                super.draw(graphics, widget);
                break;
            }
            case 1: {
                // cross-fade from the previous selection to the current one
                this.alpha *= 2;
                if (this.alpha >= 255) {
                    this.state = 0;
                    // On the last frame of the fade the current images are drawn fully opaque and
                    // state returns to 0; the effect starts again on the next draw.
                    graphics.setAlpha(255);
                    graphics.drawImage(this.currentIcon, x, y, 20);
                    graphics.drawImage(this.currentLockIcon, x + 400, y - 20, 20);
                    graphics.drawImage(this.currentBigIcon, x + widget.bounds.size.width / 2, y + widget.bounds.size.height - 80, 36);
                    this.drawUnlockText(graphics, x, y, widget);
                    break;
                }
                // previousIcon is null the first time a mode is selected, so in that case nothing
                // fades out and only the new images fade in.
                if (this.previousIcon != null) {
                    // The alpha is saved and restored around each layer so that the outgoing and
                    // incoming layers each use their own alpha and do not stack.
                    int savedAlpha = graphics.getAlpha();
                    graphics.setAlpha(255 - this.alpha);
                    graphics.drawImage(this.previousIcon, x, y, 20);
                    graphics.drawImage(this.previousLockIcon, x + 400, y - 20, 20);
                    graphics.drawImage(this.previousBigIcon, x + widget.bounds.size.width / 2, y + widget.bounds.size.height - 80, 36);
                    this.drawUnlockText(graphics, x, y, widget);
                    graphics.setAlpha(savedAlpha);
                }
                if (this.currentIcon != null) {
                    int savedAlpha = graphics.getAlpha();
                    graphics.setAlpha(this.alpha);
                    graphics.drawImage(this.currentIcon, x, y, 20);
                    graphics.drawImage(this.currentLockIcon, x + 400, y - 20, 20);
                    graphics.drawImage(this.currentBigIcon, x + widget.bounds.size.width / 2, y + widget.bounds.size.height - 80, 36);
                    this.drawUnlockText(graphics, x, y, widget);
                    graphics.setAlpha(savedAlpha);
                    break;
                }
            }
        }
    }
}
