/*
 * Groups the views and child adapters of one post detail page, and position records the page index
 * that RemoveItemRunnable matches when it drops holders.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class PostDetailViewHolder
{
    ImageListAdapter bodyView;
    
    SlideAdapter footerView;
    
    View headerView;
    
    View contentView;
    
    ProgressBar progressBar;
    
    TextView statusText;
    View divider;
    int position;
}
