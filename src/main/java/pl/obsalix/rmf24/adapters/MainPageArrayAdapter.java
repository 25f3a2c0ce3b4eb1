/*
 * Builds rows for mixed ElementData items through ListViewElementsFactory, with one view type per
 * element type. New views in the first five positions slide in from alternating sides, and other
 * rows play scale3 on first reaching a position further down than any before.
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
import pl.obsalix.rmf24.factories.ListViewElementsFactory;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

/**
 * Array adapter for list of elements, covers all different views that can be added
 *
 */
public class MainPageArrayAdapter extends ArrayAdapter<ElementData>
{
    private int _lastMaxPosition;

    protected IElementViewClick _clickInterface;

    public MainPageArrayAdapter(Context context, List<ElementData> objects,final IElementViewClick clickInterface)
    {
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ElementData item = getItem(position);

        BaseElementView itemView = (BaseElementView)convertView;

        Animation a = null;
        if (convertView == null)
        {
            itemView = ListViewElementsFactory.getListElementView(item, getContext(), null, this._clickInterface);
        }
        else
        {
            // Views are only recycled within the same view type, so the recycled view matches the
            // item's element type and can take it through setData.
            itemView.setData(item);
        }

        // Even positions load push_right_in and odd ones push_left_in; recycled views at these
        // positions go on to the scale3 check.
        if(convertView == null && position < 5)
        {
            if(position % 2 == 0)
            {
                a = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
            }
            else
            {
                a = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            }
        }
        else if (position > this._lastMaxPosition)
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
        ElementData data = getItem(position);

        // Element type values are shifted to start at 0; the list view requires each result to lie
        // from 0 to getViewTypeCount() - 1, so getValue must return 1 to 11.
        return data.getElementType().getValue() - 1;
    }

    @Override
    public int getViewTypeCount()
    {
        return 11;
    }
}
