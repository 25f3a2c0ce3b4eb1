/*
 * Shows categories as header rows and subcategories as item rows in one list. getItemViewType
 * gives 0 for DbCategory and 1 for anything else, so the list only hands back a header view for a
 * header and an item view for an item. That is what lets getView rebind an old view with
 * setExtraData without checking its class. Header rows report themselves as not enabled.
 */
package pl.obsalix.rmf24.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.obsalix.rmf24.dbmodels.BaseDbModel;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.SettingsCategoryHeaderView;
import pl.obsalix.rmf24.views.listelements.SettingsCategoryItemView;

/**
 * Kategorie (naglowki) i ich podkategorie (wiersze z polem wyboru) w jednej liscie.
 */
public class SettingsCategoryArrayAdapter extends ArrayAdapter<BaseDbModel>
{
    protected IElementViewClick _clickInterface;

    public SettingsCategoryArrayAdapter(Context context, List<BaseDbModel> objects, final IElementViewClick clickInterface)
    {
        super(context, 0, objects);

        _clickInterface = clickInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BaseDbModel item = getItem(position);

        BaseElementView itemView = (BaseElementView)convertView;

        if (convertView == null)
        {
            // Items must be DbCategory or DbSubcategory: anything that is not a category is cast
            // to DbSubcategory.
            if (item instanceof DbCategory)
                itemView = new SettingsCategoryHeaderView(getContext(), null, (DbCategory) item, this._clickInterface);
            else
                itemView = new SettingsCategoryItemView(getContext(), null, (DbSubcategory) item, this._clickInterface);
        }
        else
        {
            itemView.setExtraData(item);
        }

        return itemView;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return !(getItem(position) instanceof DbCategory);
    }

    @Override
    public int getItemViewType(int position)
    {
        return getItem(position) instanceof DbCategory ? 0 : 1;
    }

    @Override
    public int getViewTypeCount()
    {
        // This must stay equal to the number of distinct values getItemViewType returns, which are
        // 0 and 1.
        return 2;
    }
}
