/*
 * Builds list rows for ElementData items through ListViewElementsFactory, sorted into three view
 * types: hot news header, big news and everything else. Freshly created views among the first four
 * positions slide in from alternating sides. Other rows play scale3 the first time the list
 * reaches a position further down.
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
import pl.obsalix.rmf24.misc.ElementDataType;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

public class HotLineArrayAdapter extends ArrayAdapter<ElementData>
{
    private int _lastMaxPosition;

    protected IElementViewClick _clickInterface;

    public HotLineArrayAdapter(Context context, List<ElementData> objects,final IElementViewClick clickInterface)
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
            // The list only recycles views of the same view type, so the factory-built view can
            // take the new item through setData.
            itemView.setData(item);
        }

        // Even positions load push_right_in and odd ones push_left_in, only for newly created
        // views; a recycled view at positions 0 to 3 falls through to the scale3 check.
        if(convertView == null && position < 4)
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

        // Kept as the highest position seen, so scale3 plays once per position on the way down.
        this._lastMaxPosition = Math.max(this._lastMaxPosition, position);

        return itemView;
    }

    @Override
    public int getItemViewType(int position)
    {
        ElementData data = getItem(position);
        // Each returned number must stay below getViewTypeCount, which is 3.
        if(data.getElementType() == ElementDataType.HOT_NEWS_HEADER)
            return 0;
        else if(data.getElementType() == ElementDataType.BIG_NEWS)
            return 1;
        else
            return 2;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }
}
