package cn.rendafen.project.ninjia.ui.widget;

import cn.zx.android.client.engine.ui.GridList;

/**
 * The check column of the pre-level item offer: one 90 x 100 cell per offered item (three), each
 * holding the item's selected / not selected box.
 */
public class ItemCell extends GridList {
    public ItemCell() {
        super(3, 0, 90, 100, 1);
    }
}
