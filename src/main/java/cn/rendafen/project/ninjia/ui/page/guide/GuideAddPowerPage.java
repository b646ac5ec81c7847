package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.ui.page.GamePage;

/**
 * Tutorial step about the power slot, which triggerGuide has highlighted; a tap on the board ends
 * it and takes the highlight off.
 */
public final class GuideAddPowerPage extends GuideHintPage {

    public GuideAddPowerPage(GamePage host, int x, int y) {
        super(x, y);
    }

    @Override
    final boolean waitsForCut() {
        return false;
    }

    @Override
    final void onStepDone() {
        NinjaGameView.getInstance().gameBar.getPowerSlot().setHighlighted(false);
    }
}
