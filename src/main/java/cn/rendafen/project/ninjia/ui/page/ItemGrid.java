/*
 * Draws the shop items in the shared vector as a grid of icons inside a GridList, with one image
 * for selected items and another for the rest, or a centred text string when the vector is empty.
 * Each frame it reads the list's scroll offset, row height, column count and margins to find the
 * visible rows. It clips drawing to the component's bounds and then resets the clip to the full
 * screen. The selected flag it reads is toggled by PromoPanel's 10024 handler.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.GridList;
import cn.zx.android.client.engine.ui.Renderer;

import java.util.Vector;

/**
 * Scrollable item grid/list for shop items.
 */
final class ItemGrid extends Renderer {

	Image normalIcon = null;

	Image selectedIcon = null;

	GridList scrollList;

	/**
	 * The vector PromoPanel passes in is its own shopItems, so toggles and purchases there show up
	 * here without copying.
	 */
	Vector items;

	final PromoPanel panel;

	public ItemGrid(final PromoPanel panel, final Component c, final Vector items) {
		super(c);
		this.normalIcon = null;
		this.selectedIcon = null;
		this.panel = panel;
		// The component given to the constructor must be a GridList, or this cast throws
		// ClassCastException.
		this.scrollList = (GridList) c;
		this.normalIcon = NinjaGameView.getSprite(680);
		this.selectedIcon = NinjaGameView.getSprite(453);
		this.items = items;
	}

	@Override
	public final void draw(final Graphics graphics, final Component c) {
		// Absolute left and top edges come from summing the position, the offset and the bounds
		// origin; the text branch and the clip use the same corner.
		final int n = c.x + c.offsetX + c.bounds.origin.x;
		final int n2 = c.y + c.offsetY + c.bounds.origin.y;
		// The component's own alpha applies, so the page's fades show up.
		graphics.setAlpha(c.getAlpha());
		graphics.clipRect(n, n2, c.bounds.size.width, c.bounds.size.height);
		if (this.items.size() > 0) {
			// First visible row: scrollOffset goes negative as the list scrolls, so an offset of
			// -250 with rowHeight 100 gives row 2, and max clamps a positive offset to row 0.
			final int max = Math.max(0, -this.scrollList.scrollOffset / this.scrollList.rowHeight);
			// Last row drawn is one past the visible count, capped at the final row: first 2 with
			// 3 visible rows gives 6, or rowCount - 1 if that is smaller.
			final int min = Math.min(-this.scrollList.scrollOffset / this.scrollList.rowHeight + this.scrollList.visibleRows + 1, this.scrollList.rowCount - 1);
			// The part of the scroll inside the first row: -250 + 100 * 2 = -50.
			final int n3 = this.scrollList.scrollOffset + this.scrollList.rowHeight * max;
			for (int i = max; i <= min; ++i) {
				for (int j = 0; j < this.scrollList.columns; ++j) {
					final int n4 = this.scrollList.columns * i + j;
					final ShopItem shopItem = (ShopItem) this.items.elementAt(n4);
					final boolean selected = shopItem.selected;
					// Each row after the first shifts by rowShift, and the partial row adds a
					// scaled share of it: rowShift 10 with n3 = -50 and rowHeight 100 adds -5.
					final int n5 = n + this.scrollList.marginX + this.scrollList.columnWidth * j + (i - max) * this.scrollList.rowShift + this.scrollList.rowShift * n3 / this.scrollList.rowHeight;
					// Rows sit rowHeight apart from the top margin and move with scrollOffset.
					final int n6 = n2 + this.scrollList.marginY + this.scrollList.scrollOffset + this.scrollList.rowHeight * i;
					final int columnWidth = this.scrollList.columnWidth;
					final int marginX = this.scrollList.marginX;
					final int rowHeight = this.scrollList.rowHeight;
					final int marginY = this.scrollList.marginY;
					if (selected) {
						graphics.drawImage(this.selectedIcon, n5, n6, 20);
					} else {
						graphics.drawImage(this.normalIcon, n5, n6, 20);
					}
				}
			}
		} else {
			final int width = c.bounds.size.width;
			final int height = c.bounds.size.height;
			graphics.setColor(0);
			graphics.setTextSize(36);
			graphics.drawString(NinjaGameView.getString(200), width / 2 + n, height / 2 + n2, 3);
		}
		// The clip goes back to the whole screen so components drawn after this one are not cut to
		// the grid's box.
		graphics.setClip(0.0f, 0.0f, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
	}
}
