package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * The skill cut-in: the selected character's portrait slides in from the right edge, holds, and
 * then the page closes and hands the scene the skill's icons, which starts the skill.
 */
public final class StartSkillPage extends GamePage {
    /** paints spent sliding in, and the paint at which the skill starts */
    static final int SLIDE_FRAMES = 8;
    static final int END_FRAME = 24;

    Panel cutIn = null;
    int shown = 0;

    @Override
    public void buildBackground() {
    }

    @Override
    public void buildForeground() {
        cutIn = new Panel();
        final Image portrait = NinjaGameView.getSprite(NinjaData.portraitIds[NinjaGameView.getInstance().levelMap.getSelectedIndex()]);
        cutIn.renderer = new Renderer(cutIn) {
            @Override
            public void draw(Graphics graphics, Component component) {
                int width = NinjaGameView.getInstance().screenSize.width;
                int slide = Math.min(shown, SLIDE_FRAMES);
                int x = width - portrait.getWidth() * slide / SLIDE_FRAMES;
                graphics.drawImage(portrait, x, NinjaGameView.getInstance().screenSize.height, Graphics.BOTTOM | Graphics.LEFT);
                shown++;
                if (shown == END_FRAME) {
                    finish();
                }
            }
        };
    }

    @Override
    public void buildUi() {
        addComponent(cutIn, 0, 0, NinjaGameView.getInstance().screenSize.width,
                NinjaGameView.getInstance().screenSize.height);
    }

    @Override
    public void onLeave() {
    }

    private void finish() {
        onPause();
        gameWorld.initSkillIcons(NinjaData.skillIconIds[NinjaGameView.getInstance().levelMap.getSkillType()]);
    }
}
