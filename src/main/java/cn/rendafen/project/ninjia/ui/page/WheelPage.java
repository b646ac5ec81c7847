/*
 * Prize-wheel page. Its constructor picks 12 shuffled wheel-eligible items and fixes the prize
 * from the game view's spawn sequence before anything is drawn. onEnter creates the pop-in and
 * shrink-out scale tweens, buildForeground builds the widgets and the Wheel renderer, and buildUi
 * places them and starts the pop-in. Spin (10016) starts the Wheel, whose callbacks hide the
 * controls and then reveal the leave button and the prize text. Leave (10018) runs the shrink
 * tween, whose finish event 10019 applies the prize and saves the game.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.data.ItemInfo;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.ui.widget.SpinListener;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.TextRenderer;
import cn.zx.android.client.engine.ui.fx.anim.ScaleTween;

public class WheelPage extends GamePage implements SpinListener{

    public WheelPage()
    {
        itemIds = new int[0];
        selectedIndex = 0;
        slotIndex = 0;
        int aiNum = ItemInfo.count;

        int[] items = new int[aiNum];

        int nCount = 0;

        // Collects the ids whose wheel flag is nonzero, packed at the front of items; nCount ends
        // as the number found.
        for (int i = 0; i < items.length; ++i)
        {
            if (ItemInfo.getWheelFlag(i) == 0)
                continue;
            
            items[nCount++] = i;
            
        }            
        
        int[] nLefts = new int[nCount];
        
        System.arraycopy(items, 0 ,nLefts, 0, nLefts.length);
        
        int[] newIds = Tools.shuffle(nLefts);
        
        itemIds = new int[12];

        // Keeps the first 12 shuffled ids, so newIds must hold at least 12 or arraycopy throws.
        System.arraycopy(newIds, 0, itemIds, 0, itemIds.length);

        int ns = 0;
        for (int i = 0; i < itemIds.length; i++)
        {
            ns += ItemInfo.getWheelWeight(itemIds[i]);
        }
        
        // 权重全为零时，用后面的物品替换最后一格
        int n = 12;
        // Since ns was zero, it ends as just the weight of the id last placed in slot 11, taken
        // from newIds[12], [13] and so on.
        while (ns == 0)
        {        	
            itemIds[11] = newIds[n];
            ns += ItemInfo.getWheelWeight(itemIds[11]);
            n++;            
        }
        
        int[] sequence = NinjaGameView.getInstance().getSpawnSequence();

        // 序列用完时重新生成
        if (NinjaGameView.getInstance().getSeedCheck() + 1 >= sequence.length)
        {
            NinjaGameView.getInstance().buildSpawnSequence();
            sequence = NinjaGameView.getInstance().getSpawnSequence();
        }
        
        // seedCheck is the cursor into the sequence, and the id there is the prize, so the outcome
        // is fixed before the spin.
        int seedId = sequence[NinjaGameView.getInstance().getSeedCheck()];
        selectedIndex = Tools.indexOf(seedId, itemIds);
        
        // 转盘上没有该物品时，随机替换一格
        if (selectedIndex == -1)
        {
            selectedIndex = Tools.random(itemIds.length - 1);
            itemIds[selectedIndex] = seedId;
        }

        // Advances the cursor so the next wheel uses the next sequence entry.
        NinjaGameView.getInstance().setSeedCheck(NinjaGameView.getInstance().getSeedCheck() + 1);
    }

    @Override
    public final void buildForeground()
    {
        background = new Backdrop();
        background.setAlpha(175);
        background.setFadeStep(10);

        overlay = new Panel();
        overlay.renderer = new ImageRenderer(overlay, NinjaGameView.getSprite(86));

        spinButton = new Button();
        spinButton.renderer = ButtonSkin.create(spinButton, 4, NinjaData.imageNames[159]);
        spinButton.setOnClick(GameEvent.create(this, 10016, null));

        wheelBackdrop = new Panel();
        // The page is both the wheel's owner, sharing itemIds and slotIndex, and its listener;
        // selectedIndex becomes the stop slot, so the constructor's choice must already be made.
        wheel = new Wheel(this, wheelBackdrop, this, selectedIndex);
        wheelBackdrop.renderer = wheel;

        titleNode = new Panel();
        // titleNode must be assigned first, because createTitleImage builds its renderer for
        // titleNode; a subclass can override it to change the title.
        titleSprite = createTitleImage();
        titleNode.renderer = titleSprite;

        leaveButton = new Button();
        leaveButton.renderer = ButtonSkin.create(leaveButton, 3, NinjaData.imageNames[378]);
        leaveButton.setOnClick(GameEvent.create(this, 10018, null));
        leaveButton.setVisible(false);

        infoLabel = new Panel();
        StringBuffer sb = new StringBuffer();
        // The text is the prize's name and description joined by '|'; it stays hidden until
        // onPrizeShown.
        sb.append(ItemInfo.getName(this.itemIds[selectedIndex]));
        sb.append("|");
        sb.append(ItemInfo.getDescription(this.itemIds[selectedIndex]));
        infoLabel.renderer = new TextRenderer(infoLabel, sb.toString(), 17, 0, 0xffffff, 24, null);
        infoLabel.setVisible(false);

        int centerX = NinjaGameView.getInstance().screenSize.width / 2;
        int centerY = NinjaGameView.getInstance().screenSize.height / 2;

        // Every scaled widget pivots on the screen centre, so the tweens grow and shrink them
        // about the middle.
        spinButton.setPivot(centerX, centerY);
        wheelBackdrop.setPivot(centerX, centerY);
        titleNode.setPivot(centerX, centerY);
        overlay.setPivot(centerX, centerY);
        leaveButton.setPivot(centerX, centerY);
        infoLabel.setPivot(centerX, centerY);

        // pulseAnim is created in onEnter, which must have run before this line.
        pulseAnim.setTargets(overlay, spinButton, wheelBackdrop, titleNode); // not infoLabel: the pulse shows its targets, and the prize waits for onPrizeShown

    }

    @Override
    public final void handleEvent(int event, Object[] args)
    {
        super.handleEvent(event, args);
        
        switch (event)
        {
            case 10018:
            {
                // Leaving: the wheel, the leave button and the prize text shrink out, and the
                // tween's finish event 10019 applies the prize.
                bounceAnim.setOnFinish(GameEvent.create(this, 10019, null));
                bounceAnim.setTargets(this.wheelBackdrop, leaveButton, infoLabel);
                bounceAnim.start();
            }
            break;
            
            case 10016:
            {
                // The button is disabled at once; a spin starts only from idle state 0, so a
                // repeat event does nothing.
                spinButton.disable();
                // 开始转动：至少转两圈后停在选中的格子
                Wheel wheel = this.wheel;
                if (wheel.curAnim == 0)
                {
                    wheel.curAnim = 1;
                    wheel.frameCounter = 0;
                    wheel.frameLimit = 1;
                    // With the arrow at 0 and stop slot 5 this gives 12*2+5-0 = 29 steps, and 29
                    // mod 12 lands on slot 5.
                    wheel.pendingSpins = wheel.physicalEnd.length * 2 + wheel.startIndex - wheel.owner.slotIndex;
                }
            }
            break;
            
            case 10019:
            {

                int itemId = itemIds[selectedIndex];
                ItemInfo ii = ItemInfo.get(itemId);

                // The bonuses are set, replacing earlier values, while gold is added to the
                // current coin count.
                NinjaGameView.getInstance().setLifeBonus(ii.lifeBonus);

                NinjaGameView.getInstance().setPowerBonus(ii.powerBonus);

                NinjaGameView.getInstance().setSpeedBonus(ii.speedBonus);

                // An unlockId of 0 or less means no level is unlocked.
                if(ii.unlockId > 0 ){
                    NinjaGameView.getInstance().levelMap.unlock(ii.unlockId);
                }

                NinjaGameView.getInstance().setCoinCount(NinjaGameView.getInstance().getCoinCount() + ii.gold);
                
                if (ii.gold > 0)
                {
                    Analytics.track("购买金币", ii.gold, ii.gold);
                }

                // The prop type is 1-based with 0 meaning none, hence the -1 when adding.
                if (ItemInfo.getPropType(itemId) != 0)
                {
                    NinjaGameView.getInstance().addProp(ItemInfo.getPropType(itemId) - 1, ItemInfo.getPropCount(itemId));
                }
                
                // The page pauses and the game is saved after the reward is applied.
                onPause();
                NinjaGameView.getInstance().saveGame();
            }
            break;
            
            default:
            {
            }
            break;
        }
        
    }

    @Override
    public final void onEnter()
    {
        // Clearing layers first means only the two tweens below are updated on this page.
        layers.clear();
        // Pop-in keyframes grow from 0.1 past 1.0 to 1.1 and settle at 1.0.
        pulseAnim = new ScaleTween(new float[]
        {
            0.1F, 0.3F, 0.6F, 1.0F, 1.1F, 1.0F
        }, 7);
        // Shrink-out keyframes bump up to 1.1 and then fall to 0.
        bounceAnim = new ScaleTween(new float[]
        {
            1.0F, 1.1F, 1.0F, 0.9F, 0.7F, 0.4F, 0.1F, 0.05F, 0.0F
        }, 12);
        bounceAnim.setOnStop(GameEvent.create(this, 10009, null));
        layers.add(pulseAnim);
        layers.add(bounceAnim);
    }

    @Override
    public final void onSpinStop()
    {
        // When stepping ends, sound 38 plays and the overlay, spin button and title are hidden, so
        // only the wheel remains.
        SoundManager.getInstance().play(38);
        this.overlay.setVisible(false);
        this.spinButton.setVisible(false);
        this.titleNode.setVisible(false);
    }

    @Override
    public final void onPrizeShown()
    {
        // Called once the prize icon has settled in wheel state 3.
        leaveButton.setVisible(true);
        infoLabel.setVisible(true);
    }

    @Override
    public final void buildBackground()
    {
        pendingRequest = GameEvent.create(this, 10017, null);        
    }

    @Override
    public final void onLeave()
    {
        background = null;
        wheelBackdrop = null;
        spinButton = null;
        titleNode = null;
    }

    @Override
    public final void buildUi()
    {
        addComponent(background, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
        addComponent(overlay, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
        // The 348 px square matches the wheel's ring of 4x87 px slots; on an 800-wide screen its x
        // is 226.
        addComponent(wheelBackdrop, NinjaGameView.getInstance().screenSize.width / 2 - 174, 100, 348, 348);
        addComponent(spinButton, NinjaGameView.getInstance().screenSize.width / 2 - 86, 188);
        addComponent(titleNode, NinjaGameView.getInstance().screenSize.width / 2 - 126, 40, 252, 57);
        // Centred by the leave button's own bounds width, 100 px above the bottom edge.
        addComponent(leaveButton, NinjaGameView.getInstance().screenSize.width / 2 - leaveButton.bounds.size.width / 2, NinjaGameView.getInstance().screenSize.height  - 100);
        addComponent(infoLabel, NinjaGameView.getInstance().screenSize.width / 2 - 200, NinjaGameView.getInstance().screenSize.height / 2, 400, 50);
        // The pop-in shows its four targets, while leaveButton and infoLabel stay hidden.
        this.pulseAnim.start();
        
    }

    protected ImageRenderer createTitleImage()
    {
        ImageRenderer titleSprite = new ImageRenderer(titleNode, NinjaGameView.getSprite(88));
        return titleSprite;
    }

    ScaleTween pulseAnim = null;
    ScaleTween bounceAnim = null;
    GameEvent pendingRequest = null;
    Button spinButton = null;
    Panel wheelBackdrop = null;
    Wheel wheel = null;
    Panel titleNode = null;
    ImageRenderer titleSprite = null;
    Backdrop background = null;
    Panel overlay = null;
    Button leaveButton = null;
    Panel infoLabel = null;
    TextRenderer frameNode = null;

    int[] itemIds = null;
    /**
     * The prize slot chosen in the constructor; the spin stops here, and 10019 rewards the item id
     * at this slot.
     */
    int selectedIndex = 0;
    /**
     * The current arrow slot, advanced by Wheel during the spin.
     */
    int slotIndex = 0;
}
