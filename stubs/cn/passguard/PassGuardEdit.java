package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the secure password keyboard (an outside SDK): an EditText whose text leaves it
 * only encrypted. getOutput1() gives the typed text as Base64 of AES with the key derived from the
 * cipher key (the server's random key), so the server can decrypt and check it. The on-screen
 * keyboard is not drawn: text comes in as typed into the field.
 */
public class PassGuardEdit extends EditText {

    public static final int KEY_NONE_CHAOS = 0;

    public static final int KEY_CHAOS = 1;

    private String cipherKey;
    private String matchRegex;
    private boolean encrypt = true;
    private boolean keyboardShowing;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useNumberPad(boolean numberPad) {
        setInputType(numberPad ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setButtonPress(boolean press) {
    }

    public void setShowPassword(boolean show) {
    }

    public void setReorder(int order) {
    }

    public void setWatchOutside(boolean watch) {
    }

    public void EditTextAlwaysShow(boolean show) {
    }

    /** Only characters that match the regex can be typed. */
    public void setInputRegex(final String regex) {
        InputFilter[] old = getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = (source, start, end, dest, dstart, dend) ->
                source.subSequence(start, end).toString().matches(regex) ? null : "";
        setFilters(filters);
    }

    public void setMatchRegex(String regex) {
        matchRegex = regex;
    }

    /** Whether the typed text matches the match regex. */
    public boolean checkMatch() {
        return matchRegex == null || getText().toString().matches(matchRegex);
    }

    public void initPassGuardKeyBoard() {
        keyboardShowing = false;
    }

    public void StartPassGuardKeyBoard() {
        keyboardShowing = true;
    }

    public void StopPassGuardKeyBoard() {
        keyboardShowing = false;
    }

    public boolean isKeyBoardShowing() {
        return keyboardShowing;
    }

    public void setCipherKey(String key) {
        cipherKey = key;
    }

    public void clear() {
        setText("");
    }

    /** The typed text, encrypted with the cipher key. */
    public String getOutput1() {
        String text = getText().toString();
        if (!encrypt) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("SHA-256").digest(String.valueOf(cipherKey).getBytes("UTF-8")), 16), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The length of the typed text. */
    public int getOutput3() {
        return getText().length();
    }

    /** The strength of the typed text: 1 one kind of character, 2 two kinds, 3 three or more. */
    public int[] getPassLevel() {
        String text = getText().toString();
        int kinds = 0;
        for (String kind : new String[] { ".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^a-zA-Z0-9].*" }) {
            if (text.matches(kind)) {
                kinds++;
            }
        }
        return new int[] { Math.min(kinds, 3) };
    }
}
