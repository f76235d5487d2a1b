/*
 * Shows a password strength icon at the right end of a TextView, recomputed after every change in
 * a PassGuardEdit, and keeps the resulting level for getLevel.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

public final class PasswordStrengthWatcher implements TextWatcher {
    private Activity activity;
    private PassGuardEdit passGuardEdit;  
    
    private TextView textView_1;
    private int level = 0;

    public PasswordStrengthWatcher(Activity hostActivity, PassGuardEdit pwdEdit, TextView textView) {
        this.activity = hostActivity;
        this.passGuardEdit = pwdEdit;
        this.textView_1 = textView;
    }

    public final int getLevel() {
        return this.level;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Object icon;
        // The first entry of getPassLevel decides the case. Levels 2 and 3 drop to 1 when
        // getOutput3 is below 6; e.g. level 3 with output 4 gives level 1 and the weak icon.
        this.level = this.passGuardEdit.getPassLevel()[0];
        switch (this.level) {
            case 2:
                // below 6 the level drops to weak
                if (this.passGuardEdit.getOutput3() < 6) {
                    icon = this.activity.getResources().getDrawable(
                            R.drawable.wealk);
                    this.level = 1;
                    break;
                }
                icon = this.activity.getResources().getDrawable(
                        R.drawable.modern);
                break;
            case 3:
                if (this.passGuardEdit.getOutput3() < 6) {
                    icon = this.activity.getResources().getDrawable(
                            R.drawable.wealk);
                    this.level = 1;
                    break;
                }
                icon = this.activity.getResources().getDrawable(
                        R.drawable.strong);
                break;
            // Any other level, such as 0 or 1, shows the weak icon but keeps its reported value.
            default:
                icon = this.activity.getResources().getDrawable(
                		R.drawable.wealk);
                break;
        }
        ((Drawable) icon).setBounds(0, 0, ((Drawable) icon)
                .getMinimumWidth(), ((Drawable) icon)
                .getMinimumHeight());
        // setCompoundDrawables draws with the bounds already set on the drawable, hence setBounds
        // to its minimum size first; with empty bounds the icon would not show.
        this.textView_1.setCompoundDrawables(null, null, (Drawable) icon,
                null);
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
            int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s,
            int start, int before, int count) {
    }
}
