/*
 * Advances the fragment's ad pager by one page, then asks the fragment to schedule the next
 * rotation.
 */
package app.home.fragment;

class AutoScrollThread extends Thread {
    final HomeFragment fragment;

    AutoScrollThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adViewPager.setCurrentItem(fragment.adViewPager.getCurrentItem() + 1);
        fragment.scheduleAdRotation();
    }
}
