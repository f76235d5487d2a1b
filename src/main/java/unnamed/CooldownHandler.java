/*
 * Receives CooldownThread's message 0 on the Looper it was created on and re-enables the button
 * stored in ButtonCooldown; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class CooldownHandler extends Handler{
    @Override
    public final void handleMessage(Message message){
        switch( message.what ){
        case 0:
            if (!ButtonCooldown.button.isEnabled()) {
                ButtonCooldown.button.setEnabled( true );
			}
            break;
        }
    }
}
