/*
 * Builds and shows the name-entry dialog; NamePage posts it with runOnUiThread because Android
 * dialogs have to be created on the UI thread. The text field starts with the page's current name,
 * Cancel does nothing, and OK is handled by NameConfirmListener.
 */
package cn.rendafen.project.ninjia.ui.page;

import android.app.AlertDialog;
import android.widget.EditText;

import cn.zx.android.client.engine.GActivity;

final class NameDialogTask implements Runnable {
   final NamePage owner;

   NameDialogTask(NamePage owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      EditText nameInput = new EditText(GActivity.getInstance());
      nameInput.setText(this.owner.name);
      AlertDialog.Builder builder = new AlertDialog.Builder(GActivity.getInstance());
      builder.setTitle("输入名字").setIcon(android.R.drawable.ic_dialog_info).setView(nameInput).setNegativeButton("取消", null);
      builder.setPositiveButton("确定", new NameConfirmListener(this, nameInput));
      builder.show();
   }
}
