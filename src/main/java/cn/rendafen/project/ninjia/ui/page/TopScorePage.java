/*
 * Pages through an array of score records, five rows at a time, on a board that is also the paging
 * button. Each tap moves firstRow forward by five and wraps to the start once it passes the last
 * record. RankingBoard reads firstRow, records and scoreOf on every draw, so the rows change on
 * the next paint after a tap.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.score.ScoreRecord;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Backdrop;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Panel;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * Ranking: the given records, best first, on the ranking board 422 paihangbangdiban with its
 * header 423. Each row (424) shows the rank (medals 427-429 for the first three, digits 430 after),
 * the name and the score: the total when index is -1, else the score of that stage. The player's
 * own record is drawn in yellow. Five rows show at a time; a tap on the board shows the next five.
 * Exit (285) closes the page.
 */
public final class TopScorePage extends GamePage {

    static final int ROWS_SHOWN = 5;

    final ScoreRecord[] records;
    /**
     * -1 selects the total; any other value is an index into each record's scores array and must
     * be within its bounds.
     */
    final int index;
    /**
     * Array index of the record in the first visible row; it only ever takes multiples of five.
     */
    int firstRow = 0;
    Backdrop shade = null;
    Button board = null;
    Button exitButton = null;

    public TopScorePage(ScoreRecord[] records, int index) {
        this.records = records;
        this.index = index;
    }

    final int scoreOf(ScoreRecord record) {
        return this.index < 0 ? record.total : record.scores[this.index];
    }

    @Override
    public final void handleEvent(int eventId, Object[] args) {
        super.handleEvent(eventId, args);
        if (eventId == 10016) {
            // With 12 records firstRow goes 0, 5, 10 and then back to 0, because 15 is past the
            // end; with no records it stays at 0.
            this.firstRow += ROWS_SHOWN;
            if (this.firstRow >= this.records.length) {
                this.firstRow = 0;
            }
        } else if (eventId == 10017) {
            this.onPause();
        }
    }

    @Override
    public final void buildBackground() {
    }

    @Override
    public final void buildForeground() {
        // Reset here so that each time the page is built it starts at the best record.
        this.firstRow = 0;
        this.shade = PageParts.shade(9);
        this.board = new Button();
        this.board.renderer = new RankingBoard(this, this.board);
        this.board.setOnClick(GameEvent.create(this, 10016, null));
        this.exitButton = PageParts.imageButton(285, GameEvent.create(this, 10017, null));
    }

    @Override
    public final void buildUi() {
        PageParts.addBoardWithExit(this, this.shade, this.board, 422, this.exitButton);
    }

    @Override
    public final void onLeave() {
        this.shade = null;
        this.board = null;
        this.exitButton = null;
    }

    static final class RankingBoard extends Renderer {
        final TopScorePage page;
        final NumberText rankDigits;

        RankingBoard(TopScorePage page, Component component) {
            super(component);
            this.page = page;
            this.rankDigits = new NumberText(NinjaGameView.getSprite(430), "0123456789", "0");
        }

        @Override
        public final void draw(Graphics graphics, Component component) {
            int left = component.x + component.offsetX + component.bounds.origin.x;
            int top = component.y + component.offsetY + component.bounds.origin.y;
            int centerX = left + component.bounds.size.width / 2;
            graphics.drawImage(NinjaGameView.getSprite(422), left, top, 20);
            graphics.drawImage(NinjaGameView.getSprite(423), centerX, top + 15, 17);
            Image rowImage = NinjaGameView.getSprite(424);
            int rowLeft = centerX - rowImage.getWidth() / 2;
            graphics.getPaint().setTypeface(null);
            graphics.setTextSize(22);
            // The loop stops after five rows or at the end of the array, so the last page can be
            // short.
            for (int i = 0; i < ROWS_SHOWN && this.page.firstRow + i < this.page.records.length; i++) {
                int rank = this.page.firstRow + i;
                ScoreRecord record = this.page.records[rank];
                int rowTop = top + 95 + i * (rowImage.getHeight() + 5);
                int middle = rowTop + rowImage.getHeight() / 2;
                graphics.drawImage(rowImage, rowLeft, rowTop, 20);
                if (rank < 3) {
                    // The first three ranks use consecutive medal sprites picked by rank; from the
                    // fourth on the rank is drawn as the digits of rank + 1, so array index 5
                    // reads 6.
                    graphics.drawImage(NinjaGameView.getSprite(427 + rank), rowLeft + 40, middle, 3);
                } else {
                    this.rankDigits.setText(String.valueOf(rank + 1));
                    this.rankDigits.draw(graphics, rowLeft + 40, middle, 3);
                }
                // The player's record is found by reference against NinjaGameView.gameData, not by
                // name.
                graphics.setColor(record == NinjaGameView.gameData ? 16776960 : 16777215);
                graphics.drawString(record.name, rowLeft + 90, middle, 6);
                graphics.drawString(String.valueOf(this.page.scoreOf(record)), rowLeft + rowImage.getWidth() - 20, middle, 10);
            }
            // The typeface cleared before the rows is set back to Graphics.defaultTypeface once
            // they are done.
            graphics.getPaint().setTypeface(Graphics.defaultTypeface);
        }
    }
}
