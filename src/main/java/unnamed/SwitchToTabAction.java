/*
 * Callback whose event moves the main pager to page index 2 without animation; the fragment's
 * activity must be a MainActivity, or the cast throws.
 */
package unnamed;

import com.dralelor.zpay.activity.MainActivity;

final class SwitchToTabAction extends PayAuthAction {
   private HomeFragment2 fragment;

   SwitchToTabAction(HomeFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onEvent() {
      MainActivity activity = (MainActivity)this.fragment.activity;
      activity.getContentFragment().pager.setCurrentItem(2, false);
   }
}
