/*
 * Shows each PhotoGallery as a GalleryListItemView wired to the click listener, reusing recycled
 * views, and plays scale3 only on rows further down than any shown before.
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
import pl.obsalix.rmf24.model.PhotoGallery;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.GalleryListItemView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

/**
 * Array adapter for list of galleries that makes it accessed by {@link ListView}
 *
 */
public class GalleryListArrayAdapter extends ArrayAdapter<PhotoGallery>
{
    private int _lastMaxPosition;

    protected IElementViewClick _clickInterface;

    public GalleryListArrayAdapter(Context context, List<PhotoGallery> objects,final IElementViewClick clickInterface)
    {
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PhotoGallery item = getItem(position);

        BaseElementView itemView = (BaseElementView)convertView;

        Animation a = null;
        if (convertView == null)
        {
            itemView = new GalleryListItemView(getContext(), null, item, this._clickInterface);
        }
        else
        {
            itemView.setExtraData(item);
        }

        // _lastMaxPosition starts at 0 and only grows, so row 0 never animates and rows scrolled
        // back into view do not replay it. Example: after rows 0 to 5 are shown, rows 1 to 5 have
        // animated, and showing row 3 again plays nothing.
        if (position > this._lastMaxPosition)
        {
            a = AnimationUtils.loadAnimation(getContext(), R.anim.scale3);
        }

        if (a != null)
            itemView.startAnimation(a);

        this._lastMaxPosition = Math.max(this._lastMaxPosition, position);

        return itemView;
    }

}
