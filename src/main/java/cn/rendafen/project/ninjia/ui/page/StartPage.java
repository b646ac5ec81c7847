/*
 * Start screen for the daily reward. It shows a backdrop, a title image, a message built from the
 * consecutive-day count and a claim button. Clicking the button posts 10016, which starts the
 * close transition over the title, text and button. When that finishes it posts 10018, which
 * pauses the page, clears canClaimDailyReward and shows WheelPage. buildUi resets, targets and
 * starts the transitions created in onEnter and lays out the components from buildForeground, so
 * both must have run first.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.TextTable;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.TextRenderer;
import cn.zx.android.client.engine.ui.anim.transition.CloseTransition;
import cn.zx.android.client.engine.ui.anim.transition.OpenTransition;

public final class StartPage extends GamePage {

    GameEvent wheelEvent = null;
    GameEvent claimEvent = null;
    GameEvent closeEvent = null;
    Panel titleGroup = null;
    Button bottomBar = null;
    Panel panelGroup = null;

    Backdrop background = null;

    public OpenTransition spriteEffect = null;
    public CloseTransition fadeEffect = null;

    private String message = NinjaGameView.getString(215);

    public StartPage() {
        super();
        // %a becomes the TextTable numeral for the day count and %b its digits; for 3 days, %b
        // becomes "3". The count is used as an index into TextTable.numerals, so it must be within
        // that array.
        message = message.replaceAll("%a", TextTable.numerals[NinjaGameView.getInstance().getConsecutiveDays()]);
        message = message.replaceAll("%b", String.valueOf(NinjaGameView.getInstance().getConsecutiveDays()));
    }

    @Override
    public final void handleEvent(int messageId, Object[] parameter) {
        super.handleEvent(messageId, parameter);
        switch (messageId) {
            case 10016:
                // Fades the panels out, then runs wheelEvent when the fade ends.
                this.fadeEffect.setOnFinish(this.wheelEvent);
                this.fadeEffect.start();
                break;
            // The claim flag is cleared before WheelPage is shown.
            case 10018:
                onPause();
                NinjaGameView.getInstance().canClaimDailyReward = false;
                show(new WheelPage());
                break;
            // No event created in this class carries 10019; this branch only pauses.
            case 10019:
                onPause();
                break;
        }
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        this.spriteEffect = new OpenTransition();
        this.fadeEffect = new CloseTransition();
        // Both transitions go into layers; buildUi points each of them at the same three
        // components.
        this.layers.add(this.spriteEffect);
        this.layers.add(this.fadeEffect);
    }

    @Override
    public final void buildBackground() {
        // Event ids: the claim button uses 10016 and the fade's finish uses 10018; 10002 has no
        // branch in this class's switch.
        this.closeEvent = GameEvent.create(this, 10002, null);
        this.claimEvent = GameEvent.create(this, 10016, null);
        this.wheelEvent = GameEvent.create(this, 10018, null);
    }

    @Override
    public final void buildForeground() {
        this.background = new Backdrop();
        this.background.setStyle(9);
        this.titleGroup = new Panel();
        this.titleGroup.renderer = new ImageRenderer(this.titleGroup, NinjaGameView.getSprite(405));
        this.panelGroup = new Panel();
        this.panelGroup.renderer = new TextRenderer(this.panelGroup, message, 3, 0,
                0xFFFFFF, 24, new Object[]{Integer.valueOf(413801)});
        this.bottomBar = new Button();
        this.bottomBar.renderer = ButtonSkin.create(this.bottomBar, 4,
                NinjaData.imageNames[406]);
        // This button is the only starting point of the claim flow in this class.
        this.bottomBar.setOnClick(this.claimEvent);
    }

    @Override
    public final void onLeave() {
        // titleGroup and two of the events are kept, but the backdrop, text, button and claim
        // event are dropped, so buildBackground and buildForeground must run again before buildUi.
        this.background = null;
        this.panelGroup = null;
        this.bottomBar = null;
        this.claimEvent = null;
    }

    @Override
    public final void buildUi() {
        this.spriteEffect.reset();
        this.spriteEffect.setTargets(this.titleGroup, this.bottomBar, this.panelGroup);
        this.fadeEffect.reset();
        this.fadeEffect.setTargets(this.titleGroup, this.bottomBar, this.panelGroup);
        this.spriteEffect.start();
        this.addComponent(this.background, 0, 0);
        // The title is centred horizontally at y=60; for example, a 1280 screen and a 600 title
        // give x=340.
        this.addComponent(this.titleGroup,
                (NinjaGameView.getInstance().screenSize.width - this.titleGroup.bounds.size.width)
                        / 2,
                60);
        // The text panel is inset 75 pixels on each side of the title (width minus 150) and begins
        // 100 pixels below the title's top.
        this.addComponent(this.panelGroup, this.titleGroup.bounds.origin.x + 75,
                this.titleGroup.bounds.origin.y + 180 - 80,
                this.titleGroup.bounds.size.width - 150,
                this.titleGroup.bounds.size.height);
        // The button is centred horizontally and its bottom edge sits on the title's bottom edge:
        // y = title top + title height - button height.
        this.addComponent(this.bottomBar,
                (NinjaGameView.getInstance().screenSize.width - this.bottomBar.bounds.size.width)
                        / 2,
                this.titleGroup.bounds.origin.y + this.titleGroup.bounds.size.height
                        - this.bottomBar.bounds.size.height);
    }
}
