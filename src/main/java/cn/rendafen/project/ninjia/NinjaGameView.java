/*
 * Runs the game's main view: it sets engine options, loads data tables and the player save, plays
 * a startup logo sequence, then loops over events, update, paint and display refresh. Player
 * counters (coins, lives, cards, power, item counts and limits, reward day and time, seed check)
 * are stored XORed with a static key built from the device signature, so reads go through getters
 * that XOR back and writes through setters that XOR in. State goes to a main and a backup save
 * file, and loading falls back from main to backup to fresh defaults. Purchases are queued by
 * requestAction and carried out in updatePending, and UI components are shown and dismissed by
 * numbered messages routed through handleMessage.
 */
package cn.rendafen.project.ninjia;

import android.content.res.Configuration;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import cn.app.storage.file.io.SaveFiles;
import cn.rendafen.project.ninjia.data.ComboData;
import cn.rendafen.project.ninjia.data.ItemInfo;
import cn.rendafen.project.ninjia.data.LevelData;
import cn.rendafen.project.ninjia.data.SpriteData;
import cn.rendafen.project.ninjia.physics.PhysicsWorld;
import cn.rendafen.project.ninjia.score.ScoreRecord;
import cn.rendafen.project.ninjia.settings.GameSettings;
import cn.rendafen.project.ninjia.shop.PurchaseCallback;
import cn.rendafen.project.ninjia.shop.Shop;
import cn.rendafen.project.ninjia.ui.model.CharacterData;
import cn.rendafen.project.ninjia.ui.page.EffectsLayer;
import cn.rendafen.project.ninjia.ui.page.HudPanel;
import cn.rendafen.project.ninjia.ui.page.GamePage;
import cn.rendafen.project.ninjia.ui.page.MainPage;
import cn.rendafen.project.ninjia.ui.page.NamePage;
import cn.rendafen.project.ninjia.ui.page.OverlayLayer;
import cn.rendafen.project.ninjia.ui.page.PageType;
import cn.rendafen.project.ninjia.ui.page.ScheduledPage;
import cn.rendafen.project.ninjia.ui.page.StartPage;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.GameConfig;
import cn.zx.android.client.engine.GameRenderer;
import cn.zx.android.client.engine.GameView;
import cn.zx.android.client.engine.Logger;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.Tools;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * Pages reach this view through getInstance or GameView.current(), so the static fields here act
 * as state shared across the whole game.
 */
public final class NinjaGameView extends GameView {
    /**
     * Chooses between the name page and the daily reward in startRewardCheck; it is saved and
     * restored with the rest of the state.
     */
    public static boolean hasPlayedBefore = false;
    /**
     * Created in loadResources before the save is read, because readState fills it; it is the last
     * block written and read in a save.
     */
    public static ScoreRecord gameData = null;
    /**
     * Created lazily by getProgressStore on first use.
     */
    private static Shop progressStore = null;
    /**
     * Saved and restored as a plain boolean, not XOR-encoded.
     */
    private static boolean specialUnlocked = false;
    public static boolean vipUnlocked = false;
    public static int comboWindowMs = 300;
    public static int bombSpawnChance = 20;
    public static int fruitSpawnDelay = 200;
    public static int maxDropSpeed = 10;
    public static int startLives = 10;
    public static boolean isSoundEnabled = true;
    /**
     * Guards triggerGuide so the guide page at guideIndex opens only once until this flag is
     * cleared again.
     */
    public static boolean guideTriggered = false;
    /**
     * Index into guidePages, which has 11 entries, so valid values are 0 to 10.
     */
    public static int guideIndex = 0;
    /**
     * Guide pages in order; triggerGuide grants or highlights extra items on three of them.
     */
    public static final PageType[] guidePages = {PageType.PAGE_GUIDE_SHOW_HELP1, PageType.PAGE_GUIDE_CUT_FRUIT,
            PageType.PAGE_GUIDE_CUT_FRUITS, PageType.PAGE_GUIDE_CUT_BANANA, PageType.PAGE_GUIDE_SHOW_HELP2,
            PageType.PAGE_GUIDE_CUT_BOMB, PageType.PAGE_GUIDE_ADDPOWER, PageType.PAGE_GUIDE_SHOW_HELP3,
            PageType.PAGE_GUIDE_SHOW_DOUBLECARD, PageType.PAGE_GUIDE_SHOW_CLEARCARD, PageType.PAGE_GUIDE_END};
    /**
     * Screen position handed to the guide page as its third and fourth argument.
     */
    public static int guideHintX = 0;
    public static int guideHintY = 0;
    // Key for the XOR-encoded counters, derived from the device signature
    public static int xorKey = 0;
    /**
     * Eight XOR-encoded counters after resetGameData, or whatever length the save held; null until
     * one of those runs.
     */
    private int[] itemCounts;
    private int[] itemLimits;
    /**
     * Read by gameLoop to decide whether to sleep; volatile so a write made on another thread is
     * seen by the loop.
     */
    volatile boolean isInBackground = false;
    /**
     * Holds chapter, stage and the per-chapter rows that getCellIndex counts through.
     */
    public CharacterData levelMap = null;
    public PhysicsWorld stamina = null;
    /**
     * Must be true for claimDailyReward to grant anything.
     */
    public boolean canClaimDailyReward = true;
    /**
     * Encoded with whatever xorKey holds when the view is built; resetGameData or readState
     * replace it once the real key is known.
     */
    private long lastRewardTime = NinjaGameView.xorKey;
    private int consecutiveDays = NinjaGameView.xorKey;
    public boolean dailyRewardAvailable = true;
    /**
     * Set by requestActionWithCheck and cleared by updatePending, which is where the pending
     * purchase actually runs.
     */
    boolean hasPendingRequest = false;
    int pendingIndex = -1;
    boolean pendingRequiresCheck = false;
    PurchaseCallback pendingCallback = null;
    /**
     * Created in startPlay; triggerGuide dereferences it, so the guide can only fire after play
     * has started.
     */
    public HudPanel gameBar = null;
    GameView engineHandle = null;
    public BattleScene currentScene = null;
    public int selectedLevel = 0;
    public int selectedStage = 0;
    /**
     * Last int array of the data file; randomAngle reads entries 4 and 5 as the lower and upper
     * bound of an angle.
     */
    public int[] loadedData = null;
    public EffectsLayer effectsLayer = null;
    public OverlayLayer overlayLayer = null;
    public ScheduledPage hudLayer = null;
    /**
     * Each counter starts as the encoding of 0, except lifeCount, which encodes 1.
     */
    private int coinCount = NinjaGameView.xorKey;
    private int lifeCount = NinjaGameView.xorKey ^ 1;
    private int doubleCardCount = NinjaGameView.xorKey;
    private int clearCardCount = NinjaGameView.xorKey;
    private int powerCount = NinjaGameView.xorKey;
    /**
     * Empty means not built yet; getSpawnSequence builds it on demand.
     */
    private int[] spawnSequence = new int[0];
    private int seedCheck = NinjaGameView.xorKey;
    /**
     * Holds Integer indexes; a save stores the count first, then each value.
     */
    public Vector unlockedIndexes = new Vector<>();
    /**
     * First int of every save file.
     */
    private int saveVersion = 100;
    /**
     * Replaced by buildDeviceSignature on reset or by the saved value on load; its first bytes
     * become xorKey.
     */
    private String deviceSignature = "examplestudio";
    GameSettings settings = new GameSettings();
    private int[][] tileGrid = new int[0][];
    /**
     * Zoom tween state: updateZoom moves display.zoom by zoomStep each call until it reaches
     * targetZoom, then fires zoomEffect.
     */
    float targetZoom = 1.0F;
    float zoomStep = 0.0F;
    public cn.zx.android.client.engine.GameEvent zoomEffect = null;
    /**
     * Painted after the engine's own components, and each element is cast to GamePage when
     * painted.
     */
    public Vector childComponents = new Vector<>();

    public NinjaGameView(SurfaceHolder holder) {
        super(holder);
        // Scale factors are screen size over design size, e.g. a 1280x720 screen against the
        // 800x480 design gives 1.6 and 1.5.
        if (NinjaData.scaleEnabled) {
            NinjaData.scaleX = ((float) screenSize.width) / GameConfig.designWidth;
            NinjaData.scaleY = ((float) screenSize.height) / GameConfig.designHeight;
        }
        // An exact size match turns scaling off and pins both factors to 1, whatever the first
        // block set.
        if ((GameConfig.designWidth == screenSize.width) && (GameConfig.designHeight == screenSize.height)) {
            NinjaData.scaleEnabled = false;
            NinjaData.scaleX = 1.0F;
            NinjaData.scaleY = 1.0F;
        }
        this.levelMap = new CharacterData();
        this.stamina = new PhysicsWorld();
        this.stamina.init();
        return;
    }

    public static boolean isVipUnlocked() {
        return vipUnlocked;
    }

    /**
     * On the power page only the power slot is highlighted; on the double-card and clear-card
     * pages one card of that kind is granted before its slot is highlighted, so the guide
     * demonstrates a card the player holds. Other pages get no extra step. The page then opens
     * with arguments page, null, hint x and hint y.
     */
    public static void triggerGuide() {
        if (!NinjaGameView.guideTriggered) {
            NinjaGameView.guideTriggered = true;
            if (!NinjaGameView.guidePages[NinjaGameView.guideIndex].equals(PageType.PAGE_GUIDE_ADDPOWER)) {
                if (!NinjaGameView.guidePages[NinjaGameView.guideIndex].equals(PageType.PAGE_GUIDE_SHOW_DOUBLECARD)) {
                    if (NinjaGameView.guidePages[NinjaGameView.guideIndex].equals(PageType.PAGE_GUIDE_SHOW_CLEARCARD)) {
                        ((NinjaGameView) GameView.current()).addClearCards(1);
                        ((NinjaGameView) GameView.current()).gameBar.getClearCardSlot().setHighlighted(true);
                    }
                } else {
                    ((NinjaGameView) GameView.current()).addDoubleCards(1);
                    ((NinjaGameView) GameView.current()).gameBar.getDoubleCardSlot().setHighlighted(true);
                }
            } else {
                ((NinjaGameView) GameView.current()).gameBar.getPowerSlot().setHighlighted(true);
            }
            Object[] pageArgs = new Object[4];
            pageArgs[0] = NinjaGameView.guidePages[NinjaGameView.guideIndex];
            pageArgs[1] = null;
            pageArgs[2] = Integer.valueOf(NinjaGameView.guideHintX);
            pageArgs[3] = Integer.valueOf(NinjaGameView.guideHintY);
            GamePage.open(NinjaGameView.guidePages[NinjaGameView.guideIndex], pageArgs);
        }
        return;
    }

    /**
     * The Random is seeded with a fixed constant, so its sequence repeats across runs, and it is
     * advanced by one addMutations call for each day elapsed since that constant; the result thus
     * varies by day count only as far as ScoreRecord uses the Random.
     */
    private static void initRandomSeed() {
        Random random = new Random(1407456000000L);
        ScoreRecord.initialize(random);
        int days = Tools.daysBetween(1407456000000L, System.currentTimeMillis());
        int day = 0;
        while (day < days) {
            ScoreRecord.addMutations(random);
            day++;
        }
        ScoreRecord.addRecord(NinjaGameView.gameData);
        return;
    }

    /**
     * Restores defaults for a new or unreadable save. The signature and key must be set before the
     * counters, because each default is stored as value XOR key; encoding with a stale key would
     * decode to garbage later.
     */
    private void resetGameData() {
        this.saveVersion = 100;
        this.deviceSignature = NinjaGameView.buildDeviceSignature();
        this.computeXorKey();
        this.coinCount = NinjaGameView.xorKey;
        this.lifeCount = NinjaGameView.xorKey ^ 1;
        this.clearCardCount = NinjaGameView.xorKey;
        this.powerCount = NinjaGameView.xorKey;
        this.doubleCardCount = NinjaGameView.xorKey;
        this.seedCheck = NinjaGameView.xorKey;
        NinjaGameView.isSoundEnabled = true;
        this.lastRewardTime = ((long) NinjaGameView.xorKey);
        this.consecutiveDays = NinjaGameView.xorKey;
        this.dailyRewardAvailable = true;
        // Both item arrays get eight slots, each encoding 0.
        this.itemCounts = new int[8];
        int countIndex = 0;
        while (countIndex < this.itemCounts.length) {
            this.itemCounts[countIndex] = NinjaGameView.xorKey;
            countIndex++;
        }
        this.itemLimits = new int[8];
        int limitIndex = 0;
        while (limitIndex < this.itemLimits.length) {
            this.itemLimits[limitIndex] = NinjaGameView.xorKey;
            limitIndex++;
        }
        this.spawnSequence = new int[0];
        // Indexes whose flag is nonzero start unlocked, appended to whatever the vector already
        // holds.
        int[] flags = CharacterData.flags;
        int flagIndex = 0;
        while (flagIndex < flags.length) {
            if (flags[flagIndex] != 0) {
                this.unlockedIndexes.addElement(Integer.valueOf(flagIndex));
            }
            flagIndex++;
        }
        return;
    }

    // Packs the first four bytes of the device signature into the key
    private void computeXorKey() {
        // Starting from 0 keeps the previous key from leaking into the shifts; e.g. bytes 0x31
        // 0x32 0x33 0x34 give 0x31323334, and fewer than four bytes give a shorter value.
        NinjaGameView.xorKey = 0;
        byte[] bytes = this.deviceSignature.getBytes();
        int length = Math.min(bytes.length, 4);
        int index = 0;
        while (index < length) {
            NinjaGameView.xorKey = (NinjaGameView.xorKey << 8) | bytes[index];
            index++;
        }
        return;
    }

    /**
     * Concatenates the Android ID, the SIM subscriber ID and the device ID; a save is accepted
     * only when this string matches the one it was written with.
     */
    private static String buildDeviceSignature() {
        StringBuffer signature = new StringBuffer();
        signature.append(Settings.Secure.getString(GActivity.getInstance().getContentResolver(), "android_id"));
        TelephonyManager telephony = ((TelephonyManager) GActivity.getInstance().getSystemService("phone"));
        signature.append(telephony.getSubscriberId());
        signature.append(telephony.getDeviceId());
        return signature.toString();
    }

    public static NinjaGameView getInstance() {
        return ((NinjaGameView) GameView.current());
    }

    /**
     * Looks the image up by the name at this index of NinjaData.imageNames.
     */
    public static cn.zx.android.client.engine.Image getSprite(int index) {
        return ((cn.zx.android.client.engine.Image) ((NinjaGameView) GameView.current()).images.get(NinjaData.imageNames[index]));
    }

    /**
     * Field order here must match readState exactly, since the file carries no field tags.
     * Counters are written in their XORed form, so a file only decodes under the same key, which
     * readState ensures by comparing signatures.
     */
    private void writeState(DataWriter writer) throws IOException {
        writer.writeInt(this.saveVersion);
        writer.writeString(this.deviceSignature);
        this.levelMap.writeTo(writer);
        this.stamina.writeTo(writer);
        // The sound flag is refreshed from SoundManager first, so the save records the player's
        // current setting.
        NinjaGameView.isSoundEnabled = SoundManager.getInstance().isSoundEnabled();
        writer.writeBoolean(NinjaGameView.isSoundEnabled);
        writer.writeInt(this.coinCount);
        writer.writeInt(this.lifeCount);
        writer.writeInt(this.doubleCardCount);
        writer.writeInt(this.clearCardCount);
        writer.writeInt(this.powerCount);
        writer.writeInts(this.itemCounts);
        writer.writeInts(this.itemLimits);
        writer.writeInts(this.spawnSequence);
        writer.writeInt(this.seedCheck);
        int size = this.unlockedIndexes.size();
        writer.writeInt(size);
        int index = 0;
        while (index < size) {
            writer.writeInt((((Integer) this.unlockedIndexes.elementAt(index)).intValue()));
            index++;
        }
        writer.writeBoolean(NinjaGameView.specialUnlocked);
        writer.writeBoolean(NinjaGameView.vipUnlocked);
        writer.writeLong(this.lastRewardTime);
        writer.writeInt(this.consecutiveDays);
        writer.writeBoolean(this.dailyRewardAvailable);
        writer.writeBoolean(NinjaGameView.hasPlayedBefore);
        NinjaGameView.gameData.writeTo(writer);
        return;
    }

    /**
     * Returns true only if every field was read; any IOException, including the one thrown for a
     * signature mismatch, yields false. Version and signature are overwritten before the check, so
     * a rejected file still leaves them changed.
     */
    private boolean readState(cn.zx.android.client.engine.io.DataReader reader) {
        boolean loaded = false;
        try {
            this.saveVersion = reader.readInt();
            this.deviceSignature = reader.readString();
            // A save made on another device is rejected
            if (this.deviceSignature.equals(NinjaGameView.buildDeviceSignature())) {
                // The matching signature rebuilds the same key the writer used, so the encoded
                // counters read next decode correctly.
                this.computeXorKey();
                this.levelMap.readFrom(reader);
                this.stamina.readFrom(reader);
                NinjaGameView.isSoundEnabled = reader.readBoolean();
                SoundManager.getInstance().setSoundEnabled(NinjaGameView.isSoundEnabled);
                SoundManager.getInstance().setMusicEnabled(NinjaGameView.isSoundEnabled);
                this.coinCount = reader.readInt();
                this.lifeCount = reader.readInt();
                this.doubleCardCount = reader.readInt();
                this.clearCardCount = reader.readInt();
                this.powerCount = reader.readInt();
                this.itemCounts = reader.readInts();
                this.itemLimits = reader.readInts();
                this.spawnSequence = reader.readInts();
                this.seedCheck = reader.readInt();
                this.unlockedIndexes.clear();
                int size = reader.readInt();
                int index = 0;
                while (index < size) {
                    this.unlockedIndexes.addElement(Integer.valueOf(reader.readInt()));
                    index++;
                }
                NinjaGameView.specialUnlocked = reader.readBoolean();
                NinjaGameView.vipUnlocked = reader.readBoolean();
                this.lastRewardTime = reader.readLong();
                this.consecutiveDays = reader.readInt();
                this.dailyRewardAvailable = reader.readBoolean();
                NinjaGameView.hasPlayedBefore = reader.readBoolean();
                NinjaGameView.gameData.readFrom(reader);
                loaded = true;
            } else {
                throw new IOException();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loaded;
    }

    /**
     * Looks the clip up by the name at this index of NinjaData.abinFiles.
     */
    public static cn.zx.android.client.engine.SpriteData getAnimation(int index) {
        return ((cn.zx.android.client.engine.SpriteData) ((NinjaGameView) GameView.current()).clips.get(NinjaData.abinFiles[index]));
    }

    /**
     * With no file present it writes fresh defaults to disk and reports success, so loadResources
     * tries the backup only when a file exists but fails to read. A failure while closing is
     * printed and does not change the result.
     */
    private boolean loadSaveFile(String fileName) {
        boolean loaded = true;
        cn.zx.android.client.engine.io.DataReader reader = new cn.zx.android.client.engine.io.DataReader(SaveFiles.openInput(fileName, 2));
        if (reader.getInput() == null) {
            this.resetGameData();
            this.saveGame();
        } else {
            loaded = this.readState(reader);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loaded;
    }

    public static Shop getProgressStore() {
        if (NinjaGameView.progressStore == null) {
            NinjaGameView.progressStore = new Shop();
        }
        return NinjaGameView.progressStore;
    }

    /**
     * Builds a scene for the flattened level index, shows it through addComponents and starts it
     * in the pre-play state.
     */
    public static void createPlayScene() {
        BattleScene scene = new BattleScene(((NinjaGameView) GameView.current()).getLevelIndex());
        ((NinjaGameView) GameView.current()).addComponents(scene);
        ((NinjaGameView) GameView.current()).currentScene = scene;
        ((NinjaGameView) GameView.current()).currentScene.setState(GameState.SS_PREVPLAY);
        return;
    }

    /**
     * Runs a coin purchase for the pending item; callers pass pendingIndex, so index and
     * pendingIndex name the same item. On success the coins drop by price times 10, e.g. a price
     * of 5 costs 50 coins, then the store count rises, the callback is told and the game saved;
     * otherwise the callback is closed.
     */
    private void purchaseItem(int index) {
        if (NinjaGameView.getProgressStore().buyWithCoins(this.pendingIndex)) {
            ((NinjaGameView) GameView.current()).setCoinCount(((NinjaGameView) GameView.current()).getCoinCount() - (NinjaGameView.getProgressStore().getPrice(index) * 10));
            NinjaGameView.getProgressStore().incrementCount(this.pendingIndex);
            this.pendingCallback.onPurchase(this.pendingIndex);
            ((NinjaGameView) GameView.current()).saveGame();
        } else {
            this.pendingCallback.onClose();
        }
        return;
    }

    // Fade in over frames 0-9, hold, fade out over frames 31-39
    private static int fadeAlpha(int index) {
        int alpha = 255;
        if (index >= 10) {
            if (index > 30) {
                alpha = ((((40 - index) - 1) * 255) / 10);
            }
        } else {
            alpha = ((index * 255) / 10);
        }
        return alpha;
    }

    public static boolean isSpecialUnlocked() {
        return NinjaGameView.specialUnlocked;
    }

    public static void unlockSpecial() {
        NinjaGameView.specialUnlocked = true;
        return;
    }

    /**
     * Builds on first use and again after a reset empties the array.
     */
    public final int[] getSpawnSequence() {
        if (this.spawnSequence.length == 0) {
            this.buildSpawnSequence();
        }
        return this.spawnSequence;
    }

    /**
     * Fills one run per item type with its value, repeated by its count, then shuffles. E.g.
     * counts 2 and 1 with values 7 and 9 give 7, 7, 9 before the shuffle. If all counts are 0 the
     * array stays empty and is rebuilt on every call.
     */
    public final void buildSpawnSequence() {
        int total = 0;
        int itemIndex = 0;
        while (itemIndex < ItemInfo.count) {
            total += ItemInfo.getCount(itemIndex);
            itemIndex++;
        }
        this.spawnSequence = new int[total];
        int offset = 0;
        int item = 0;
        while (item < ItemInfo.count) {
            int itemCount = ItemInfo.getCount(item);
            int value = ItemInfo.getValue(item);
            int slot = 0;
            while (slot < itemCount) {
                this.spawnSequence[(slot + offset)] = value;
                slot++;
            }
            offset += itemCount;
            item++;
        }
        this.spawnSequence = Tools.shuffle(this.spawnSequence);
        // Raw xorKey is the encoding of 0, so getSeedCheck reads 0 after a rebuild.
        this.seedCheck = NinjaGameView.xorKey;
    }

    /**
     * Flattens chapter and stage into one running level number via getCellIndex.
     */
    public final int getLevelIndex() {
        return this.getCellIndex(this.levelMap.getChapter(), this.levelMap.getStageIndex());
    }

    /**
     * The same state goes to the main file and then the backup; an IOException on the main file
     * skips the backup write for this call.
     */
    public final void saveGame() {
        try {
            DataWriter writer = new DataWriter(SaveFiles.openOutput("ninjia.gamesave"));
            this.writeState(writer);
            writer.close();
            DataWriter backupWriter = new DataWriter(SaveFiles.openOutput("ninjia_bake.gamesave"));
            this.writeState(backupWriter);
            backupWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Only a scene in active play is paused, so pausing from menus or the pre-play state does
     * nothing.
     */
    public final void pauseGame() {
        if ((this.currentScene != null) && (this.currentScene.getState() == GameState.SS_PLAY)) {
            this.currentScene.pauseScene();
            Object[] pageArgs = new Object[1];
            pageArgs[0] = PageType.PAGE_GAMEPAUSE;
            GamePage.open(PageType.PAGE_GAMEPAUSE, pageArgs);
        }
        return;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The flag is set before pausing so gameLoop starts sleeping after its current frame.
        this.isInBackground = true;
        this.pauseGame();
        return;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isInBackground = false;
        return;
    }

    /**
     * Adds zoomStep each call and finishes once zoom reaches or passes targetZoom in the step's
     * direction: a positive step ends when zoom is at least the target, a negative one when it is
     * at most the target. On finishing, zoom snaps to the target, the step is cleared so later
     * calls return at once, and the callback, if any, fires once.
     */
    public final void updateZoom() {
        if (this.zoomStep == 0) {
            return;
        }
        ((NinjaGameView) GameView.current()).display.zoom = (((NinjaGameView) GameView.current()).display.zoom + this.zoomStep);
        if ((this.zoomStep <= 0) || (((NinjaGameView) GameView.current()).display.zoom < this.targetZoom)) {
            if ((this.zoomStep >= 0) || (((NinjaGameView) GameView.current()).display.zoom > this.targetZoom)) {
                return;
            } else {
                this.zoomStep = 0;
                ((NinjaGameView) GameView.current()).display.zoom = this.targetZoom;
                if (this.zoomEffect == null) {
                    return;
                } else {
                    this.zoomEffect.getListener().handleEvent(this.zoomEffect.getId(), this.zoomEffect.getArgs());
                    return;
                }
            }
        } else {
            this.zoomStep = 0;
            ((NinjaGameView) GameView.current()).display.zoom = this.targetZoom;
            if (this.zoomEffect == null) {
                return;
            } else {
                this.zoomEffect.getListener().handleEvent(this.zoomEffect.getId(), this.zoomEffect.getArgs());
                return;
            }
        }
    }

    /**
     * Dismisses every shown component before adding the new scene, so pages from the previous
     * round do not stay on screen.
     */
    public final void restartGame() {
        SoundManager.getInstance().stopMusic();
        this.notifyLayersChanged();
        this.currentScene = new BattleScene(((NinjaGameView) GameView.current()).getLevelIndex());
        this.addComponents(this.currentScene);
        this.currentScene.setState(GameState.SS_PREVPLAY);
        return;
    }

    /**
     * Picks a magnitude between loadedData[4] and loadedData[5], applies a random sign and folds
     * it into 0..359, e.g. 30 with a negative sign gives (-30 + 360) % 360 = 330.
     */
    public final int randomAngle() {
        int sign;
        if (Tools.random(1) != 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        return (((Tools.randomRange(this.loadedData[4], ((NinjaGameView) GameView.current()).loadedData[5]) * sign) + 360) % 360);
    }

    /**
     * Levels 0, 1 and 2 all start in guide state. Any other level starts normal play.
     */
    public final void startPlay() {
        GameState state;
        int levelId = ((NinjaGameView) GameView.current()).currentScene.getLevelId();
        if (levelId != 0) {
            if (levelId != 1) {
                if (levelId != 2) {
                    state = GameState.SS_PLAY;
                } else {
                    state = GameState.SS_GUIDE;
                }
            } else {
                state = GameState.SS_GUIDE;
            }
        } else {
            state = GameState.SS_GUIDE;
        }
        this.currentScene.setState(state);
        // Resets the clock and steps so a restarted scene runs from its start.
        this.currentScene.elapsedTime = 0L;
        this.currentScene.restartSteps();
        // A new HUD is built on each start; triggerGuide and the card slots read it through
        // gameBar.
        this.gameBar = ((HudPanel) GamePage.create(PageType.PAGE_GAMEBAR, null));
        cn.zx.android.client.engine.ui.Component[] components = new cn.zx.android.client.engine.ui.Component[1];
        components[0] = ((NinjaGameView) GameView.current()).gameBar;
        this.addComponents(components);
        return;
    }

    @Override
    public final GameRenderer createRenderer(SurfaceHolder holder) {
        return new GameRenderer(holder);
    }

    /**
     * Zoom jumps to start at once and moves (end - start) / duration per updateZoom call, so
     * duration counts calls, e.g. 1.0 to 1.1 over 10 calls steps 0.01.
     */
    public final void startZoomTween(int duration, float start, float end, cn.zx.android.client.engine.GameEvent callback) {
        this.targetZoom = end;
        ((NinjaGameView) GameView.current()).display.zoom = start;
        this.zoomStep = ((end - start) / ((float) duration));
        this.zoomEffect = callback;
        return;
    }

    /**
     * Decodes, adds and re-encodes, e.g. a count of 3 plus 2 stores 5 XOR key.
     */
    public final void addItemCount(int index, int delta) {
        int count = (this.getItemCount(index) + delta);
        this.itemCounts[index] = (count ^ NinjaGameView.xorKey);
        return;
    }

    public final void requestAction(int index, PurchaseCallback callback) {
        this.requestActionWithCheck(index, callback, false);
        return;
    }

    /**
     * Only records the request; one slot exists, so a second request before updatePending replaces
     * the first.
     */
    public final void requestActionWithCheck(int index, PurchaseCallback callback, boolean requiresCheck) {
        this.hasPendingRequest = true;
        this.pendingIndex = index;
        this.pendingCallback = callback;
        this.pendingRequiresCheck = requiresCheck;
        return;
    }

    @Override
    public final void handleMessage(int type, Object[] args) {
        // The engine's handling runs first for every message type.
        super.handleMessage(type, args);
        switch (type) {
            // Adds components: each Component argument is first dismissed through
            // removeComponents, then shown; other argument types are skipped.
            case 10004: {
                int length = args.length;
                int index = 0;
                while (index < length) {
                    Object item = args[index];
                    if ((item instanceof cn.zx.android.client.engine.ui.Component)) {
                        cn.zx.android.client.engine.ui.Component component = (cn.zx.android.client.engine.ui.Component) item;
                        this.removeComponents(component);
                        component.show();
                    }
                    index++;
                }
                break;
            }
            // Removes components: a component is dismissed only when it is the same object as
            // args[0]; non-Component entries are skipped.
            case 10005: {
                int length = args.length;
                int index = 0;
                while (index < length) {
                    Object item = args[index];
                    if ((item instanceof cn.zx.android.client.engine.ui.Component)) {
                        cn.zx.android.client.engine.ui.Component component = ((cn.zx.android.client.engine.ui.Component) item);
                        if (component == ((cn.zx.android.client.engine.ui.Component) args[0])) {
                            component.dismiss();
                        }
                    }
                    index++;
                }
                break;
            }
            // Inserts args[0] at the position given by args[1] and shows it.
            case 10006: {
                cn.zx.android.client.engine.ui.Component component = ((cn.zx.android.client.engine.ui.Component) args[0]);
                this.addComponentAt(component, (((Integer) args[1]).intValue()));
                component.show();
                break;
            }
            // Dismisses every Component currently held by the engine; notifyLayersChanged sends
            // this with no arguments.
            case 10007: {
                for (Object item : this.components) {
                    if ((item instanceof cn.zx.android.client.engine.ui.Component)) {
                        ((cn.zx.android.client.engine.ui.Component) item).dismiss();
                    }
                }
                break;
            }
            default:
                break;
        }
        return;
    }

    @Override
    public final void paintComponents(cn.zx.android.client.engine.Graphics graphics) {
        super.paintComponents(graphics);
        // Pages in this vector are drawn above the engine's components, in vector order.
        for (GamePage page : (Vector<GamePage>) this.childComponents) {
            page.paint(graphics);
        }
        return;
    }

    public final void addComponents(cn.zx.android.client.engine.ui.Component... items) {
        this.handleMessage(10004, items);
        return;
    }

    @Override
    public final void updatePending() {
        super.updatePending();
        if (this.hasPendingRequest) {
            if (NinjaGameView.getProgressStore().isConsumable(this.pendingIndex)) {
                if (!this.pendingRequiresCheck) {
                    this.purchaseItem(this.pendingIndex);
                } else if (!NinjaGameView.getProgressStore().requestPayDirect(this.pendingIndex)) {
                    this.pendingCallback.onClose();
                } else {
                    this.purchaseItem(this.pendingIndex);
                }
            } else if (!NinjaGameView.getProgressStore().requestPay(this.pendingIndex, this.pendingRequiresCheck)) {
                this.pendingCallback.onClose();
            } else {
                NinjaGameView.getProgressStore().incrementCount(this.pendingIndex);
                this.pendingCallback.onPurchase(this.pendingIndex);
                ((NinjaGameView) GameView.current()).saveGame();
            }
            this.pendingIndex = -1;
            this.hasPendingRequest = false;
            this.pendingRequiresCheck = false;
        }
        return;
    }

    public final void setItemLimit(int index, int limit) {
        this.itemLimits[index] = (NinjaGameView.xorKey ^ limit);
        return;
    }

    public final void removeComponents(cn.zx.android.client.engine.ui.Component... items) {
        this.handleMessage(10005, items);
        return;
    }

    /**
     * Counts the rows of every earlier column and adds the row offset, e.g. column lengths 5, 8, 6
     * with col 2 and row 3 give 5 + 8 + 3 = 16.
     */
    public final int getCellIndex(int col, int row) {
        int column = 0;
        int cells = 0;
        while (column < col) {
            cells += this.levelMap.rows[column].length;
            column++;
        }
        return (cells + row);
    }

    @Override
    public final void onTouch(int touchType) {
        super.onTouch(touchType);
        return;
    }

    @Override
    protected final void gameLoop() {
        Logger.info("running...");
        this.running = true;
        while (this.running) {
            this.handleEvents();
            this.update();
            this.paintComponents(this.display.graphics);
            this.display.refresh();
            while (this.isInBackground) {
                try {
                    Thread.sleep(1000L);
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }
        return;
    }

    public final void setCoinCount(int value) {
        this.coinCount = (NinjaGameView.xorKey ^ value);
        return;
    }

    /**
     * Starts music only if it is not already playing, so returning to this scene does not restart
     * the track.
     */
    @Override
    protected final void onCreateScene() {
        if (!SoundManager.getInstance().isMusicPlaying()) {
            SoundManager.getInstance().playMusic();
        }
        cn.zx.android.client.engine.ui.Component[] pages = new cn.zx.android.client.engine.ui.Component[1];
        pages[0] = new MainPage();
        this.addComponents(pages);
        this.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        return;
    }

    public final void setLifeCount(int value) {
        this.lifeCount = (NinjaGameView.xorKey ^ value);
        return;
    }

    public final int getConsecutiveDays() {
        return (this.consecutiveDays ^ NinjaGameView.xorKey);
    }

    public final void setDoubleCardCount(int value) {
        this.doubleCardCount = (NinjaGameView.xorKey ^ value);
        return;
    }

    /**
     * A first-time player gets the name page instead of the daily reward.
     */
    public final void startRewardCheck() {
        if (!NinjaGameView.hasPlayedBefore) {
            cn.zx.android.client.engine.ui.Component[] pages = new cn.zx.android.client.engine.ui.Component[1];
            pages[0] = new NamePage();
            this.addComponents(pages);
        } else {
            this.claimDailyReward();
        }
        return;
    }

    public final void addDoubleCards(int amount) {
        this.setDoubleCardCount((this.getDoubleCardCount() + amount));
        return;
    }

    // Consecutive login days grow by one per next-day visit, capped at 7, and restart at 1 after a gap
    public final void claimDailyReward() {
        long lastTime = this.lastRewardTime ^ NinjaGameView.xorKey;
        int days = (this.consecutiveDays ^ NinjaGameView.xorKey);
        int elapsedDays = Tools.daysBetween(lastTime, System.currentTimeMillis());
        if ((this.canClaimDailyReward) && (elapsedDays > 0)) {
            if (elapsedDays == 1) {
                days++;
            } else {
                days = 1;
            }
            this.consecutiveDays = ((days < 7 ? days : 7) ^ NinjaGameView.xorKey);
            cn.zx.android.client.engine.ui.Component[] pages = new cn.zx.android.client.engine.ui.Component[1];
            pages[0] = new StartPage();
            this.addComponents(pages);
            this.lastRewardTime = (System.currentTimeMillis() ^ NinjaGameView.xorKey);
            this.dailyRewardAvailable = false;
            this.saveGame();
        }
        return;
    }

    public final void setClearCardCount(int value) {
        this.clearCardCount = (NinjaGameView.xorKey ^ value);
        return;
    }

    @Override
    protected final void showSplashScreen() {
        int screenWidth = ((NinjaGameView) GameView.current()).screenSize.width;
        cn.zx.android.client.engine.Image logo = cn.zx.android.client.engine.Image.load("EgameLogo.png");
        int logoFrame = 0;
        while (logoFrame < 40) {
            this.painter.fillScreen(-1);
            this.painter.setAlpha(NinjaGameView.fadeAlpha(logoFrame));
            this.painter.drawImage(logo, (screenWidth / 2), (((NinjaGameView) GameView.current()).screenSize.height / 2), 3);
            this.display.refresh();
            logoFrame++;
        }
        this.painter.setAlpha(255);
        cn.zx.android.client.engine.Image secondLogo = NinjaGameView.getSprite(538);
        int secondFrame = 0;
        while (secondFrame < 40) {
            this.painter.fillScreen(-1);
            this.painter.setAlpha(NinjaGameView.fadeAlpha(secondFrame));
            this.painter.drawImage(secondLogo, (screenWidth / 2), (((NinjaGameView) GameView.current()).screenSize.height / 2), 3);
            this.display.refresh();
            secondFrame++;
        }
        this.painter.setAlpha(255);
        cn.zx.android.client.engine.Image thirdLogo = NinjaGameView.getSprite(123);
        int thirdWidth = ((NinjaGameView) GameView.current()).screenSize.width;
        int thirdFrame = 0;
        while (thirdFrame < 40) {
            this.painter.fillScreen(-1);
            this.painter.setAlpha(NinjaGameView.fadeAlpha(thirdFrame));
            this.painter.drawImage(thirdLogo, (thirdWidth / 2), (((NinjaGameView) GameView.current()).screenSize.height / 2), 3);
            this.display.refresh();
            thirdFrame++;
        }
        this.painter.setAlpha(255);
        cn.zx.android.client.engine.SpriteData loadingClip = NinjaGameView.getAnimation(56);
        this.painter.fillScreen(7697781);
        loadingClip.draw(this.painter.getCanvas(), (((NinjaGameView) GameView.current()).screenSize.width / 2), (((NinjaGameView) GameView.current()).screenSize.height / 2));
        int tipIndex = Tools.random((NinjaData.itemDescriptions.length - 1));
        this.painter.setTextSize(28);
        this.painter.drawString(NinjaData.itemDescriptions[tipIndex], (((NinjaGameView) GameView.current()).screenSize.width / 2), (((NinjaGameView) GameView.current()).screenSize.height - 50));
        this.display.refresh();
        if (!SoundManager.getInstance().isMusicPlaying()) {
            SoundManager.getInstance().playMusic();
        }
        return;
    }

    public final void addClearCards(int amount) {
        this.setClearCardCount((this.getClearCardCount() + amount));
        return;
    }

    public final void addPower(int amount) {
        // Decodes the current power, adds the amount and re-encodes it in one step.
        this.powerCount = ((this.getPowerCount() + amount) ^ NinjaGameView.xorKey);
        return;
    }

    public final int getItemCount(int index) {
        return (this.itemCounts[index] ^ NinjaGameView.xorKey);
    }

    public final int getItemLimit(int index) {
        return (this.itemLimits[index] ^ NinjaGameView.xorKey);
    }

    @Override
    protected final void initEngineConfig() {
        GameConfig.designWidth = 800;
        GameConfig.designHeight = 480;
        GameConfig.debugMode = false;
        GameConfig.fullScreen = true;
        GameConfig.showFps = false;
        GameConfig.soundEnabled = true;
        GameConfig.frameRate = 25;
        GameConfig.musicNames = BgmFiles.bgmFiles;
        GameConfig.soundNames = SoundFiles.soundFiles;
        GameConfig.multiTouch = false;
        GameConfig.fontSize = 14;
        GameConfig.maxSounds = 10;
        GameConfig.scaleMode = 2;
        GameConfig.logEnabled = false;
        launchMode = 0;
        // With this false, loadResources reads the bundled data file rather than one on external
        // storage.
        NinjaData.enabled = false;
        GameConfig.zoomEnabled = true;
        GameConfig.zoomFactor = 1.1F;
        return;
    }

    @Override
    protected final void onPrepare() {
        super.onPrepare();
        this.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        // Frame rate is set to 25 again here, matching initEngineConfig.
        GameConfig.frameRate = 25;
        return;
    }

    public final void setSeedCheck(int seed) {
        this.seedCheck = (NinjaGameView.xorKey ^ seed);
        return;
    }

    public final void notifyLayersChanged() {
        this.handleMessage(10007, (Object[]) null);
        return;
    }

    @Override
    public final void loadResources() {
        String dataFile = "data.bin";
        String stringFile = "str_cn.bin";
        this.loadStrings(stringFile);
        cn.zx.android.client.engine.io.DataReader reader;
        if (NinjaData.enabled) {
            String path = Environment.getExternalStorageDirectory().getPath();
            reader = new cn.zx.android.client.engine.io.DataReader(1, new StringBuilder(String.valueOf(path))
                    .append("/ninjia/").append(dataFile).toString());
        } else {
            reader = new cn.zx.android.client.engine.io.DataReader(dataFile);
        }
        try {
            LevelData.readFrom(reader);
            ComboData.readFrom(reader);
            ItemInfo.readFrom(reader);
            SpriteData.readFrom(reader);
            CharacterData.loadData(reader);
            this.loadedData = reader.readInts();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before the save is read because readState fills it.
        NinjaGameView.gameData = new ScoreRecord();
        // The backup is tried only if the main file fails, and defaults are used only if both
        // fail.
        if ((!this.loadSaveFile("ninjia.gamesave")) && (!this.loadSaveFile("ninjia_bake.gamesave"))) {
            this.resetGameData();
        }
        // Runs after the save is loaded, so it registers the restored gameData.
        NinjaGameView.initRandomSeed();
        return;
    }

    @Override
    public final void onRelease() {
        return;
    }

    public final int getCoinCount() {
        return (this.coinCount ^ NinjaGameView.xorKey);
    }

    public final int getLifeCount() {
        return (this.lifeCount ^ NinjaGameView.xorKey);
    }

    public final int getDoubleCardCount() {
        return (this.doubleCardCount ^ NinjaGameView.xorKey);
    }

    public final int getClearCardCount() {
        return (this.clearCardCount ^ NinjaGameView.xorKey);
    }

    public final int getPowerCount() {
        return (this.powerCount ^ NinjaGameView.xorKey);
    }

    /**
     * Returns the stored array, still XORed with the key; callers wanting plain limits use
     * getItemLimit.
     */
    public final int[] getItemLimits() {
        return this.itemLimits;
    }

    public final int getSeedCheck() {
        return (this.seedCheck ^ NinjaGameView.xorKey);
    }
    /**
     * Ends the opening zoom of the main cover: the zoom stops where it is and its finish event is
     * dropped, so it cannot fire a second time.
     */
    public final void finishTransition() {
        this.zoomStep = 0;
        this.zoomEffect = null;
    }

    public final void setSelectedLevel(int level) {
        this.selectedLevel = level;
    }

    // Wheel prizes (WheelPage): each adds its amount to the count it names, so a 0 changes nothing.
    public final void setLifeBonus(int bonus) {
        this.setLifeCount(this.getLifeCount() + bonus);
    }

    public final void setPowerBonus(int bonus) {
        this.addPower(bonus);
    }

    public final void setSpeedBonus(int bonus) {
        // Unlike the other bonuses, this value is added straight to the physics world without key
        // encoding.
        this.stamina.current += bonus;
    }

    /**
     * Prop types follow the shop's item order: 0 double card, 1 clear card, 2 time card (power).
     */
    public final void addProp(int type, int count) {
        // Any type other than 0, 1 or 2 is ignored.
        switch (type) {
            case 0:
                this.addDoubleCards(count);
                break;
            case 1:
                this.addClearCards(count);
                break;
            case 2:
                this.addPower(count);
                break;
        }
    }
}
