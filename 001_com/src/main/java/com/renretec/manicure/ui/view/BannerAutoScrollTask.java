/*
 * Moves a BannerView's pager forward one page, then reposts itself on the shared static handler
 * every 3000 ms for as long as the banner's scrolling flag stays set.
 */
package com.renretec.manicure.ui.view;

class BannerAutoScrollTask implements Runnable {
    final BannerView bannerView;

    BannerAutoScrollTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        if (this.bannerView.viewPager != null) {
            if ((this.bannerView.scrolling)
                    && (this.bannerView.viewPager != null)) {
                if (this.bannerView.viewPager.getAdapter().getCount() > 0) {
                    try {
                        // The index wraps around: with 4 pages, current item 3 gives (3+1)%4 = 0,
                        // so the banner returns to the first page.
                        int ciIdx = (this.bannerView.viewPager
                                .getCurrentItem() + 1)
                                % this.bannerView.viewPager.getAdapter()
                                        .getCount();
                        this.bannerView.viewPager.setCurrentItem(ciIdx, true);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // The task reposts even when the adapter is empty, so the loop keeps polling until
                // scrolling is cleared.
                BannerView.handler.postDelayed(bannerView.autoScrollTask,
                        3000L);
            }
        }
    }
}
