/*
 * Stand-in for com.baoyz.pullrefreshlayout (PullRefreshLayout), which no registry serves.
 * Only the members the app calls. The pull gesture is AndroidX SwipeRefreshLayout's.
 */
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }
}
