package com.renretec.manicure.ui;

/**
 * A plain thread that runs the given task and holds the page for it.
 */
class PreparePageThread extends Thread {

    final PreparePage3 page;

    PreparePageThread(PreparePage3 page, Runnable run) {
        super(run);
        this.page = page;
    }
}
