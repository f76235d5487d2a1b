/*
 * A PayAuthAction whose event opens the bank card list screen from the given fragment's activity.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.BankCardListActivity;

final class BankCardListAction extends PayAuthAction {
   private HomeFragment2 fragment;

   BankCardListAction(HomeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onEvent() {
      this.fragment.activity.startActivity(new Intent(this.fragment.activity, BankCardListActivity.class));
   }
}
