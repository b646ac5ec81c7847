/*
 * Handles the OK button of the name dialog. The typed text becomes the page's name only if it has
 * at least 2 characters and, after filterName, contains no taboo word. Otherwise a message is
 * shown and the name is replaced with a random one for the selected gender.
 */
package cn.rendafen.project.ninjia.ui.page;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.rendafen.project.ninjia.NinjaGameView;

final class NameConfirmListener implements DialogInterface.OnClickListener {
   final NameDialogTask owner;
   private final EditText nameInput;

   NameConfirmListener(NameDialogTask owner, EditText nameInput) {
      this.owner = owner;
      this.nameInput = nameInput;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String name = this.nameInput.getText().toString();
      // The 2-character minimum is checked on the raw text, before filterName is applied.
      if(name != null && name.length() >= 2) {
         name = NamePage.filterName(name);
         NamePage page = this.owner.owner;
         boolean tabooMatch = false;
         String[] words = page.tabooWords;

         for (String word : words) {
            // A taboo word anywhere in the name rejects it, not only an exact match.
            if (name.equals(word) || name.contains(word)) {
               tabooMatch = true;
               break;
            }
         }

         if(tabooMatch) {
            NamePage.showMessage(NinjaGameView.getString(187));
            page.generateName(page.random, page.genderGrid.getSelectedIndex());
         } else {
            // Sets both the page's stored name and the label's displayed name.
            page.name = page.nameLabel.name = name;
         }
      } else {
         NamePage.showMessage(NinjaGameView.getString(188));
         NamePage page = this.owner.owner;
         page.generateName(page.random, page.genderGrid.getSelectedIndex());
      }

   }
}
