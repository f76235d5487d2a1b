/*
 * Text watcher for a password field that clears the field's error after every change, so a
 * validation message disappears as soon as the user edits; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.passguard.PassGuardEdit;

public final class ErrorClearWatcher implements TextWatcher {
   private final PassGuardEdit editText;

   public ErrorClearWatcher(PassGuardEdit editText) {
      this.editText = editText;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      this.editText.setError(null);
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
