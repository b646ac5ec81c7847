package cn.rendafen.project.ninjia.ui.widget;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.ui.GridList;

/**
 * The list of the pre-level item offer, one 359 x 100 row per item of its cells. The cells scroll
 * and select along with it, so a row and its check box stay side by side.
 */
public class ItemScroll extends GridList {
    private final ItemCell[] cells;

    public ItemScroll(ItemCell[] cells) {
        super(cells[0].rowCount, 0, 359, 100, 1);
        this.cells = cells;
    }

    @Override
    public void paint(Graphics graphics) {
        for (ItemCell cell : this.cells) {
            cell.scrollOffset = this.scrollOffset;
            cell.selectedIndex = this.selectedIndex;
        }
        super.paint(graphics);
    }
}
