/*
 * Keeps a DivisionEditText's fixed slot array, reached through getChars, in step with edits to the
 * field. Only onTextChanged acts, and it sorts each change into a deletion, a single typed
 * character or a multi-character paste. It then writes into the slots, calls refreshText to
 * redraw, and places the cursor. Slots may hold the divider string, which deletion steps back
 * over.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelor.zpay.view.DivisionEditText;

public final class DivisionTextWatcher
  implements TextWatcher
{
  private DivisionEditText text;

  public DivisionTextWatcher(DivisionEditText editText)
  {
    this.text = editText;
  }

  public DivisionTextWatcher(DivisionEditText editText, byte paramByte)
  {
    this(editText);
  }

  public final void afterTextChanged(Editable s)
  {
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    int charIndex = 0;
    // A call with start, before and count all zero carries no change and is ignored.
    if ((start != 0) || (count != 0) || (before != 0))
    {
      if (s.length() > this.text.length())
      {
        s.subSequence(0, this.text.length());
      }
      else if (s.length() < DivisionEditText.getContentLength(this.text))
      {
        // Deletion: clear the slot at the cursor, stepping back over a divider
        int deleteIndex = this.text.getSelectionStart();
        String deletedChar = DivisionEditText.getChars(this.text)[deleteIndex];
        // Example: with slots [1,2,-,3] and the selection at 2, index 2 holds the divider, so the
        // index drops to 1 and the digit before the divider is cleared.
        if (DivisionEditText.getDivider(this.text).equals(deletedChar))
          deleteIndex--;
        DivisionEditText.getChars(this.text)[deleteIndex] = DivisionEditText.getPlaceholder(this.text);
        DivisionEditText.setCurrentIndex(this.text, deleteIndex);
        // With a divider just before the cleared slot, the cursor goes before it: clearing index 3
        // with a divider at 2 puts the cursor at 2. Otherwise it stays at the cleared index.
        int cursor = (deleteIndex - 1 >= 0) && (DivisionEditText.getDivider(this.text).equals(DivisionEditText.getChars(this.text)[(deleteIndex - 1)])) ? deleteIndex - 1 : deleteIndex;
        DivisionEditText.refreshText(this.text);
        DivisionEditText.setCursor(this.text, cursor);
      }
      else if (count == 1)
      {
        // findInputIndex maps the selection to a slot. A result of -1 means there is no slot, and
        // the keystroke is dropped.
        int inputIndex = DivisionEditText.findInputIndex(this.text, this.text.getSelectionStart());
        if (inputIndex != -1)
        {
          String newText = s.toString();
          if (newText.length() > 0)
          {
            // start and count mark the inserted range in the new text, so this is exactly the one
            // typed character.
            String typedChar = newText.substring(start, start + count);
            DivisionEditText.getChars(this.text)[inputIndex] = typedChar;
            DivisionEditText.refreshText(this.text);
            DivisionEditText.updateCursor(this.text);
          }
        }
      }
      else if (count > 1)
      {
        // Pasted text: place each character into the following slots
        String pasted = s.toString().substring(start, start + count);
        int pastedLength = pasted.length();
        // The search begins pastedLength minus one before the selection. Example: 3 pasted
        // characters with the selection at 5 search from 3, then 4, then 5.
        int searchIndex = this.text.getSelectionStart() - pastedLength + 1;
        while (charIndex < pasted.length())
        {
          int slot = DivisionEditText.findInputIndex(this.text, searchIndex);
          searchIndex++;
          // searchIndex advances even when no slot is found, so that character is skipped rather
          // than retried.
          if (slot != -1)
          {
            DivisionEditText.getChars(this.text)[slot] = ""+pasted.charAt(charIndex);
            DivisionEditText.refreshText(this.text);
            DivisionEditText.updateCursor(this.text);
          }
          charIndex++;
        }
      }
    }
  }
}
