/*
 * Builds grid cells for podcasts and reuses old views: a new PodcastView is made only when the
 * grid passes no old view. Otherwise the old view is rebound to the item with setExtraData. The
 * click interface given at construction goes only into newly made views.
 */
package pl.obsalix.rmf24.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.PodcastView;

/**
 * Podcasty jednej kategorii w gridzie.
 */
public class PodcastArrayAdapter extends ArrayAdapter<Podcast>
{
    protected IElementViewClick _clickInterface;

    public PodcastArrayAdapter(Context context, List<Podcast> objects, final IElementViewClick clickInterface)
    {
        // Resource id 0 plays no part in getView here, which builds its views in code.
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Podcast item = getItem(position);

        BaseElementView itemView = (BaseElementView)convertView;

        if (convertView == null)
        {
            itemView = new PodcastView(getContext(), null, item, this._clickInterface);
        }
        else
        {
            itemView.setExtraData(item);
        }

        return itemView;
    }
}
