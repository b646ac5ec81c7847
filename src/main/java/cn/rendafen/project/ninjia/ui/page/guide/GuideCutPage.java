package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.ui.page.GamePage;

/**
 * Tutorial step that points at the fruit or banana stopped at the top of its arc (x, y) and waits until one
 * swipe crosses every saved target; the cuts are then applied and play resumes.
 */
public final class GuideCutPage extends GuideHintPage {

    public GuideCutPage(GamePage host, int x, int y) {
        super(x, y);
    }

    @Override
    final boolean waitsForCut() {
        return true;
    }
}
