package com.renretec.manicure.ui;

/**
 * A plain thread that runs the given task.
 */
class PreparePageThread extends Thread {

    PreparePageThread(Runnable run) {
        super(run);
    }
}
