package com.renretec.manicure.ui.view;

class HorizontalScrollRunnable implements Runnable {

    final SearchHorizontalScrollView scrollView;
    
    HorizontalScrollRunnable(SearchHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // scroll to the end when the tabs are wider than the visible area minus 100 px
        if (scrollView.tabContainer.getWidth() > scrollView.getWidth() - 100 && scrollView.enabled) {
            scrollView.smoothScrollTo(scrollView.tabContainer.getWidth()
                    - (scrollView.getWidth() - 100), 0);
            scrollView.postInvalidate();
        }
    }
}
