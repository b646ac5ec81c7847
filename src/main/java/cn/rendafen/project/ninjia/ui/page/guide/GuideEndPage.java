package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.ui.page.GamePage;

/**
 * Last tutorial step, shown when the third guide level runs out of time; a tap on the board ends
 * the tutorial and the round goes on to its result.
 */
public final class GuideEndPage extends GuideHintPage {

    public GuideEndPage(GamePage host, int x, int y) {
        super(0, 0);
    }

    @Override
    final boolean waitsForCut() {
        return false;
    }
}
