package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.utils.str.StringUtils;

import java.util.regex.Pattern;

/**
 * Clears the hint on every edit. Asks the server to check the account once the text reads as a
 * mobile number or an e-mail address (not at a shorter number on the way, whose reply would clear
 * the field as an unknown account).
 */
public final class AccountTextWatcher
    implements TextWatcher
{

    private ApiClient callback;
    private TextView hintView;

    public AccountTextWatcher(Context context, TextView textview, EditText edittext, ApiClient apiclient)
    {
        hintView = textview;
        callback = apiclient;
    }

    public final void afterTextChanged(Editable editable)
    {
        hintView.setText("");
        if(!FormatUtils.isEmpty(editable.toString()))
        {
            try
            {
                // The round trip through Long drops leading zeros before the phone check, e.g.
                // "013800138000" is checked as "13800138000". The request still sends the raw
                // text. Non-digits, or values beyond the Long range, throw and fall to the e-mail
                // branch.
                if(StringUtils.isMobileNO((new StringBuilder()).append(Long.valueOf(Long.parseLong(editable.toString()))).toString()))
                {
                    RequestParams requestparams = new RequestParams();
                    requestparams.put("userId", editable.toString());
                    requestparams.setRequestUri("checkAcc.app");
                    callback.sendRequest(requestparams);
                }
            }
            catch(Exception exception)
            {
                // Not a number: check the account only if the input looks like an e-mail address
                String s = editable.toString();
                boolean flag;
                // Texts of four characters or fewer are never treated as an address.
                if(!FormatUtils.isEmpty(s) && s.length() > 4)
                    flag = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(s).matches();
                else
                    flag = false;
                if(flag)
                {
                    RequestParams requestparams1 = new RequestParams();
                    requestparams1.put("userId", editable.toString());
                    requestparams1.setRequestUri("checkAcc.app");
                    callback.sendRequest(requestparams1);
                }
            }
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        hintView.setText("");
    }
}
