/*
 * Resets the page counters of four lists to 0 and requests page 0 of each, in the order all,
 * status 1, status 4, status 6. The status 5 list keeps its page and is not reloaded.
 */
package com.renretec.manicure.ui.activity;

/**
 * Reloads the all, status 1, status 4 and status 6 lists from the first page
 */
class ListResetRunnable implements Runnable {

    final MyCounponListActivity activity;

    ListResetRunnable(MyCounponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.allPage = 0;
        activity.loadOrders(-1, activity.allPage);

        activity.status1Page = 0;
        activity.loadOrders(1, activity.status1Page);

        activity.status4Page = 0;
        activity.loadOrders(4, activity.status4Page);

        activity.status6Page = 0;
        activity.loadOrders(6, activity.status6Page);
    }
}
