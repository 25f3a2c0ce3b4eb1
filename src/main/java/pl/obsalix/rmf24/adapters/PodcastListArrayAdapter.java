/*
 * Builds grid cells for podcast categories and reuses old views: a PodcastsListItemView is created
 * only when the grid passes no old view. Otherwise the old view is rebound with setExtraData, and
 * the constructor's click interface goes only to new views.
 */
package pl.obsalix.rmf24.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.obsalix.rmf24.model.PodcastCategory;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.PodcastsListItemView;

/**
 * Kategorie podcastow w gridzie.
 */
public class PodcastListArrayAdapter extends ArrayAdapter<PodcastCategory>
{
    protected IElementViewClick _clickInterface;

    public PodcastListArrayAdapter(Context context, List<PodcastCategory> objects, final IElementViewClick clickInterface)
    {
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PodcastCategory item = getItem(position);

        // The cast holds because this adapter only ever returns PodcastsListItemView cells, which
        // are BaseElementView instances.
        BaseElementView itemView = (BaseElementView)convertView;

        if (convertView == null)
        {
            itemView = new PodcastsListItemView(getContext(), null, item, this._clickInterface);
        }
        else
        {
            itemView.setExtraData(item);
        }

        return itemView;
    }
}
