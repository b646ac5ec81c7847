/*
 * Holds a set of constant integer code tables, a few public static flags, two empty placeholder
 * arrays, a list of tip strings, and two helpers. randomName builds a random name from three
 * string pools, and getDigits returns the ten decimal digit characters. Every member is static, so
 * callers read the tables by class name and never need an instance. Many tables are short parallel
 * arrays whose entries line up by index or differ by a fixed offset. The only scratch state is
 * textBuffer, which randomName empties and refills on every call.
 */
package cn.rendafen.project.ninjia;

import cn.zx.android.client.engine.EngineComponent;
import java.util.Random;

/**
 * Final, so it cannot be subclassed. Every member it declares is static, so it serves as a holder
 * for tables rather than as a component instance.
 */
public final class NinjaData extends EngineComponent implements AnimFileList, SpriteResources, BgmFiles, SoundFiles {
    /**
     * Public mutable flag that starts false. Any caller may flip it, and the change is seen
     * everywhere at once because it is static.
     */
    public static boolean enabled = false;
    /** Leaves out the icon the HUD double-card button draws over its animation. */
    public static boolean suppressDraw = false;
    /**
     * A zero-by-zero grid shared by all callers. Looping over it runs no iterations, so it can
     * take the place of a table that has no rows without a null check.
     */
    public static int[][] emptyIntGrid = new int[0][0];

    /**
     * Looks up the sprite for the single key kept in the private defaultKey array, which is 515,
     * through NinjaGameView.getSprite. Whatever that call returns, including null, is passed
     * straight back.
     */
    public static cn.zx.android.client.engine.Image createDefault() {
        return NinjaGameView.getSprite(defaultKey[0]);
    }
    /**
     * Zero-length string array. Like emptyIntGrid, it lets a loop over it run zero times instead
     * of needing a null check.
     */
    public static String[] emptyStrings = new String[0];
    /**
     * Eight consecutive codes, so stageTitleSprites[i] equals 530 + i for i from 0 to 7. For
     * example, index 3 gives 533.
     */
    public static final int[] stageTitleSprites = {530, 531, 532, 533, 534, 535, 536, 537};
    public static final int[] configValues = {128, 60, 1, 0, 468};
    /**
     * Together with modeLabelIds this covers 137 through 146 once each. A holds 137 and 143 to 146, B
     * holds 138 to 142.
     */
    public static final int[] modeImageIds = {137, 143, 144, 145, 146};
    /**
     * Has five entries, the same as modeImageIds, so one index picks a matching entry from each
     * array.
     */
    public static final int[] modeLabelIds = {138, 139, 140, 141, 142};
    public static final int[] modeStateImageIds = {573, 574, 575};
    /**
     * Steps by 3 from 544 to 556. Each entry is the matching codesR entry plus 2; for example,
     * index 1 gives 547 here and 545 in codesR.
     */
    public static final int[] codesJ = {544, 547, 550, 553, 556};
    /**
     * codesK, codesL and codesM run in parallel over three slots. At each index, codesM holds
     * codesK + 1 and codesL holds codesK + 2; for example, slot 1 gives 469, 470 and 471.
     */
    public static final int[] codesK = {480, 469, 477};
    public static final int[] codesL = {482, 471, 479};
    public static final int[] codesM = {481, 470, 478};
    /**
     * Five consecutive codes, 148 to 152.
     */
    public static final int[] codesN = {148, 149, 150, 151, 152};
    public static final int[] codesO = {307, 308, 309};
    /**
     * Over the first six slots, portraitIconIds[i] is portraitIds[i] plus 1. The last two slots hold 466
     * in both arrays.
     */
    public static final int[] portraitIds = {454, 462, 456, 464, 458, 460, 466, 466};
    public static final int[] portraitIconIds = {455, 463, 457, 465, 459, 461, 466, 466};
    /**
     * Steps by 3 from 542 to 554, two below each matching entry of codesJ.
     */
    public static final int[] codesR = {542, 545, 548, 551, 554};
    /**
     * Twelve rows, each holding one or two codes. Callers must read row lengths and not assume two
     * entries; for example, comboIds[1] holds only 124.
     */
    public static final int[][] comboIds = {{120, 121}, {124}, {245, 247}, {442}, {246}, {180}, {421}, {657, 658}, {58}, {505}, {506}, {317}};
    /**
     * Five entries, one per index 0 to 4. This matches the five rows of slashSoundIds and the five
     * entries of swordHitSoundIds and fruitCutSoundIds.
     */
    public static final int[] swordEffectAnimIds = {85, 86, 87, 88, 89};
    /**
     * Four codes in no numeric order. The first, 87, is also swordEffectAnimIds[2].
     */
    public static final int[] effectAnimIds = {87, 11, 0, 109};
    public static final int[] chapterBackgroundIds = {213, 214, 215, 216};
    public static final int[] stageThumbIds = {219, 220, 221, 222};
    public static final int[] comicAnimIds = {59, 60, 61, 62};
    /**
     * Pairs with chapterFrameIds by index. Each frame code is the image code plus 1, so index 2
     * gives 81 here and 82 there.
     */
    public static final int[] chapterImageIds = {77, 79, 81, 83};
    public static final int[] codesZ = {674, 675, 676, 677};
    public static final int[] chapterFrameIds = {78, 80, 82, 84};
    public static final int[] stageFigureAnimIds = {26, 27, 28, 29};
    /**
     * Four pairs of signed numbers. Every second element is negative, -25 in the first two pairs
     * and -20 in the last two.
     */
    public static final int[][] offsetPairs = {{50, -25}, {60, -25}, {50, -20}, {70, -20}};
    /**
     * The rows hold 5, 5, 5 and 4 codes, so the last row has no index 4. Together the rows cover
     * 325 through 343 once each, 19 codes in all.
     */
    public static final int[][] skillIconIds = {{325, 326, 339, 336, 332}, {327, 341, 329, 343, 334}, {337, 330, 328, 338, 342}, {340, 335, 331, 333}};
    /**
     * Four rows of number pairs, with 5, 5, 5 and 4 pairs. This is the same row-length pattern as
     * skillIconIds, so the same two indices are in range for both tables.
     */
    public static final int[][][] triple = {{{43, 23}, {41, 209}, {201, 83}, {339, 163}, {523, 202}}, {{229, 45}, {390, 47}, {113, 233}, {312, 236}, {523, 234}}, {{57, 100}, {271, 34}, {187, 303}, {373, 240}, {553, 148}}, {{6, 200}, {204, 132}, {406, 132}, {590, 132}}};
    /**
     * Five rows of four consecutive codes each. For example, row 1 runs from 344 to 347.
     */
    public static final int[][] quadIds = {{2, 3, 4, 5}, {344, 345, 346, 347}, {388, 389, 390, 391}, {248, 249, 250, 251}, {264, 265, 266, 267}};
    /**
     * Twelve codes, the same count as the rows of comboIds. The first entry is 0.
     */
    public static final int[] juiceTypes = {0, 50, 58, 38, 41, 72, 40, 90, 19, 67, 48, 10};
    /**
     * The values skip 6, so this maps positions 0 to 6 onto indices 0 to 5 and 7. It has the same
     * length, 7, as blitzSoundIds and codesIUp.
     */
    public static final int[] indexH = {0, 1, 2, 3, 4, 5, 7};
    /**
     * Seven consecutive codes, 8 to 14. Because codesIUp has the same length as indexH, an index
     * into indexH also fits here.
     */
    public static final int[] codesIUp = {8, 9, 10, 11, 12, 13, 14};
    /**
     * Skips 18, so these four codes are 16, 17, 19 and 20, not a continuous run.
     */
    public static final int[] codesJUp = {16, 17, 19, 20};
    public static final int[] codesKUp = {21, 22, 23, 24};
    public static final int[] codesLUp = {26, 27, 28, 29, 30};
    public static final int[] codesMUp = {32, 33, 34, 35};
    /**
     * None of these six codes appears in codesIUp, codesJUp, codesKUp, codesLUp or codesMUp. Four
     * of them, 15, 18, 25 and 31, fill exactly the gaps that those arrays leave between 8 and 35.
     */
    public static final int[] comboTypes = {6, 15, 18, 25, 31, 36};
    public static final int[] bananaTypes = {46, 47, 48};
    /**
     * Five rows of four consecutive sound codes. Row r ends one below swordHitSoundIds[r]; for
     * example, row 0 ends at 55 and swordHitSoundIds[0] is 56.
     */
    public static final int[][] slashSoundIds = {{52, 53, 54, 55}, {72, 73, 74, 75}, {23, 24, 25, 26}, {39, 40, 41, 42}, {44, 45, 46, 47}};
    /**
     * Nine entries. Indices 0 to 3 all give 15, and from index 4 the value rises by one per index,
     * so index 6 gives 18 and index 8 gives 20.
     */
    public static final int[] comboSoundIds = {15, 15, 15, 15, 16, 17, 18, 19, 20};
    /**
     * Seven entries, the same length as indexH. Indices 0 and 1 both give 3, and from index 2 the
     * value is the index plus 2, so index 5 gives 7.
     */
    public static final int[] blitzSoundIds = {3, 3, 4, 5, 6, 7, 8};
    public static final int[] codesS = {68, 69, 70};
    /**
     * Each entry is one above the last entry of the matching slashSoundIds row: 55 + 1 = 56, 75 +
     * 1 = 76, 26 + 1 = 27, 42 + 1 = 43 and 47 + 1 = 48.
     */
    public static final int[] swordHitSoundIds = {56, 76, 27, 43, 48};
    /**
     * Five consecutive codes, 32 to 36.
     */
    public static final int[] fruitCutSoundIds = {32, 33, 34, 35, 36};
    public static final int[] lifeSoundIds = {0, 1, 2};
    public static final int[] codesWUp = {30, 31};
    public static final int[] stageClearComicAnimIds = {32, 33, 34, 35};
    /**
     * A one-element array that createDefault reads at index 0. Because the field is private,
     * createDefault is the only way its key leaves this class.
     */
    private static final int[] defaultKey = {515};
    /**
     * A one-element array holding a single ten-character string. In that string, each digit
     * character sits at the index equal to its value, so charAt(7) is '7'.
     */
    private static final String[] digitChars = {"0123456789"};
    public static final int[] codesYUp = {562, 637, 320};
    public static final int[] characterBackgroundIds = {41, 42, 43, 44};
    public static final int[] codesAA = {311, 312, 313};
    /**
     * Eight values, each two apart, from 95 to 109.
     */
    public static final int[] evenCodesAB = {95, 97, 99, 101, 103, 105, 107, 109};
    /**
     * Eight values. From index 1 on, each entry is one below the matching evenCodesAB entry; for
     * example, index 3 gives 100 here and 101 there. Index 0 breaks the pattern with 93, against
     * 95 in evenCodesAB.
     */
    public static final int[] oddCodesAC = {93, 96, 98, 100, 102, 104, 106, 108};
    /**
     * Eight entries with repeats: 434 sits at slots 0 and 6, and 435 at slots 2 and 7. A reverse
     * lookup from code to slot is therefore ambiguous for those codes.
     */
    public static final int[] cutInIconIds = {434, 438, 435, 439, 436, 437, 434, 435};
    /**
     * Scratch buffer reused by randomName. Its contents are only valid between a clear and the
     * following toString inside that method.
     */
    static StringBuffer textBuffer = new StringBuffer();
    /**
     * Thirteen short tip strings about play. Callers should index by length and not by a fixed
     * count.
     */
    public static final String[] itemDescriptions = {"切割彩蛋可增加一次抽奖机会", "击中元宝会奖励金钱", "香蕉是涨分利器，注意别漏掉", "三道刀光的武器更容易暴击", "切中物体的中心部位能产生暴击", "炸弹会减少怒气，注意回避", "不同的人物能力不同", "大块物体能在短时间内反复切割", "清屏卡不会引爆炸弹", "一关内，时间卡只能使用一次", "想得高分，注意多发动连击", "人物碎片只能在抽奖中得到", "多积累人物碎片能提高角色能力"};

    // mode 0 builds a name from the male given names, any other mode from the female ones
    public static String randomName(Random rng, int mode) {
        // Pool of surnames, one chosen uniformly per call. Most entries are one character, and one
        // entry is two characters long.
        String[] surnames = {"\u767d", "\u6bd5", "\u535e", "\u8521", "\u66f9", "\u5c91", "\u5e38", "\u8f66", "\u9648",
                "\u6210", "\u7a0b", "\u6c60", "\u9093", "\u4e01", "\u8303", "\u65b9", "\u6a0a", "\u8d39", "\u51af",
                "\u7b26", "\u5085", "\u7518", "\u9ad8", "\u845b", "\u9f9a", "\u53e4", "\u5173", "\u90ed", "\u97e9",
                "\u4f55", "\u8d3a", "\u6d2a", "\u4faf", "\u80e1", "\u534e", "\u9ec4", "\u970d", "\u59ec", "\u7b80",
                "\u6c5f", "\u59dc", "\u848b", "\u91d1", "\u5eb7", "\u67ef", "\u5b54", "\u8d56", "\u90ce", "\u4e50",
                "\u96f7", "\u9ece", "\u674e", "\u8fde", "\u5ec9", "\u6881", "\u5ed6", "\u6797", "\u51cc", "\u5218",
                "\u67f3", "\u9f99", "\u5362", "\u9c81", "\u9646", "\u8def", "\u5415", "\u7f57", "\u9a86", "\u9a6c",
                "\u6885", "\u5b5f", "\u83ab", "\u6bcd", "\u7a46", "\u502a", "\u5b81", "\u6b27", "\u533a", "\u6f58",
                "\u5f6d", "\u84b2", "\u76ae", "\u9f50", "\u621a", "\u94b1", "\u5f3a", "\u79e6", "\u4e18", "\u90b1",
                "\u9976", "\u4efb", "\u6c88", "\u76db", "\u65bd", "\u77f3", "\u65f6", "\u53f2", "\u53f8\u5f92",
                "\u82cf", "\u5b59", "\u8c2d", "\u6c64", "\u5510", "\u9676", "\u7530", "\u7ae5", "\u6d82", "\u738b",
                "\u5371", "\u97e6", "\u536b", "\u9b4f", "\u6e29", "\u6587", "\u7fc1", "\u5deb", "\u90ac", "\u5434",
                "\u4f0d", "\u6b66", "\u5e2d", "\u590f", "\u8427", "\u8c22", "\u8f9b", "\u90a2", "\u5f90", "\u8bb8",
                "\u859b", "\u4e25", "\u989c", "\u6768", "\u53f6", "\u6613", "\u6bb7", "\u5c24", "\u4e8e", "\u4f59",
                "\u4fde", "\u865e", "\u5143", "\u8881", "\u5cb3", "\u4e91", "\u66fe", "\u8a79", "\u5f20", "\u7ae0",
                "\u8d75", "\u90d1", "\u949f", "\u5468", "\u90b9", "\u6731", "\u891a", "\u5e84", "\u5353"};
        // Pool used only for the mode 0 result. Some entries occur twice, so each of those is
        // drawn twice as often as a single entry.
        String[] prefixes = {"\u4e9a\u4f26", "\u4e9a\u4f2f", "\u4e9a\u4f2f\u62c9\u7f55", "\u4e9a\u5f53",
                "\u827e\u5fb7\u91cc\u5b89", "\u827e\u767b", "\u827e\u4e39", "\u963f\u5c14\u74e6",
                "\u4e9a\u5386\u514b\u65af", "\u4e9a\u5386\u5c71\u5927", "\u827e\u4f26", "\u827e\u4f2f\u7279",
                "\u963f\u5c14\u5f17\u96f7\u5fb7", "\u5b89\u5fb7\u9c81", "\u5b89\u8fea", "\u5b89\u683c\u65af",
                "\u5b89\u4e1c\u5c3c", "\u963f\u6ce2\u7f57", "\u963f\u8bfa\u5fb7", "\u4e9a\u745f",
                "\u5965\u53e4\u65af\u7279", "\u5965\u65af\u6c40", "\u672c", "\u672c\u6770\u660e", "\u4f2f\u7279",
                "\u672c\u68ee", "\u6bd4\u5c14", "\u6bd4\u5229", "\u5e03\u83b1\u514b", "\u9c8d\u4f2f", "\u9c8d\u6bd4",
                "\u5e03\u62c9\u5fb7", "\u5e03\u5170\u767b", "\u5e03\u5170\u7279", "\u5e03\u4f26\u7279",
                "\u5e03\u8d56\u6069", "\u5e03\u6717", "\u5e03\u9c81\u65af", "\u8fe6\u52d2", "\u5361\u6885\u4f26",
                "\u5361\u5c14", "\u5361\u6d1b\u65af", "\u51ef\u91cc", "\u5361\u65af\u5e15", "\u585e\u897f",
                "\u67e5\u5c14\u65af", "\u91c7\u5c3c", "\u514b\u91cc\u65af", "\u514b\u91cc\u65af\u8482\u5b89",
                "\u514b\u91cc\u65af\u591a\u592b", "\u514b\u62c9\u514b", "\u67ef\u5229\u5f17", "\u79d1\u8fea",
                "\u79d1\u5c14", "\u79d1\u6797", "\u79d1\u5179\u83ab", "\u4e39\u5c3c\u5c14", "\u4e39\u5c3c",
                "\u8fbe\u5c14\u6587", "\u5927\u536b", "\u4e39\u5c3c\u65af", "\u5fb7\u91cc\u514b", "\u72c4\u514b",
                "\u5510\u7eb3\u5fb7", "\u9053\u683c\u62c9\u65af", "\u675c\u514b", "\u8fea\u4f26", "\u57c3\u8fea",
                "\u57c3\u5fb7\u52a0", "\u7231\u8fea\u751f", "\u827e\u5fb7\u8499", "\u7231\u5fb7\u534e",
                "\u827e\u5fb7\u6587", "\u4ee5\u5229\u4e9a", "\u827e\u7565\u7279", "\u57c3\u5c14\u7ef4\u65af",
                "\u57c3\u91cc\u514b", "\u4f0a\u6851", "\u67f3\u771f", "\u57c3\u6587", "\u798f\u7279",
                "\u5f17\u5170\u514b\u601d", "\u5f17\u5170\u514b", "\u5bcc\u5170\u514b\u6797", "\u5f17\u745e\u5fb7",
                "\u52a0\u767e\u5229", "\u52a0\u6bd4", "\u52a0\u83f2\u5c14\u5fb7", "\u52a0\u91cc", "\u52a0\u6587",
                "\u6770\u5f17\u91cc", "\u4e54\u6cbb", "\u57fa\u8bfa", "\u683c\u6797", "\u683c\u6797\u987f",
                "\u6c49\u514b", "\u54c8\u5e1d", "\u54c8\u91cc\u68ee", "\u54c8\u5229", "\u6d77\u987f", "\u4ea8\u5229",
                "\u5e0c\u5c14\u987f", "\u96e8\u679c", "\u970d\u534e\u5fb7", "\u4ea8\u5229", "\u4f0a\u6069",
                "\u4f0a\u683c\u7eb3\u8328", "\u4f0a\u51e1", "\u827e\u8428\u514b", "\u4ee5\u8d5b\u4e9a",
                "\u827e\u585e\u4e9a", "\u6770\u514b", "\u6770\u514b\u900a", "\u96c5\u5404\u5e03", "\u8a79\u59c6\u58eb",
                "\u8a79\u68ee", "\u6770\u4f0a", "\u6770\u5f17\u745e", "\u6770\u7f57\u59c6", "\u6770\u745e",
                "\u6770\u897f", "\u5409\u59c6", "\u5409\u7c73", "\u4e54", "\u7ea6\u7ff0", "\u7ea6\u7ff0\u5c3c",
                "\u4e54\u7eb3\u68ee", "\u4e54\u4e39", "\u7ea6\u745f\u592b", "\u7ea6\u4e66\u4e9a", "\u8d3e\u65af\u6c40",
                "\u51ef\u65af", "\u80af", "\u80af\u5c3c\u8fea", "\u80af\u5c3c\u65af", "\u80af\u5c3c", "\u51ef\u6587",
                "\u51ef\u5c14", "\u5170\u65af", "\u62c9\u91cc", "\u52b3\u4f26\u7279", "\u52b3\u4f26\u65af",
                "\u5229\u5b89\u5fb7\u5c14", "\u674e", "\u96f7\u6b27", "\u96f7\u7eb3\u5fb7", "\u5229\u5965\u6ce2\u7279",
                "\u83b1\u65af\u5229", "\u52b3\u4f26", "\u52b3\u745e", "\u52b3\u745e\u6069", "\u8def\u6613\u65af",
                "\u5362\u514b", "\u8def\u52a0", "\u9a6c\u5e93\u65af", "\u9a6c\u897f", "\u9a6c\u514b",
                "\u9a6c\u79d1\u65af", "\u9a6c\u5c14\u65af", "\u9a6c\u6b47\u5c14", "\u9a6c\u4e01", "\u9a6c\u6587",
                "\u6885\u68ee", "\u9a6c\u4fee", "\u9a6c\u514b\u65af", "\u8fc8\u514b\u5c14", "\u7c73\u5947",
                "\u9ea6\u514b", "\u7eb3\u6492\u5c3c\u5c14", "\u5c3c\u5c14", "\u5c3c\u5c14\u68ee",
                "\u5c3c\u53e4\u62c9\u65af", "\u5c3c\u514b", "\u8bfa\u4e9a", "\u8bfa\u66fc", "\u5965\u5229\u5f17",
                "\u5965\u65af\u5361", "\u6b27\u6587", "\u5e15\u7279\u91cc\u514b", "\u6d3e\u7fe0\u514b", "\u4fdd\u7f57",
                "\u5f7c\u5f97", "\u83f2\u5229\u666e", "\u83f2\u6bd4", "\u6606\u5ef7", "\u5170\u5fb7\u5c14",
                "\u4f26\u9053\u592b", "\u5170\u8fea", "\u96f7", "\u5217\u5f97", "\u96f7\u514b\u65af",
                "\u7406\u67e5\u5fb7", "\u91cc\u5947", "\u8d56\u5229", "\u745e\u5229", "\u7f57\u4f2f\u7279",
                "\u7f57\u5bbe", "\u7f57\u5bbe\u900a", "\u9c81\u5bbe\u900a", "\u6d1b\u514b", "\u7f57\u6770",
                "\u7f57\u7eb3\u5fb7", "\u7f57\u6587", "\u7f57\u4f0a", "\u8d56\u5b89", "\u8428\u59c6", "\u5c71\u59c6",
                "\u8428\u7c73", "\u585e\u7f2a\u5c14", "\u65af\u8003\u7279", "\u8096\u6069", "\u897f\u5fb7\u5c3c",
                "\u897f\u8499", "\u6240\u7f57\u95e8", "\u65af\u5e15\u514b", "\u65af\u5bbe\u585e", "\u65af\u6d3e\u514b",
                "\u65af\u5766\u5229", "\u53f2\u8482\u592b", "\u53f2\u8482\u6587", "\u65af\u56fe\u4e9a\u7279",
                "\u7279\u4f26\u65af", "\u7279\u91cc", "\u6cf0\u5fb7", "\u6258\u9a6c\u65af", "\u63d0\u59c6",
                "\u8482\u83ab\u897f", "\u6258\u5fb7", "\u6c64\u7c73", "\u6c64\u59c6", "\u6258\u9a6c\u65af",
                "\u6258\u5c3c", "\u6cf0\u52d2", "\u5965\u7279\u66fc", "\u5c24\u5229\u585e\u65af", "\u8303",
                "\u5f17\u6069", "\u5f17\u519c", "\u7ef4\u514b\u591a", "\u6587\u68ee\u7279", "\u534e\u7eb3",
                "\u6c83\u4f26", "\u97e6\u6069", "\u536b\u65af\u7406", "\u5a01\u5ec9", "\u5a01\u5229", "\u7ef4\u5229",
                "\u624e\u514b", "\u5723\u624e\u8fe6\u5229"};
        // Pool used for every mode except 0. Like prefixes, it holds some repeated entries, which
        // makes those more likely to be drawn.
        String[] givenNames = {"\u963f\u6bd4\u76d6\u5c14", "\u827e\u6bd4", "\u827e\u8fbe", "\u963f\u5fb7\u83b1\u5fb7",
                "\u827e\u5fb7\u7433", "\u827e\u4e3d\u838e", "\u827e\u7c73", "\u7231\u4e3d\u4e1d",
                "\u827e\u4e3d\u897f\u5a05", "\u827e\u7433\u5a1c", "\u827e\u8389\u68ee", "\u827e\u8389\u838e",
                "\u7231\u4e3d\u4e1d\u5a05", "\u963f\u66fc\u8fbe", "\u827e\u7f8e", "\u5b89\u4f2f",
                "\u5b89\u5fb7\u8389\u4e9a", "\u5b89\u742a", "\u5b89\u5409\u62c9", "\u5b89\u5409\u8389\u4e9a",
                "\u5b89\u5409\u8389\u5a1c", "\u5b89", "\u5b89\u5a1c", "\u5b89\u59ae", "\u5b89\u5c3c\u5854",
                "\u827e\u8389\u5c14", "\u963f\u666e\u91cc\u5c14", "\u827e\u8bb8\u8389", "\u963f\u4ec0\u5229",
                "\u827e\u5e0c\u793c", "\u6b27\u854a", "\u963f\u7ef4\u5a03", "\u7b06\u7b06\u62c9", "\u82ad\u6bd4",
                "\u8d1d\u4e9a\u7279", "\u8d1d\u57fa", "\u8d1d\u62c9", "\u8d1d\u65af", "\u8d1d\u8482",
                "\u5e03\u5170\u5947", "\u90a6\u59ae", "\u5e03\u4f26\u8fbe", "\u5e03\u83b1\u5b89\u5a1c",
                "\u5e03\u5170\u59ae", "\u5e03\u5217\u5854\u5c3c", "\u5361\u7c73\u5c14", "\u83b0\u8482\u4e1d",
                "\u574e\u8482", "\u5361\u745e\u5a1c", "\u5361\u95e8", "\u51ef\u7f57\u5c14", "\u5361\u7f57\u7433",
                "\u51ef\u4e3d", "\u51ef\u8389", "\u5361\u6851\u5fb7\u62c9", "\u51ef\u897f", "\u51ef\u745f\u7433",
                "\u51ef\u831c", "\u5207\u5c14\u897f", "\u6c99\u7433", "\u590f\u6d1b\u7279", "\u5207\u8389",
                "\u96ea\u8389\u5c14", "\u514b\u6d1b\u4f0a", "\u514b\u8389\u4e1d", "\u514b\u91cc\u65af\u6c40",
                "\u514b\u91cc\u65af\u8482", "\u8f9b\u8fea", "\u514b\u83b1\u5c14", "\u514b\u52b3\u8fea\u5a05",
                "\u514b\u83b1\u95e8\u7279", "\u514b\u52b3\u745e\u4e1d", "\u5eb7\u59ae", "\u5eb7\u65af\u5766\u65af",
                "\u79d1\u62c9", "\u79d1\u745e\u6069", "\u6234\u831c", "\u8fbe\u8299\u59ae", "\u8fbe\u831c",
                "\u6234\u592b", "\u9edb\u6bd4", "\u9edb\u535a\u62c9", "\u9edb\u5e03\u62c9", "\u9edb\u7c73",
                "\u9edb\u5b89\u5a1c", "\u5fb7\u6d1b\u4e3d\u4e1d", "\u5802\u5a1c", "\u591a\u62c9", "\u6843\u745e\u4e1d",
                "\u4f0a\u8fea\u4e1d", "\u4f0a\u8fea\u8428", "\u4f0a\u83b1\u6069", "\u57c3\u8389\u8bfa",
                "\u4f0a\u4e3d\u838e\u767d", "\u57c3\u62c9", "\u7231\u4f26", "\u827e\u8389", "\u827e\u7c73\u745e\u8fbe",
                "\u827e\u7c73\u4e3d", "\u827e\u739b", "\u4f0a\u59ae\u5fb7", "\u57c3\u5c14\u838e", "\u57c3\u8389\u5361",
                "\u7231\u65af\u7279\u5c14", "\u7231\u4e1d\u7279", "\u5c24\u675c\u62c9", "\u4f0a\u5a03", "\u4f0a\u8299",
                "\u4f0a\u592b\u6797", "\u82ac\u59ae", "\u8d39\u6021", "\u83f2\u5965\u7eb3", "\u798f\u7f57\u62c9",
                "\u5f17\u7f57\u4f26\u4e1d", "\u5f17\u90ce\u897f\u4e1d", "\u5f17\u91cc\u8fbe", "\u5409\u5a1c",
                "\u5409\u8389\u5b89", "\u683c\u62c9\u8482\u4e1d", "\u683c\u7f57\u745e\u5a05", "\u683c\u745e\u4e1d",
                "\u683c\u745e\u4e1d", "\u683c\u745e\u5854", "\u683c\u6e29\u591a\u7433", "\u6c49\u5a1c", "\u6d77\u8389",
                "\u8d6b\u67cf", "\u6d77\u4f26\u5a1c", "\u6d77\u4f26", "\u6c49\u7eb3", "\u6d77\u8482",
                "\u5e0c\u62c9\u91cc", "\u5e0c\u62c9\u854a", "\u5e0c\u62c9\u8389", "\u82f1\u683c\u4e3d\u5fb7",
                "\u4f0a\u838e\u8d1d\u62c9", "\u7231\u6c99\u62c9", "\u827e\u7433", "\u827e\u4e3d\u4e1d", "\u827e\u7ef4",
                "\u6770\u594e\u7433", "\u8a79\u7c73", "\u7b80", "\u73cd\u59ae\u7279", "\u8d3e\u65af\u654f",
                "\u59ec\u6069", "\u73cd\u5a1c", "\u8a79\u59ae\u5f17", "\u8a79\u59ae", "\u6770\u897f\u5361",
                "\u6770\u897f", "\u59ec\u5c14", "\u743c", "\u4e54\u5b89\u5a1c", "\u4e54\u65af\u6797",
                "\u4e54\u8389\u57c3\u7279", "\u7ea6\u745f\u82ac", "\u4e54\u831c", "\u4e54\u4f0a", "\u4e54\u4f0a\u65af",
                "\u6731\u8fea\u4e1d", "\u6731\u8482", "\u6731\u8389\u5a05", "\u6731\u8389\u5b89\u5a1c", "\u6731\u8389",
                "\u6731\u6069", "\u51ef\u7433", "\u5361\u745e\u8fbe", "\u51ef\u745f\u7433", "\u51ef\u897f",
                "\u5361\u8482", "\u5361\u7279\u91cc\u5a1c", "\u51ef", "\u51ef\u62c9", "\u51ef\u8389",
                "\u51ef\u5c14\u897f", "\u7279\u91cc\u5a1c", "\u57fa\u8482", "\u83b1\u745e\u62c9", "\u857e\u897f",
                "\u52b3\u62c9", "\u7f57\u5170", "\u52b3\u4f26", "\u8389\u5a1c", "\u8389\u8fea\u5a05", "\u8389\u83b2",
                "\u8389\u8389", "\u7433\u8fbe", "\u7433\u8d5b", "\u4e3d\u838e", "\u8389\u5179", "\u6d1b\u62c9",
                "\u7f57\u7433", "\u8def\u6613\u838e", "\u8def\u6613\u4e1d", "\u9732\u897f\u5a05", "\u9732\u831c",
                "\u9732\u897f\u59ae", "\u9732\u9732", "\u8389\u8fea\u5a05", "\u8389\u8482\u4e9a", "\u6797\u6069",
                "\u6885\u5e03\u5c14", "\u739b\u4f69\u5c14", "\u9a6c\u5fb7\u7433", "\u739b\u59ec", "\u739b\u7c73",
                "\u66fc\u8fbe", "\u66fc\u8fea", "\u739b\u683c\u4e3d\u7279", "\u739b\u4e3d\u4e9a", "\u739b\u91cc\u7433",
                "\u739b\u4e3d\u83b2", "\u739b\u4e3d\u7433", "\u739b\u838e", "\u6885\u7ef4\u4e1d", "\u739b\u4e3d",
                "\u739b\u8482\u5c14\u8fbe", "\u83ab\u7433", "\u6885\u7ef4\u4e1d", "\u739b\u514b\u8f9b", "\u6885",
                "\u6885\u7c73", "\u6885\u7518", "\u6885\u7433\u8fbe", "\u6885\u5229\u838e", "\u7f8e\u6d1b\u8482",
                "\u9ed8\u897f\u8fea\u4e1d", "\u6885\u745e\u72c4\u65af", "\u7c73\u5a05", "\u7c73\u6b47\u5c14",
                "\u7c73\u8389", "\u7c73\u5170\u8fbe", "\u7c73\u91cc\u4e9a\u59c6", "\u7c73\u5a05", "\u8309\u8389",
                "\u83ab\u5c3c\u5361", "\u6469\u5c14\u6839", "\u6469\u6839", "\u5357\u831c", "\u5a1c\u5854\u8389",
                "\u5a1c\u5854\u838e", "\u59ae\u53ef", "\u5c3c\u57fa\u5854", "\u5c3c\u5a1c", "\u5a1c\u62c9",
                "\u8bfa\u62c9", "\u8bfa\u739b", "\u5c3c\u8fea\u4e9a", "\u5965\u7433\u5a1c", "\u5965\u5229\u7ef4\u4e9a",
                "\u5965\u83f2\u8389\u5a05", "\u5e15\u6885\u62c9", "\u5e15\u7279\u4e3d\u590f", "\u82ad\u8fea",
                "\u4fdd\u62c9", "\u6ce2\u7433", "\u73c0\u5c14", "\u5e15\u59ec", "\u83f2\u6d1b\u7c73\u5a1c",
                "\u83f2\u6bd4", "\u83f2\u4e3d\u4e1d", "\u6ce2\u8389", "\u666e\u91cc\u897f\u62c9", "\u6606\u8482\u5a1c",
                "\u96f7\u5207\u5c14", "\u4e3d\u8d1d\u5361", "\u745e\u52a0\u5a1c", "\u4e3d\u5854", "\u7f57\u4e1d",
                "\u6d1b\u514b\u8428\u59ae", "\u9732\u4e1d", "\u8428\u5e03\u4e3d\u5a1c", "\u8428\u8389",
                "\u6851\u5fb7\u62c9", "\u8428\u66fc\u838e", "\u8428\u7c73", "\u6851\u5fb7\u62c9", "\u6851\u8fea",
                "\u838e\u62c9", "\u8428\u74e6\u7eb3", "\u8428\u74e6\u5a1c", "\u65af\u4f73\u4e3d", "\u65af\u5609\u4e3d",
                "\u585e\u5c14\u739b", "\u585e\u7433\u5a1c", "\u585e\u4e3d\u5a1c", "\u838e\u4f26", "\u5e0c\u62c9",
                "\u96ea\u8389", "\u96ea\u4e3d", "\u65af\u83b1\u745e", "\u897f\u5c14\u7ef4\u4e9a", "\u7d22\u5c3c\u4e9a",
                "\u7d22\u83f2\u5a05", "\u4e1d\u5854\u831c", "\u4e1d\u7279\u62c9", "\u65af\u8482\u82ac\u59ae", "\u82cf",
                "\u8428\u59ae", "\u82cf\u73ca", "\u5854\u739b\u62c9", "\u82d4\u7c73", "\u5854\u838e",
                "\u7279\u8389\u8428", "\u82d4\u4e1d", "\u8482\u51e1\u59ae", "\u8482\u5a1c", "\u68e0\u96c5",
                "\u4e1c\u59ae\u4e9a", "\u7279\u857e\u897f", "\u5384\u4f11\u62c9", "\u6e29\u59ae\u838e",
                "\u7ef4\u7eb3\u65af", "\u7ef4\u62c9", "\u7ef4\u59ec", "\u7ef4\u591a\u5229\u4e9a",
                "\u7ef4\u5c14\u8389\u7279", "\u7ef4\u5409\u59ae\u4e9a", "\u7ef4\u8fbe", "\u8587\u8587\u5b89",
                "\u65fa\u8fbe", "\u6e29\u8482", "\u60e0\u7279\u5c3c", "\u97e6\u6069", "\u6e29\u59ae",
                "\u5c24\u5170\u8fbe", "\u4f0a\u8587\u7279", "\u4f0a\u6e29\u59ae", "\u838e\u62c9", "\u585e\u5c14\u8fbe",
                "\u4f50\u4f0a", "\u5353\u62c9"};
        // All three indices are drawn on every call, whatever the mode, so each call advances rng
        // exactly three times. With a seeded Random, the sequence of later draws therefore does
        // not depend on the mode. Each nextInt result lies in 0 to length minus 1, so no index can
        // go out of bounds.
        int sIdx = rng.nextInt(surnames.length);
        int pIdx = rng.nextInt(prefixes.length);
        int gIdx = rng.nextInt(givenNames.length);
        // Empties the shared buffer so that text left by an earlier call cannot end up at the
        // front of this name.
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(prefixes[pIdx]);
        // Casts 183 to a char, giving U+00B7, which is placed between the first part and the
        // surname. For example, prefixes[0] followed by it and surnames[0] makes the mode 0
        // result.
        textBuffer.append((char)183);
        textBuffer.append(surnames[sIdx]);
        // toString copies the current text into a new String. Clearing the buffer on the next line
        // therefore leaves first unchanged.
        String first = textBuffer.toString();
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(givenNames[gIdx]);
        textBuffer.append((char)183);
        // Reuses sIdx, so both candidate names end with the same surname and differ only in their
        // first part.
        textBuffer.append(surnames[sIdx]);
        String last = textBuffer.toString();
        // Both strings are always built, but only one is returned. A mode of 0 gives the prefix
        // form, and any other value, including negative ones, gives the givenNames form.
        return mode != 0 ? last : first;
    }

    /**
     * Returns the same string object on each call, read from digitChars[0].
     */
    public static String getDigits() {
        return digitChars[0];
    }

    /** Fewer particles and splashes on slow devices. */
    public static boolean lowEffects = false;
    /** While set, effects stop moving. */
    public static boolean paused = false;
    /** Title image of the pre-level page, by chapter (zhunbeiUI...). */
    public static final int[] slotImageIds = {678, 679, 680, 681};
    /** str_cn.bin indexes of the characters' names and of their stats text. */
    public static final int[] characterNameIds = {100, 101, 102, 103, 104, 105};
    /**
     * Each entry is the matching characterNameIds entry plus 10, so index 2 gives 102 there and
     * 112 here.
     */
    public static final int[] characterDescriptionIds = {110, 111, 112, 113, 114, 115};
}
