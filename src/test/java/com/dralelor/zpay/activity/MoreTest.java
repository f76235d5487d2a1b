/*
 * Checks the avatar change on the personal-information page and the More page's update check,
 * about page, help and feedback. accountTab returns the user's server map, so the avatar test
 * follows the uploaded URL from that map to the server's file store and then to the drawable shown
 * on screen.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.qrcode.scan.R;

import java.util.Map;

import org.junit.Test;


/** The account page's personal information with the avatar, and More: update, about, help, feedback. */
public class MoreTest extends WalletUiTest {

    /**
     * Taps a picture source; the camera or gallery stand-in answers as the host would start it
     * (the host cannot hand results of implicit intents back yet).
     */
    @Test
    public void avatarFromCameraAndGalleryIsUploadedAndShown() {
        Map<String, Object> account = accountTab(true);
        click(R.id.layout_account_user_info);
        assertEquals("138****0001", text(R.id.account_text));
        assertEquals("1101**********0011", text(R.id.phone_text));
        click(R.id.personal_image_layout);
        click(R.id.photo_camera);
        assertTrue(screen() instanceof PersonalInformation);
        String first = (String) account.get("avatarURL");
        // The file key is whatever follows /files/ in the avatar URL (the marker itself is 7
        // characters); the URL serves as the failure message.
        assertTrue(first, server.files.containsKey(first.substring(first.indexOf("/files/") + 7)));
        Drawable shown = ((ImageView) view(R.id.personal_image)).getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        // -1 means the drawable was built from the loaded picture and not from a resource, such as
        // a default image.
        assertEquals(-1, shadowOf(shown).getCreatedFromResId());
        click(R.id.personal_image_layout);
        click(R.id.photo_gallery);
        // A second upload, from the gallery, must store a new URL.
        assertNotEquals(first, account.get("avatarURL"));
    }

    @Test
    public void updateCheckAboutAndHelp() {
        accountTab(true);
        click(R.id.layout_more);
        click(R.id.version_update);
        // With no newer version the check shows the more_about_his toast; once update.version is
        // set to 2.0, the next check shows a dialog that names that version.
        assertEquals(app().getString(R.string.more_about_his), toast());
        server.settings.setProperty("update.version", "2.0");
        click(R.id.version_update);
        assertTrue(shown(), shown().contains("2.0"));
        // The update dialog is dismissed before the next entry is clicked.
        click(R.id.btn_cancel_recharge);
        click(R.id.about_us);
        assertEquals("V1.0", text(R.id.tv_version));
        back();
        click(R.id.help_center);
        assertTrue(screen() instanceof AgreementActivity);
        WebView page = view(R.id.wb_bank_agreement);
        // Help loads a bundled page; the URL is read from the web view shadow's last loaded URL.
        assertEquals("file:///android_asset/html/help/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() {
        accountTab(true);
        click(R.id.layout_more);
        click(R.id.suggestion);
        // Submit starts disabled while the text is empty.
        assertFalse(view(R.id.bt_feedback_submit).isEnabled());
        type(R.id.et_feedback_content, "Please add a dark theme");
        // The counter shows the typed length out of 200: the sentence has 23 characters.
        assertEquals("23/200", text(R.id.tv_feedback_num));
        click(R.id.bt_feedback_submit);
        assertTrue(screen() instanceof MoreActivity);
        assertEquals("意见反馈成功", toast());
    }
}
