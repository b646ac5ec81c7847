/*
 * First-run naming page: the player picks a gender in a two-icon grid, gets a random name for it,
 * can roll another or type one, then confirms. The confirm button posts 10016, which calls
 * startLoadingPage with this page as the NameCallback. onSuccess stores the name and gender, marks
 * the player as returning, saves and claims the daily reward, while onError closes the popup. The
 * name text lives in both name and nameLabel.name, and generateName and NameConfirmListener always
 * set the two together.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.common.callback.NameCallback;
import cn.zx.android.client.engine.GameEvent;
import cn.zx.android.client.engine.GActivity;
import cn.zx.android.client.engine.io.DataReader;

import com.umeng.analytics.game.UMGameAgent;

import java.io.IOException;
import java.util.Random;

public final class NamePage extends GamePage implements NameCallback {
   String name = "";
   /**
    * Loaded once in the constructor; NameConfirmListener rejects any name containing one of these.
    */
   String[] tabooWords = new String[0];
   GameEvent openMsg = null;
   GameEvent dialogMsg = null;
   GameEvent refreshMsg = null;
   GameEvent selectMsg = null;
   cn.zx.android.client.engine.ui.Button confirmButton = null;
   cn.zx.android.client.engine.ui.Backdrop headerNode = null;
   cn.zx.android.client.engine.ui.GridList genderGrid = null;
   cn.zx.android.client.engine.ui.Button nameFrame = null;
   cn.zx.android.client.engine.ui.Button cancelButton = null;
   NameLabel nameLabel = null;
   cn.zx.android.client.engine.ui.Panel backgroundNode = null;
   /**
    * Shared random source for every generated name.
    */
   Random random = new Random();

   public NamePage() {
      // Words that a chosen player name must not contain.
      DataReader reader = new DataReader("taboo.bin");

      try {
         // taboo.bin holds a word count followed by that many strings; a read failure is printed
         // and construction carries on.
         this.tabooWords = new String[reader.readInt()];

         for(int wordIndex = 0; wordIndex < this.tabooWords.length; ++wordIndex) {
            this.tabooWords[wordIndex] = reader.readString();
         }
      } catch (IOException ex) {
         ex.printStackTrace();
      }

   }

   public static String filterName(String raw) {
      // Keeps only the first line that wrapText returns for width 200.
      return NinjaGameView.getInstance().display.graphics.wrapText(raw, 200)[0];
   }

   @Override
   public final void onSuccess() {
      // The popup is hidden, paused and released before the player data is written.
      hide(this.popup);
      this.popup.onPause();
      this.popup = null;
      NinjaGameView.gameData.name = this.name;
      // Gender is the index selected in the grid at confirmation time.
      NinjaGameView.gameData.gender = this.genderGrid.getSelectedIndex();
      NinjaGameView.hasPlayedBefore = true;
      UMGameAgent.onEvent(GActivity.getInstance(), "起名注册");
      NinjaGameView.getInstance().saveGame();
      this.onPause();
      NinjaGameView.getInstance().claimDailyReward();
   }

   @Override
   public final void handleEvent(int msgId, Object[] payload) {
      super.handleEvent(msgId, payload);
      switch(msgId) {
         // Confirm: hand over to startLoadingPage, passing this page as the callback.
         case 10016:
            this.startLoadingPage(this);
            return;
         case 10017:
            // Name frame tapped: open the text dialog on the Android UI thread.
            GActivity.getInstance().runOnUiThread(new NameDialogTask(this));
            return;
         // 10018 (refresh area) and 10019 (gender grid) both roll a new name for the currently
         // selected gender.
         case 10018:
            this.generateName(this.random, this.genderGrid.getSelectedIndex());
            return;
         case 10019:
            this.generateName(this.random, this.genderGrid.getSelectedIndex());
      }

   }

   protected final void generateName(Random random, int gender) {
      // Names come from NinjaData.randomName for the given gender index, and the result goes to
      // both the stored and the displayed name.
      String generatedName = NinjaData.randomName(random, gender);
      this.name = this.nameLabel.name = generatedName;
   }

   @Override
   public final void onError(Object[] payload) {
      // payload[0] is an Integer code; 1 and 2 both close the popup, and any other code leaves it
      // open.
      switch(((Integer)payload[0]).intValue()) {
         case 1:
            hide(this.popup);
            this.popup.onPause();
            this.popup = null;
            break;
         case 2:
            hide(this.popup);
            this.popup.onPause();
            this.popup = null;
            break;
         default:
      }
   }

   @Override
   public final void buildBackground() {
      // These ids must match handleEvent's cases; buildForeground attaches them as click events,
      // so this has to run first.
      this.openMsg = GameEvent.create(this, 10016, null);
      this.dialogMsg = GameEvent.create(this, 10017, new Object[0]);
      this.refreshMsg = GameEvent.create(this, 10018, new Object[0]);
      this.selectMsg = GameEvent.create(this, 10019, new Object[0]);
   }

   @Override
   public final void buildForeground() {
      this.headerNode = new cn.zx.android.client.engine.ui.Backdrop();
      this.headerNode.setStyle(10);
      this.backgroundNode = new cn.zx.android.client.engine.ui.Panel();
      this.backgroundNode.renderer = new cn.zx.android.client.engine.ui.ImageRenderer(this.backgroundNode, NinjaGameView.getSprite(670));
      this.confirmButton = new cn.zx.android.client.engine.ui.Button();
      this.confirmButton.renderer = cn.zx.android.client.engine.ui.ButtonSkin.create(this.confirmButton, 2, NinjaData.imageNames[671]);
      this.confirmButton.setOnClick(this.openMsg);
      this.nameFrame = new cn.zx.android.client.engine.ui.Button();
      this.nameLabel = new NameLabel(this, this.nameFrame);
      this.nameFrame.renderer = this.nameLabel;
      this.nameFrame.setOnClick(this.dialogMsg);
      this.genderGrid = new cn.zx.android.client.engine.ui.GridList(2, 0, 120, 102, 2);
      this.genderGrid.renderer = new IconGridNode(this, this.genderGrid);
      this.genderGrid.setOnClick(this.selectMsg);
      this.cancelButton = new cn.zx.android.client.engine.ui.Button();
      // Built without a renderer; buildUi gives it a 74 by 74 area, and a tap there posts
      // refreshMsg.
      this.cancelButton.renderer = null;
      this.cancelButton.setOnClick(this.refreshMsg);
      // The selection is reset before the first name is generated, so the initial name matches the
      // initial gender.
      this.genderGrid.resetSelection();
      this.generateName(this.random, this.genderGrid.getSelectedIndex());
   }

   @Override
   public final void onLeave() {
   }

   @Override
   public final void buildUi() {
      this.addComponent(this.headerNode, 0, 0);
      this.addComponent(this.backgroundNode, NinjaGameView.getInstance().screenSize.width / 2 - this.backgroundNode.bounds.size.width / 2, NinjaGameView.getInstance().screenSize.height / 2 - this.backgroundNode.bounds.size.height / 2);
      this.addComponent(this.genderGrid, NinjaGameView.getInstance().screenSize.width / 2 - this.genderGrid.bounds.size.width / 2, NinjaGameView.getInstance().screenSize.height - 300);
      // Controls are centred horizontally and stacked from the bottom: the grid at height - 300,
      // the name at height - 180 and confirm at height - 100.
      this.addComponent(this.nameFrame, NinjaGameView.getInstance().screenSize.width / 2 - this.nameFrame.bounds.size.width / 2, NinjaGameView.getInstance().screenSize.height - 180);
      // The refresh area sits 10 px right of the name frame: on a 720 px wide screen the 230 px
      // frame spans 245 to 475, so the area starts at x 485.
      this.addComponent(this.cancelButton, NinjaGameView.getInstance().screenSize.width / 2 + this.nameFrame.bounds.size.width / 2 + 10, NinjaGameView.getInstance().screenSize.height - 200, 74, 74);
      this.addComponent(this.confirmButton, NinjaGameView.getInstance().screenSize.width / 2 - this.confirmButton.bounds.size.width / 2, NinjaGameView.getInstance().screenSize.height - 100);
   }
}
