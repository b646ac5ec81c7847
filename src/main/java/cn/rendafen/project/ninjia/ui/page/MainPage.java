/*
 * Main menu cover page. The constructor centres the display offset, starts an opening zoom whose
 * end posts event 10022, and loops music track 0. buildBackground creates the click events,
 * buildForeground builds the buttons that fire them, and buildUi places the widgets along with a
 * full-screen fade backdrop. handleEvent then turns each menu event code into a page switch, a
 * sound toggle, a discount panel or a launch of another app. The page also receives purchase
 * callbacks.
 */
package cn.rendafen.project.ninjia.ui.page;

import android.content.Intent;
import android.net.Uri;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.rendafen.project.ninjia.ui.widget.ButtonImage;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.core.Updatable;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageRenderer;
import cn.zx.android.client.engine.ui.ButtonSkin;
import cn.zx.android.client.engine.ui.Renderer;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Panel;

/**
 * 主界面
 * 
 * @see NinjaGameView
 */
public final class MainPage extends ScheduledPage implements PurchaseCallback
{

    public MainPage()
    {
        // Sets the display offset to the screen centre (400,240 on an 800x480 screen) before the
        // zoom tween starts.
        NinjaGameView.getInstance().display
                .setOffset(NinjaGameView.getInstance().screenSize.width / 2, NinjaGameView.getInstance().screenSize.height / 2);
        // When this tween completes it posts event 10022 back to this page, which ends the
        // transition and removes the backdrop.
        NinjaGameView.getInstance().startZoomTween(3, 1.5F, 1.0F, GameEvent.create(this, 10022, null));
        SoundManager.getInstance().playMusic(0, true);
        text = "";
    }

    @Override
    public final void onPurchase(int index)
    {
        // Only purchase index 14 is handled here; it calls levelMap.unlockLevels(1), and any other
        // index is ignored.
        if (index == 14)
        {
            NinjaGameView.getInstance().levelMap.unlockLevels(1);
        }

    }

    @Override
    public final void handleEvent(int event, Object[] args)
    {
        // The base page sees every event first; the switch below adds the menu's own codes.
        super.handleEvent(event, args);
        
        switch (event)
        {
            case 10016: 
            {
                // Start: music and sounds are stopped and this page is paused before the
                // role-choice page opens, so nothing from the menu keeps playing.
                SoundManager.getInstance().stopMusic();
                SoundManager.getInstance().stopSounds();
                onPause();
                
                open(PageType.PAGE_CHOOSEROLE, null);
            }
            break;
            
            case 10018:
            {
                // Music and sound flags are inverted independently, so if they differ they stay
                // different; the icon follows only the sound flag.
                SoundManager.getInstance().setMusicEnabled(!SoundManager.getInstance().isMusicEnabled());
                SoundManager.getInstance().setSoundEnabled(!SoundManager.getInstance().isSoundEnabled());
                soundImage.renderer = SoundManager.getInstance().isSoundEnabled() ? soundOnFrame : soundOffFrame;
            }
            break;

            case 10019:
            {
                // Help, about and shop share one pattern: pause the menu, open the level-choice
                // background page with the button's args, then open the target page second.
                onPause();
                open(PageType.PAGE_LEVELCHOOSEBG, args);
                open(PageType.PAGE_HELP, null);
            }
            break;

            case 10020:
            {
                onPause();
                open(PageType.PAGE_LEVELCHOOSEBG, args);
                open(PageType.PAGE_ABOUT, null);
            }
            break;
            case 10023:
            {
                // The discount icon shows a DiscountPanel over the menu without pausing it.
                this.show(new DiscountPanel(0, null, 0));
            }
            break;

            case 10021:
            {
                onPause();
                open(PageType.PAGE_LEVELCHOOSEBG, args);
                // The shop is given its own page type and the main cover type as its args.
                open(PageType.PAGE_SHOP, new Object[]{PageType.PAGE_SHOP,PageType.PAGE_MAINCOVER});
            }
            break;

            case 10022:
            {
                // Zoom finished: the transition is closed and the fade backdrop added in buildUi
                // is taken out of the component list.
                NinjaGameView.getInstance().finishTransition();
                components.remove(backdrop);
            }
            break;

            case 10025:
            {
                try
                {
                    // Launches another installed app by package name; if any exception is thrown
                    // here, a VIEW intent for a web URI is started instead.
                    Intent intent = GActivity.getInstance().getPackageManager().getLaunchIntentForPackage("com.egame");
                    GActivity.getInstance().startActivity(intent);                    
                } 
                catch (Exception e)
                {
                    Uri uri = Uri.parse("http://127.0.0.1/");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    GActivity.getInstance().startActivity(it);
                }
            }
            break;

            default:
            {
            	
            }
            break;
        }
    }

    @Override
    public final void onClose()
    {

    }

    @Override
    public final void onShow()
    {
        super.onShow();

        // Every time the cover is shown, the game view's reward check is started again.
        NinjaGameView.getInstance().startRewardCheck();
    }

    @Override
    public final void advanceFrame()
    {
    }

    /**
     * The opening zoom moves one step a frame while the cover is shown; its end sends 10022.
     */
    @Override
    protected final void onEnter()
    {
        layers.add(new Updatable()
        {
            @Override
            public void update()
            {
                NinjaGameView.getInstance().updateZoom();
            }
        });
    }

    @Override
    public final void onLeave()
    {
        // Releases the references to the banners, the buttons and several click events when the
        // page is left.
        leftBanner = null;
        rightBanner = null;
        startImage = null;
        startButton = null;
        aboutImage = null;
        aboutButton = null;
        helpImage = null;
        helpButton = null;
        soundImage = null;
        soundButton = null;
        quitImage = null;
        quitButton = null;
        downloadImage = null;
        discountImage = null;
    }

    @Override
    public final void buildBackground()
    {
        // Click events are created here because buildForeground passes them to setOnClick; they
        // must exist before it runs, or the buttons get null handlers.
        startButton = GameEvent.create(this, 10016, new Object[]
        {});
        aboutButton = GameEvent.create(this, 10020, new Object[]
        { PageType.PAGE_ABOUT });
        helpButton = GameEvent.create(this, 10019, new Object[]
        { PageType.PAGE_HELP });
        soundButton = GameEvent.create(this,
                10018, new Object[]
                {});
        quitButton = GameEvent.create(this, EVENT_EXIT, new Object[]
        {});
        shopButton = GameEvent.create(this, 10021, new Object[]
        {});
        downloadButton = GameEvent.create(this, 10026, null);
        
        discountEvent = GameEvent.create(this, 10023, new Object[0]);
        
    }

    @Override
    public final void buildForeground()
    {
        this.leftBanner = new Panel();
        this.leftBanner.renderer = new ImageRenderer(this.leftBanner, NinjaGameView.getSprite(357));

        this.rightBanner = new Panel();
        this.rightBanner.renderer = new ImageRenderer(this.rightBanner, NinjaGameView.getSprite(358));

        this.startImage = new Button();
        this.startImage.renderer = ButtonSkin.create(this.startImage, 4, NinjaData.imageNames[179]);
        this.startImage.setOnClick(this.startButton);

        this.aboutImage = new Button();
        this.aboutImage.renderer = ButtonSkin.create(this.aboutImage, 4, NinjaData.imageNames[643]);
        this.aboutImage.setOnClick(this.aboutButton);

        this.helpImage = new Button();
        this.helpImage.renderer = ButtonSkin.create(this.helpImage, 4, NinjaData.imageNames[178]);
        this.helpImage.setOnClick(this.helpButton);

        this.soundImage = new Button();
        // Both sound skins are built once, and the 10018 handler swaps soundImage.renderer between
        // them; the first choice matches the current sound flag.
        this.soundOnFrame = ButtonSkin.create(this.soundImage, 4, NinjaData.imageNames[176]);
        this.soundOffFrame = ButtonSkin.create(this.soundImage, 4, NinjaData.imageNames[177]);
        this.soundImage.renderer = SoundManager.getInstance().isSoundEnabled() ? this.soundOnFrame : this.soundOffFrame;

        this.soundImage.setOnClick(this.soundButton);

        this.quitImage = new Button();
        this.quitImage.renderer = ButtonSkin.create(this.quitImage, 4, NinjaData.imageNames[563]);
        // The button labelled with image 563 fires quitButton, event 8.
        this.quitImage.setOnClick(this.quitButton);

        this.shopImage = new Button();
        this.shopImage.renderer = new ButtonImage(this.shopImage);
        // shopImage fires shopButton (event 10021, opens the shop). Its touch area is padded by
        // 50.
        this.shopImage.setOnClick(this.shopButton);
        this.shopImage.setTouchPadding(50);
        

        // Full-screen fade layer with fade step 9; it is removed from the page on event 10022.
        this.backdrop = new Backdrop();
        this.backdrop.setFadeStep(9);

        this.downloadImage = new Button();
        this.downloadImage.setOnClick(this.downloadButton);
        
        this.discountImage = new Button();
        // A RotatingSprite, a ring with a spinning spark, is drawn here in place of a button skin.
        this.discountImage.renderer = new RotatingSprite(this, this.discountImage);
        this.discountImage.setOnClick(this.discountEvent);
        

    }

    @Override
    public final void buildUi()
    {
        addComponent(this.leftBanner, MenuLayout.LEFT_BANNER_X, MenuLayout.LEFT_BANNER_Y, MenuLayout.LEFT_BANNER_WIDTH, MenuLayout.LEFT_BANNER_HEIGHT);
        addComponent(rightBanner, MenuLayout.RIGHT_BANNER_X, MenuLayout.RIGHT_BANNER_Y, MenuLayout.RIGHT_BANNER_WIDTH, MenuLayout.RIGHT_BANNER_HEIGHT);
        addComponent(startImage, MenuLayout.START_X, MenuLayout.START_Y, MenuLayout.START_WIDTH, MenuLayout.START_HEIGHT);
        addComponent(aboutImage, MenuLayout.ABOUT_X, MenuLayout.ABOUT_Y, MenuLayout.ABOUT_WIDTH, MenuLayout.ABOUT_HEIGHT);
        addComponent(helpImage, MenuLayout.HELP_X, MenuLayout.HELP_Y, MenuLayout.HELP_WIDTH, MenuLayout.HELP_HEIGHT);
        addComponent(soundImage, MenuLayout.SOUND_X, MenuLayout.SOUND_Y, MenuLayout.SOUND_WIDTH, MenuLayout.SOUND_HEIGHT);
        addComponent(quitImage, MenuLayout.QUIT_X, MenuLayout.QUIT_Y, MenuLayout.QUIT_WIDTH, MenuLayout.QUIT_HEIGHT);
        
        addComponent(this.shopImage, MenuLayout.SHOP_X, MenuLayout.SHOP_Y, MenuLayout.SHOP_WIDTH, MenuLayout.SHOP_HEIGHT);

        // The discount icon is 114 px square, 234 px in from the right edge and 5 px from the top;
        // on an 800-wide screen its x is 566.
        this.addComponent(this.discountImage, NinjaGameView.getInstance().screenSize.width - 234, 5, 114, 114);                
        
        // The backdrop covers the whole screen until the zoom's end event removes it.
        addComponent(backdrop, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
        
        // The hint is anchored to the shop button's origin, 140 px to the right and 10 px down.
        this.setHintPosition(MenuLayout.SHOP_X + 140, MenuLayout.SHOP_Y + 10);

        this.showHint();

        // This button is held only in a local, so onLeave has nothing to clear for it; it fires
        // 10025 and sits 240,30 from the shop button's origin.
        Button exit = new Button();
        exit.renderer = ButtonSkin.create(exit, 4, NinjaData.imageNames[186]);
        exit.setOnClick(GameEvent.create(this, 10025, null));

        addComponent(exit, MenuLayout.SHOP_X + 240, MenuLayout.SHOP_Y + 30);
                
    }

    Panel leftBanner = null;
    Panel rightBanner = null;
    Button startImage = null;
    GameEvent startButton = null;
    Button aboutImage = null;
    GameEvent aboutButton = null;
    Button helpImage = null;
    GameEvent helpButton = null;
    Button soundImage = null;
    GameEvent soundButton = null;
    Button quitImage = null;
    GameEvent quitButton = null;
    Button downloadImage = null;
    GameEvent downloadButton = null;
    /**
     * The two skins for soundImage, chosen by the current sound flag.
     */
    Renderer soundOnFrame = null;
    Renderer soundOffFrame = null;
    Backdrop backdrop = null;
    String text = "";
    Button discountImage = null;
    Button shopImage = null;
    GameEvent shopButton = null;
    GameEvent discountEvent = null;






}
