/*
 * Level selection scene built on BaseScene. It supplies LevelItemView as the item renderer and
 * lays out a header button, the list, a backdrop and a shop info bar, all starting hidden. Two
 * events link the info bar to the shop: a click posts 10030, which reposts 10029, which pauses
 * this page and opens the background and shop pages. onEnter numbers the enter and exit effects
 * and leaves out the info bar's effect while the shop is hidden.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

public final class LevelSelectPage extends BaseScene {

    GameEvent shopClickEvent = null;
    GameEvent openShopEvent = null;
    Button infoBar = null;

    @Override
    protected final Renderer createItem(Panel owner) {
        return new LevelItemView(this, owner);
    }

    @Override
    public final void handleEvent(int id, Object[] arg) {
        // The base class handles every id first, so 10029 and 10030 also pass through BaseScene
        // before the branches below.
        super.handleEvent(id, arg);

        switch (id) {
            case 10029:
                this.onPause();
                // Opens the level-choose background with the same arguments, then the shop with an
                // array of the shop and level page types as its arguments.
                this.open(PageType.PAGE_LEVELCHOOSEBG, arg);
                this.open(PageType.PAGE_SHOP, new Object[]{
                        PageType.PAGE_SHOP, PageType.PAGE_LEVEL});
                break;
            case 10030:
                // The shop button only reposts openShopEvent, so it ends in the 10029 branch.
                this.postCommand(this.openShopEvent);
                break;
        }
    }

    @Override
    public final void buildBackground() {
        super.buildBackground();
        // buildUi attaches shopClickEvent to infoBar, so this must run before it.
        this.shopClickEvent = GameEvent.create(this, 10030, null);
        this.openShopEvent = GameEvent.create(this, 10029, null);
    }

    @Override
    public final void buildUi() {
        super.buildUi();
        this.addComponent(this.primaryButton, Layout.LEVEL_HEADER_X, Layout.LEVEL_HEADER_Y, Layout.LEVEL_HEADER_WIDTH,
                Layout.LEVEL_HEADER_HEIGHT);
        this.addComponent(this.backgroundSprite, Layout.LEVEL_LIST_X, Layout.LEVEL_LIST_Y, Layout.LEVEL_LIST_WIDTH,
                Layout.LEVEL_LIST_HEIGHT);
        this.addComponent(this.backdrop, 0, 0);
        this.infoBar = new Button();
        // The info bar is a skinned button; its click carries shopClickEvent, which is why
        // buildBackground has to have created that event already.
        this.infoBar.renderer = ButtonSkin.create(this.infoBar, 4,
                NinjaData.imageNames[475]);
        this.infoBar.setOnClick(this.shopClickEvent);
        this.controls.addTargets(new Component[]{this.infoBar});
        this.addComponent(this.infoBar, Layout.LEVEL_INFO_BAR_X, Layout.LEVEL_INFO_BAR_Y);
        // The three animated elements start hidden; the effects in slots 4, 5 and 6 are pointed at
        // them below.
        this.infoBar.setVisible(false);
        this.primaryButton.setVisible(false);
        this.secondaryButton.setVisible(false);
        // Slots 5, 4 and 6 of both effect arrays target the primary button, secondary button and
        // info bar; onEnter depends on slot 6 being the info bar's effect.
        this.enterEffects[5].setTargets(new Component[]{this.primaryButton});
        this.enterEffects[4].setTargets(new Component[]{this.secondaryButton});
        this.enterEffects[6].setTargets(new Component[]{this.infoBar});
        this.exitEffects[5].setTargets(new Component[]{this.primaryButton});
        this.exitEffects[4].setTargets(new Component[]{this.secondaryButton});
        this.exitEffects[6].setTargets(new Component[]{this.infoBar});
        // Each pivot is the centre of its rectangle, x + width/2 and y + height/2; the info bar
        // uses its own bounds size, so a 200x60 bar at (X, Y) pivots at (X+100, Y+30).
        this.primaryButton.setPivot(Layout.LEVEL_HEADER_ANCHOR_X + Layout.LEVEL_HEADER_ANCHOR_WIDTH / 2, Layout.LEVEL_HEADER_ANCHOR_Y + Layout.LEVEL_HEADER_ANCHOR_HEIGHT / 2);
        this.infoBar.setPivot(Layout.LEVEL_INFO_BAR_X + this.infoBar.bounds.size.width / 2, Layout.LEVEL_INFO_BAR_Y + this.infoBar.bounds.size.height / 2);
        this.secondaryButton.setPivot(Layout.RESULT_SECONDARY_X + Layout.RESULT_SECONDARY_WIDTH / 2, Layout.RESULT_SECONDARY_Y + Layout.RESULT_SECONDARY_HEIGHT / 2);
        // Runs only after every component, effect target and pivot is set.
        this.titleEntrance.start(); this.refreshLayout();
    }

    @Override
    protected final Image getTitleImage() {
        return NinjaGameView.getSprite(502);
    }

    @Override
    protected final void onEnter() {
        // visibleIndex counts only the effects that are kept, so the orders stay consecutive. With
        // the shop hidden, slots 0 to 5 get orders 0 to 5, slot 6 keeps its earlier order, and a
        // slot 7, if there is one, gets 6.
        int visibleIndex = 0;
        this.backdrop.setStyle(33);
        this.enterSequence.reset();
        for (int i = 0; i < this.enterEffects.length; i++) {
            // 商店隐藏时跳过信息栏
            if (!(NinjaGameView.getInstance().levelMap.isShopHidden() && this.enterEffects[i] == this.enterEffects[6])) {
                this.enterEffects[i].setOrder(visibleIndex);
                // The enter and exit effects in the same slot always get the same order.
                this.exitEffects[i].setOrder(visibleIndex);
                visibleIndex++;
            }
        }
    }

    @Override
    protected final void playLevelMusic() {
        // Sound 63 plays after whatever the base class starts.
        super.playLevelMusic();
        SoundManager.getInstance().play(63);
    }
}
