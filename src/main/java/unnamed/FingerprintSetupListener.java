/*
 * Reacts to fingerprint events for LockShowChoiceActivity. When the reported finger index matches
 * the stored one, it opens a secure element connection whose callbacks go to SeConnectionListener,
 * which sets the default card. Failures vibrate the device, and the other events only change the
 * status text, which both listeners share with the activity.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.dralelor.zpay.activity.LockShowChoiceActivity;
import com.talletia.utils.str.StringUtils;

public final class FingerprintSetupListener extends MainThreadCallback
{
    LockShowChoiceActivity activity;
    private Vibrator vibrator;
    
    public FingerprintSetupListener(LockShowChoiceActivity act)
    {
        activity = act;
    }
    
    @Override
    public final void onProgress(int index) 
    {
        // finger_id is read as "index;other" and must split into exactly two parts. With "3;x",
        // index 3 opens the connection and index 4 does nothing. A missing or differently shaped
        // value shows finger_verify_backdoor_msg, and a non-numeric first part makes
        // Integer.valueOf throw.
        String fingerId = (String) AppPrefs.get2("finger_id", null);
        
        if (StringUtils.isEmpty(fingerId) == false && fingerId.split(";").length == 2)
        {
            if (index == Integer.valueOf(fingerId.split(";")[0]))
            {
                LockShowChoiceActivity.getStatusText(activity).setText("校验成功，开始设置默认卡...");
                // The connection arrives later in SeConnectionListener, which may keep or replace
                // this reference.
                activity.seConnection = SEConnectionFactory.getSEConnection(activity.getApplicationContext(), null,
                        new SeConnectionListener(this));
            }
        }
        else {
            LockShowChoiceActivity.getStatusText(activity).setText(activity.getString(R.string.finger_verify_backdoor_msg));
        }
    }
    
    @Override
    public final void onFailed()
    {
        if (vibrator == null)
        {
            // The vibrator service is looked up on the first failure and reused afterwards.
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(500);
    }

    @Override
    public final void onCancelled()
    {   
    }

    @Override
    public final void onFinished()
    {
        LockShowChoiceActivity.getStatusText(activity).setText("指纹Cancel");
    }

    @Override
    public final void onStarted()
    {
        LockShowChoiceActivity.getStatusText(activity).setText("指纹不匹配");
    }
}
