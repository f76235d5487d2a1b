/*
 * Keeps the feedback screen in step with its text box after each edit: the counter shows the
 * current length out of 200, and the submit button is enabled only while the text is non-empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelor.zpay.activity.FeedBackActivity;

public final class FeedBackTextWatcher implements TextWatcher
{
    private FeedBackActivity activity;
    
    public FeedBackTextWatcher(FeedBackActivity activitys)
    {
        this.activity = activitys;
    }
    
    public final void afterTextChanged(Editable arg0)
    {
        int len = arg0.length();
        // For a 37-character entry the counter reads "37/200"; this code only displays the 200 and
        // does not limit input.
        FeedBackActivity.getCountView(activity).setText(String.format("%s/200", new Object[] {new StringBuilder(String.valueOf(len)).toString()}));
        if (len > 0)
        {
        	FeedBackActivity.getSubmitButton(activity).setEnabled(true);
        }
        else
        {
        	FeedBackActivity.getSubmitButton(activity).setEnabled(false);
        }
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int count,
        int after)
    {
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
