package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.NinjaGameView;

/**
 * Tutorial step about the double card slot, which triggerGuide has highlighted after granting one
 * card; a tap on the board ends it and takes the highlight off.
 */
public final class GuideDoubleCardPage extends GuideHintPage {

    public GuideDoubleCardPage() {
        super(0, 0);
    }

    @Override
    final boolean waitsForCut() {
        return false;
    }

    @Override
    final void onStepDone() {
        NinjaGameView.getInstance().gameBar.getDoubleCardSlot().setHighlighted(false);
    }
}
