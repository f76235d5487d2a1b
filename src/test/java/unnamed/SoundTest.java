/*
 * Drives the sound-pay screen from the home grid through three cases: listening started while the
 * licence check refuses the app, tone results fed straight to the screen's UI runnable, and a
 * screen-off broadcast. openSoundPay creates the paying user, keeps it in user for building the
 * expected page URL, and returns the opened screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dralelor.zpay.activity.SoundActivity;
import com.dralelor.zpay.view.RippleBackground;
import com.priberio.settings.Static_Var;
import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Sound pay: the screen from the home grid, listening behind the SDK's licence, a tone's page. */
public class SoundTest extends AppTest {

    private Map<String, Object> user;

    private SoundActivity openSoundPay() {
        user = payer("13800000005", true);
        // Index 1 of the home grid must open SoundActivity, or the cast below fails.
        item(R.id.grid_view, 1);
        return (SoundActivity) screen();
    }

    @Test
    public void listeningIsRefusedAtTheLicence() throws Exception {
        SoundActivity sound = openSoundPay();
        RippleBackground ripple = view(R.id.ripple_anim);
        click(R.id.toggle_playing);
        // Waits for the playing flag, so the licence result and the view states are read only
        // after listening has started.
        until(() -> sound.playing);
        assertFalse("the licence server refused the app", Static_Var.isWork);
        assertFalse(ripple.isRunning());
        assertTrue("the page shows", sound.findViewById(R.id.webview).isShown());
        assertEquals("missing toneId", toast());
    }

    @Test
    public void aToneTakenBehindTheCheckOpensItsPage() {
        SoundActivity sound = openSoundPay();
        HashMap<String, String> tone = new HashMap<>();
        tone.put("id", "T1001");
        // The runnable is run directly on the test thread, with a receiver thread built around the
        // screen, instead of waiting for a real tone.
        new SoundUiRunnable(new SoundReceiverThread(sound), tone).run();
        settle();
        WebView page = (WebView) sound.findViewById(R.id.webview);
        // T1001 loads a fixed offers page; T1002 below loads the lucky-money page with the user's
        // customerNo and the tone id.
        assertEquals("https://shop.example/offers/today.html", shadowOf(page).getLastLoadedUrl());
        tone.put("id", "T1002");
        new SoundUiRunnable(new SoundReceiverThread(sound), tone).run();
        settle();
        assertEquals("https://www.paysite.example/luckymoney/moa/lucky.action?customerNo=" + user.get("customerNo")
                + "&toneId=T1002", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void screenOffStopsListening() throws Exception {
        SoundActivity sound = openSoundPay();
        // The receiver is registered before the broadcast, since the screen-off intent is only
        // acted on once it is registered.
        SoundActivity.registerScreenOffReceiver(sound);
        ((RippleBackground) view(R.id.ripple_anim)).start();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertFalse(((RippleBackground) view(R.id.ripple_anim)).isRunning());
    }
}
