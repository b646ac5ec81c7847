package cn.rendafen.project.ninjia.ui.model;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.model.CharacterConfig;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;

/**
 * The player's progress (NinjaGameView.levelMap) over the tables of data.bin: the selected
 * character and which characters still need buying, the chapter and stage played and how far
 * play has unlocked, the stars of every stage, eggs, the blades and their states, and the result
 * of the last round. A level's global index is its chapter's offset plus its stage.
 */
public final class CharacterData {
    /** Per level: non-zero when the level's unlock animation is due on a new game. */
    public static int[] flags = new int[0];
    /** Stars of each stage by chapter, 0 for a stage not cleared yet. */
    public static int[][] rows = new int[0][];
    private static int[] timeLimits = new int[0];
    private static int[] levelTypes = new int[0];
    private static int[] cutBonuses = new int[0];
    private static int[][] thresholds = new int[0][];
    private static String[] levelNames = new String[0];
    private static CharacterConfig[] configs = new CharacterConfig[0];
    private static int[] skillTypes = new int[0];
    private static int[] unlockCosts = new int[0];
    private static int[] lockedAtStart = new int[0];
    /** The chapter whose comic comes next: it advances once a chapter's last story is reached. */
    private static int storyChapter = 0;

    /** Type of the selected level: 0 plain, otherwise it has a cut target, named by getLevelName. */
    public int levelType = 0;
    /** The ten-egg draw gives its bonus once. */
    public boolean tenDrawBonus = true;
    private int selectedIndex = 0;
    private int[] locked = null;
    private int chapter = 0;
    private int stage = 0;
    private int unlockedChapter = 0;
    private int unlockedLevel = 0;
    private int eggs = 0;
    private int mode = 0;
    private int[] modeStates = {2, 0, 0, 0, 0};
    private int vipLevel = 0;
    private int grade = 0;
    private int lastScore = 0;
    private boolean firstPass = false;
    private boolean pending = false;
    private int feverType = 0;
    /** Play counts: combo hits, critical cuts, bananas, objects cut, full rage gauges. */
    private int[] counts = new int[5];

    /**
     * data.bin record, each array an int count and its ints: the stage counts per chapter; per
     * level the time limits (ms), the types, the cut bonuses and the flags; then per level its
     * score thresholds (one array) and its name (a String); then the character count and per
     * character one array: startScore, comboBonus, stuckBonus, scoreBonus, gaugeBonus, rage,
     * addmoney, upgradeCost, skill type (0-3), unlock price in coins, 1 when it must be bought.
     */
    public static void loadData(DataReader reader) throws IOException {
        int[] stageCounts = reader.readInts();
        timeLimits = reader.readInts();
        levelTypes = reader.readInts();
        cutBonuses = reader.readInts();
        flags = reader.readInts();
        thresholds = new int[timeLimits.length][];
        levelNames = new String[timeLimits.length];
        for (int i = 0; i < timeLimits.length; i++) {
            thresholds[i] = reader.readInts();
            levelNames[i] = reader.readString();
        }
        configs = new CharacterConfig[reader.readInt()];
        skillTypes = new int[configs.length];
        unlockCosts = new int[configs.length];
        lockedAtStart = new int[configs.length];
        for (int i = 0; i < configs.length; i++) {
            int[] values = reader.readInts();
            CharacterConfig config = new CharacterConfig();
            config.startScore = values[0];
            config.comboBonus = values[1];
            config.stuckBonus = values[2];
            config.scoreBonus = values[3];
            config.gaugeBonus = values[4];
            config.rage = values[5];
            config.addmoney = values[6];
            config.upgradeCost = values[7];
            configs[i] = config;
            skillTypes[i] = values[8];
            unlockCosts[i] = values[9];
            lockedAtStart[i] = values[10];
        }
        rows = new int[stageCounts.length][];
        for (int i = 0; i < stageCounts.length; i++) {
            rows[i] = new int[stageCounts[i]];
        }
        storyChapter = 0;
    }

    /** Time limit in ms of a level by its global index. */
    public static long getTimeLimit(int levelIndex) {
        return timeLimits[levelIndex];
    }

    /** The next chapter's comic is due. */
    public static void markStoryShown() {
        storyChapter++;
    }

    // ----- characters

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public CharacterConfig getConfig(int index) {
        return configs[index];
    }

    /** A character of data.bin; the other portrait slots are placeholders. */
    public boolean isUnlocked(int index) {
        return index >= 0 && index < configs.length;
    }

    /** True while the character still has to be bought. */
    public boolean isPurchased(int index) {
        return this.locked()[index] != 0;
    }

    public int getUnlockCost(int index) {
        return unlockCosts[index];
    }

    /** The character is bought. */
    public void unlock(int index) {
        this.locked()[index] = 0;
    }

    /** Super skill of the selected character, 0-3. */
    public int getSkillType() {
        return skillTypes[this.selectedIndex];
    }

    /** Rage that fills the selected character's gauge. */
    public int getGaugeLimit() {
        return configs[this.selectedIndex].rage;
    }

    // ----- chapters and stages

    public int getChapter() {
        return this.chapter;
    }

    public int getStageIndex() {
        return this.stage;
    }

    /** Global index of the selected level. */
    public int getLevelIndex() {
        int index = this.stage;
        for (int i = 0; i < this.chapter; i++) {
            index += rows[i].length;
        }
        return index;
    }

    /** Selects a level by its global index; past the last level, the last level stays. */
    public void setLevelIndex(int levelIndex) {
        int index = Math.min(levelIndex, timeLimits.length - 1);
        int column = 0;
        while (column < rows.length - 1 && index >= rows[column].length) {
            index -= rows[column].length;
            column++;
        }
        this.chapter = column;
        this.stage = index;
        this.levelType = levelTypes[this.getLevelIndex()];
    }

    /** The furthest chapter play has unlocked. */
    public int getUnlockedChapter() {
        return this.unlockedChapter;
    }

    /** The furthest stage unlocked in the furthest unlocked chapter. */
    public int getUnlockedLevel() {
        return this.unlockedLevel;
    }

    /** The chapter whose comic comes next (see markStoryShown). */
    public int getStoryChapter() {
        return storyChapter;
    }

    /** Unlocks the next count stages after the furthest unlocked one, across chapters. */
    public void unlockLevels(int count) {
        for (int i = 0; i < count; i++) {
            if (this.unlockedLevel + 1 < rows[this.unlockedChapter].length) {
                this.unlockedLevel++;
            } else if (this.unlockedChapter + 1 < rows.length) {
                this.unlockedChapter++;
                this.unlockedLevel = 0;
            } else {
                return;
            }
            int cell = this.unlockedLevel;
            for (int column = 0; column < this.unlockedChapter; column++) {
                cell += rows[column].length;
            }
            NinjaGameView.getInstance().unlockedIndexes.addElement(Integer.valueOf(cell));
        }
    }

    /** The selected level is the last stage of the last chapter. */
    public boolean isFinalStage() {
        return this.chapter == rows.length - 1 && this.stage == rows[this.chapter].length - 1;
    }

    /** The last round cleared the furthest stage and unlocked a new one. */
    public boolean isPending() {
        return this.pending;
    }

    // ----- the selected level's table entries

    /** Cut target text of a level, "" for a plain level. */
    public String getLevelName(int levelIndex) {
        return levelNames[levelIndex];
    }

    /** Scores of one, two and three stars in the selected level. */
    public int[] getScoreThresholds() {
        return thresholds[this.getLevelIndex()];
    }

    /** Stars a score earns in the selected level: 0 when it is below every threshold. */
    public int checkScore(int score) {
        int stars = 0;
        for (int threshold : this.getScoreThresholds()) {
            if (score >= threshold) {
                stars++;
            }
        }
        return stars;
    }

    /** Points the selected level adds to every cut. */
    public int getCutBonus() {
        return cutBonuses[this.getLevelIndex()];
    }

    // ----- results

    /** 0 after a cleared round, -1 after a failed one. */
    public void setResult(int result) {
        this.grade = result;
        this.pending = false;
    }

    public int getGrade() {
        return this.grade;
    }

    public void setFirstPass(boolean first) {
        this.firstPass = first;
    }

    public void setLastScore(int stars) {
        this.lastScore = stars;
    }

    public int getRecord(int chapter, int stage) {
        return rows[chapter][stage];
    }

    /**
     * Keeps stars as the selected stage's record. Clearing the furthest unlocked stage unlocks
     * the next one.
     */
    public void setRecord(int stars) {
        rows[this.chapter][this.stage] = stars;
        if (this.chapter == this.unlockedChapter && this.stage == this.unlockedLevel && !this.isFinalStage()) {
            this.unlockLevels(1);
            this.pending = true;
        }
    }

    // ----- eggs

    public int getEggCount() {
        return this.eggs;
    }

    public void addEggs(int count) {
        this.eggs += count;
    }

    public void consumeEggs(int count) {
        this.eggs -= count;
    }

    // ----- blades: state 0 to buy, 1 owned, 2 in use

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Puts the blade set by setMode in use; the blade in use before goes back to owned. */
    public void commit() {
        for (int i = 0; i < this.modeStates.length; i++) {
            if (this.modeStates[i] == 2) {
                this.modeStates[i] = 1;
            }
        }
        this.modeStates[this.mode] = 2;
    }

    public int getModeState(int mode) {
        return this.modeStates[mode];
    }

    // ----- VIP

    /** VIP level, 1 once the VIP pack is bought. */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /** A VIP player gets no shop offer on the result page. */
    public boolean isShopHidden() {
        return this.vipLevel > 0;
    }

    public void save() {
        NinjaGameView.getInstance().saveGame();
    }

    // ----- play events

    public void recordHit() {
        this.counts[0]++;
    }

    public void onStuckHit() {
        this.counts[1]++;
    }

    public void onBananaCut() {
        this.counts[2]++;
    }

    /** Kind of the banana cut: 0 frenzy, 1 freeze, 2 double score; it picks the fever. */
    public void onBananaKind(int kind) {
        this.feverType = kind;
    }

    public int getFeverType() {
        return this.feverType;
    }

    public void onObjectCut(int type) {
        this.counts[3]++;
    }

    public void onGaugeFull() {
        this.counts[4]++;
    }

    // ----- save

    public void writeTo(DataWriter writer) throws IOException {
        writer.writeInt(this.selectedIndex);
        writer.writeInts(this.locked());
        writer.writeInt(this.chapter);
        writer.writeInt(this.stage);
        writer.writeInt(this.unlockedChapter);
        writer.writeInt(this.unlockedLevel);
        writer.writeInt(storyChapter);
        writer.writeInt(rows.length);
        for (int[] row : rows) {
            writer.writeInts(row);
        }
        writer.writeInt(this.eggs);
        writer.writeInt(this.mode);
        writer.writeInts(this.modeStates);
        writer.writeBoolean(this.tenDrawBonus);
        writer.writeInt(this.vipLevel);
        writer.writeInts(this.counts);
    }

    public void readFrom(DataReader reader) throws IOException {
        this.selectedIndex = reader.readInt();
        this.locked = reader.readInts();
        this.chapter = reader.readInt();
        this.stage = reader.readInt();
        this.unlockedChapter = reader.readInt();
        this.unlockedLevel = reader.readInt();
        storyChapter = reader.readInt();
        int[][] stars = new int[reader.readInt()][];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = reader.readInts();
        }
        rows = stars;
        this.eggs = reader.readInt();
        this.mode = reader.readInt();
        this.modeStates = reader.readInts();
        this.tenDrawBonus = reader.readBoolean();
        this.vipLevel = reader.readInt();
        this.counts = reader.readInts();
        this.levelType = levelTypes[this.getLevelIndex()];
    }

    private int[] locked() {
        if (this.locked == null) {
            this.locked = lockedAtStart.clone();
        }
        return this.locked;
    }
}
