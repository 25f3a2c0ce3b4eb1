/*
 * Stand-in for android-parallax-listview (ParallaxListView), which no registry serves.
 * Only the members the app calls: the parallax view becomes the first header and moves at half
 * the scroll speed, so the list slides over it.
 */
package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ParallaxListView extends ListView implements AbsListView.OnScrollListener {

    private FrameLayout _header;
    private View _parallaxView;
    private OnScrollListener _scrollListener;

    public ParallaxListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setParallaxView(View view) {
        if (_header == null) {
            _header = new FrameLayout(getContext());
            addHeaderView(_header);
        }
        _header.removeAllViews();
        _header.addView(view);
        _parallaxView = view;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        _scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (_scrollListener != null)
            _scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (_parallaxView != null && first == 0 && _header.getParent() != null)
            _parallaxView.setTranslationY(-_header.getTop() / 2f);
        if (_scrollListener != null)
            _scrollListener.onScroll(view, first, visible, total);
    }
}
