/*
 * Lists News items, showing the first as a TopNewsCategoryView and every other one as a NewsView,
 * both reporting clicks to the given listener. Recycled views are refilled with setExtraData, and
 * scale3 plays on a row the first time the list reaches a position further down than before.
 */
package pl.obsalix.rmf24.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.NewsView;
import pl.obsalix.rmf24.views.listelements.TopNewsCategoryView;

/**
 * Array adapter for list of news that is used by {@link ListView}
 *
 */
public class NewsCategoryArrayAdapter extends ArrayAdapter<News>
{
    private int _lastMaxPosition;

    protected IElementViewClick _clickInterface;

    public NewsCategoryArrayAdapter(Context context, List<News> objects,final IElementViewClick clickInterface)
    {
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        News item = getItem(position);

        BaseElementView itemView = (BaseElementView)convertView;

        Animation a = null;
        if (convertView == null)
        {
            // Position alone picks the view class, and getItemViewType mirrors this split, so a
            // recycled TopNewsCategoryView is only handed back for position 0.
            if(position==0){
                itemView = new TopNewsCategoryView(getContext(), null, item, this._clickInterface);
            } else {
                itemView = new NewsView(getContext(), null, item, this._clickInterface);
            }

        }
        else
        {
            itemView.setExtraData(item);
        }

        // _lastMaxPosition starts at 0 and only grows, so the top item never animates and
        // scrolling back up replays nothing.
        if (position > this._lastMaxPosition)
        {
            a = AnimationUtils.loadAnimation(getContext(), R.anim.scale3);
        }

        if (a != null)
            itemView.startAnimation(a);

        this._lastMaxPosition = Math.max(this._lastMaxPosition, position);

        return itemView;
    }

    @Override
    public int getItemViewType(int position)
    {
        if(position==0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }
}
