package cn.rendafen.project.ninjia.ui.page.guide;

import cn.rendafen.project.ninjia.ui.page.GamePage;

/**
 * Tutorial step that points at the bomb stopped at the top of its arc (x, y) and waits until one
 * swipe crosses every saved target; the cuts are then applied and play resumes.
 */
public final class GuideBombPage extends GuideHintPage {

    public GuideBombPage(GamePage host, int x, int y) {
        super(x, y);
    }

    @Override
    final boolean waitsForCut() {
        return true;
    }
}
