/*
 * PayAuthAction whose event opens the withdraw screen from the given fragment's activity.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.WithdrawActivity;

final class WithdrawAction extends PayAuthAction {
   private HomeFragment2 fragment;

   WithdrawAction(HomeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onEvent() {
      this.fragment.activity.startActivity(new Intent(this.fragment.activity, WithdrawActivity.class));
   }
}
