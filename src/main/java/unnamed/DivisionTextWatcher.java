package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelor.zpay.view.DivisionEditText;

public final class DivisionTextWatcher
  implements TextWatcher
{
  private DivisionEditText text;

  public DivisionTextWatcher(DivisionEditText paramDivisionEditText)
  {
    this.text = paramDivisionEditText;
  }

  public DivisionTextWatcher(DivisionEditText paramDivisionEditText, byte paramByte)
  {
    this(paramDivisionEditText);
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    int i1 = 0;
    if ((paramInt1 != 0) || (paramInt3 != 0) || (paramInt2 != 0))
    {
      if (paramCharSequence.length() > this.text.length())
      {
        paramCharSequence.subSequence(0, this.text.length());
      }
      else if (paramCharSequence.length() < DivisionEditText.getContentLength(this.text))
      {
        // Deletion: clear the slot at the cursor, stepping back over a divider
        int j = this.text.getSelectionStart();
        String str2 = DivisionEditText.getChars(this.text)[j];
        if (DivisionEditText.getDivider(this.text).equals(str2))
          j--;
        DivisionEditText.getChars(this.text)[j] = DivisionEditText.getPlaceholder(this.text);
        DivisionEditText.setCurrentIndex(this.text, j);
        int i = (j - 1 >= 0) && (DivisionEditText.getDivider(this.text).equals(DivisionEditText.getChars(this.text)[(j - 1)])) ? j - 1 : j;
        DivisionEditText.refreshText(this.text);
        DivisionEditText.setCursor(this.text, i);
      }
      else if (paramInt3 == 1)
      {
        int m = DivisionEditText.findInputIndex(this.text, this.text.getSelectionStart());
        if (m != -1)
        {
          String str1 = paramCharSequence.toString();
          if (str1.length() > 0)
          {
            String str3 = str1.substring(paramInt1, paramInt1 + paramInt3);
            DivisionEditText.getChars(this.text)[m] = str3;
            DivisionEditText.refreshText(this.text);
            DivisionEditText.updateCursor(this.text);
          }
        }
      }
      else if (paramInt3 > 1)
      {
        // Pasted text: place each character into the following slots
        String str4 = paramCharSequence.toString().substring(paramInt1, paramInt1 + paramInt3);
        int k = str4.length();
        int n = this.text.getSelectionStart() - k + 1;
        while (i1 < str4.length())
        {
          int i2 = DivisionEditText.findInputIndex(this.text, n);
          n++;
          if (i2 != -1)
          {
            DivisionEditText.getChars(this.text)[i2] = ""+str4.charAt(i1);
            DivisionEditText.refreshText(this.text);
            DivisionEditText.updateCursor(this.text);
          }
          i1++;
        }
      }
    }
  }
}
