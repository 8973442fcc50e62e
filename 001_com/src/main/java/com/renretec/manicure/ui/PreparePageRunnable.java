/*
 * Runnable that has the owning GuideLoadTask's page show its own guidePages list.
 */
package com.renretec.manicure.ui;

class PreparePageRunnable implements Runnable {

    final GuideLoadTask owner;

    PreparePageRunnable(GuideLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.page.showGuidePages(this.owner.page.guidePages);
    }
}
