/*
 * Holds one offer's image, description, discount percent, coin cost and selected flag. PromoPanel
 * toggles and buys it, and ItemGrid draws it by its flag. The label is string 213 with "%percent"
 * replaced by the percent.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Image;

public final class ShopItem {

	Image image = null;

	boolean selected = false;

	String description = "";

	int percent = 0;

	int cost = 0;

	String label;

	final PromoPanel panel;

	public ShopItem(final PromoPanel panel, final Image tempImage, final String description, final int percent, final int cost) {
		this.panel = panel;
		this.image = null;
		this.selected = false;
		this.description = "";
		this.percent = 0;
		this.cost = 0;
		this.image = tempImage;
		this.selected = false;
		this.description = description;
		this.percent = percent;
		this.cost = cost;
		this.label = NinjaGameView.getString(213);
		// Worked case: a percent of 57 turns every "%percent" in the text into "57".
		this.label = this.label.replace("%percent", String.valueOf(this.percent));
	}
}
