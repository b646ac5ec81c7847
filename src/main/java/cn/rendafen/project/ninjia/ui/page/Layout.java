package cn.rendafen.project.ninjia.ui.page;

/**
 * Fixed places of the page widgets on the 800x480 design surface: x, y, width and height of each
 * rectangle the pages hand to addComponent.
 */
final class Layout {
    // shop (ModeSelectScene): preview over a one-row grid of five 130x94 cells (8 px padding), tab arrows at its right
    static final int PREVIEW_X = 10, PREVIEW_Y = 76, PREVIEW_WIDTH = 480, PREVIEW_HEIGHT = 180;
    static final int GRID_X = 2, GRID_Y = 256, GRID_WIDTH = 666, GRID_HEIGHT = 110;
    static final int FIRST_TAB_X = 674, FIRST_TAB_Y = 271, FIRST_TAB_WIDTH = 60, FIRST_TAB_HEIGHT = 80;
    static final int SECOND_TAB_X = 736, SECOND_TAB_Y = 271, SECOND_TAB_WIDTH = 60, SECOND_TAB_HEIGHT = 80;
    static final int HINT_X = 10, HINT_Y = 360, HINT_WIDTH = 482, HINT_HEIGHT = 120;
    static final int BANNER_X = -1, BANNER_Y = 0, BANNER_WIDTH = 168, BANNER_HEIGHT = 74;
    static final int ACTION_X = 520, ACTION_Y = 392, ACTION_WIDTH = 126, ACTION_HEIGHT = 81;
    static final int BACK_X = 670, BACK_Y = 410, BACK_WIDTH = 118, BACK_HEIGHT = 60;

    // pause menu (SaveSlotPage): the four bars come in from the right, below, above and left
    static final int continueX = 688, continueY = 100, continueWidth = 102, continueHeight = 101;
    static final int newGameX = 688, newGameY = 370, newGameWidth = 102, newGameHeight = 101;
    static final int soundX = 10, soundY = 100, soundWidth = 102, soundHeight = 101;
    static final int confirmX = 10, confirmY = 370, confirmWidth = 102, confirmHeight = 101;

    // pre-level page (PromoPanel)
    static final int backgroundX = 0, backgroundY = 0, backgroundWidth = 800, backgroundHeight = 480;
    static final int tierX = 295, tierY = 182, tierWidth = 210, tierHeight = 115;
    static final int closeX = 470, closeY = 410, closeWidth = 219, closeHeight = 62;

    // dialogs (ConfirmDialog, TimeCardPage)
    static final int dialogX = 200, dialogY = 120, dialogWidth = 400, dialogHeight = 240;
    static final int okX = 290, okY = 330, okWidth = 106, okHeight = 59;
    static final int cancelX = 404, cancelY = 330, cancelWidth = 106, cancelHeight = 59;

    // skill cut-in (StartScreen): the logo slides in from the right edge, the heart settles at start*
    static final int logoX = 800, logoY = 0, logoWidth = 400, logoHeight = 480;
    static final int startX = 60, startY = 110, startWidth = 281, startHeight = 265;

    // result pages (LevelSelectPage, StageEndPage): plate centred, buttons in a row below it
    static final int stageEndBackgroundX = 166, stageEndBackgroundY = 40, stageEndBackgroundWidth = 468, stageEndBackgroundHeight = 348;
    static final int stageEndPrimaryX = 200, stageEndPrimaryY = 405, stageEndPrimaryWidth = 103, stageEndPrimaryHeight = 53;
    static final int stageEndSecondaryX = 349, stageEndSecondaryY = 405, stageEndSecondaryWidth = 103, stageEndSecondaryHeight = 53;
    static final int stageEndLevelX = 498, stageEndLevelY = 405, stageEndLevelWidth = 103, stageEndLevelHeight = 53;
    static final int LEVEL_HEADER_X = 200, LEVEL_HEADER_Y = 405, LEVEL_HEADER_WIDTH = 103, LEVEL_HEADER_HEIGHT = 53;
    static final int LEVEL_HEADER_ANCHOR_X = 200, LEVEL_HEADER_ANCHOR_Y = 405, LEVEL_HEADER_ANCHOR_WIDTH = 103, LEVEL_HEADER_ANCHOR_HEIGHT = 53;
    static final int RESULT_SECONDARY_X = 349, RESULT_SECONDARY_Y = 405, RESULT_SECONDARY_WIDTH = 103, RESULT_SECONDARY_HEIGHT = 53;
    static final int LEVEL_LIST_X = 166, LEVEL_LIST_Y = 40, LEVEL_LIST_WIDTH = 468, LEVEL_LIST_HEIGHT = 348;
    static final int LEVEL_INFO_BAR_X = 498, LEVEL_INFO_BAR_Y = 398;

    // loading overlay (OverlayPage): the whole surface
    static final int OVERLAY_X = 0, OVERLAY_Y = 0, OVERLAY_WIDTH = 800, OVERLAY_HEIGHT = 480;

    private Layout() {
    }
}
