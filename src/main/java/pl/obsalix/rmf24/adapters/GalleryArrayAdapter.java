/*
 * Adapts a list of Photo items for an adapter view, showing each as a GalleryItemView that reports
 * clicks to the given listener.
 */
package pl.obsalix.rmf24.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.obsalix.rmf24.model.Photo;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.GalleryItemView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

public class GalleryArrayAdapter extends ArrayAdapter<Photo>
{
    private int _lastMaxPosition;

    protected IElementViewClick _clickInterface;

    public GalleryArrayAdapter(Context context, List<Photo> objects, final IElementViewClick clickInterface)
    {
        // Resource id 0 is passed because getView builds its own views, so the default inflation
        // is never used.
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Photo item = getItem(position);

        // A recycled view is taken to be a BaseElementView made here; it is refilled through
        // setExtraData instead of being rebuilt.
        BaseElementView itemView = (BaseElementView)convertView;

        if (convertView == null)
        {
            itemView = new GalleryItemView(getContext(), null, item, this._clickInterface);
        }
        else
        {
            itemView.setExtraData(item);
        }

        return itemView;
    }

}
