/*
 * Shows a settings category as a header row, with the category's colour as background and its name
 * as text. The category comes in as extra data and is cast to DbCategory when bound. This view
 * adds no click handling of its own.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.misc.ElementData;

public class SettingsCategoryHeaderView extends BaseElementView
{
	@BindView(R.id.view_settings_list_header_text) TextView _text;
	@BindView(R.id.view_settings_list_header_layout) RelativeLayout _layout;
	protected DbCategory _category;

	public SettingsCategoryHeaderView(Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	public SettingsCategoryHeaderView(Context context, ViewGroup parent, DbCategory category, IElementViewClick elementClick)
	{
		super(context, parent, null, category, elementClick);
	}

	public SettingsCategoryHeaderView(Context context, ViewGroup parent, ElementData elementData, IElementViewClick elementClick)
	{
		super(context, parent, elementData, elementClick);
	}

	public SettingsCategoryHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SettingsCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSetData()
	{
		super.onSetData();
	}

	@Override
	protected void onSetExtraData()
	{
		// Throws ClassCastException unless the extra data is a DbCategory.
		_category = (DbCategory) _extraData;

		// getColor goes straight to setBackgroundColor, so it must return a colour int, not a
		// resource id.
		_layout.setBackgroundColor(_category.getColor());
		_text.setText(_category.getName());

		super.onSetExtraData();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_settings_category_header;
	}
}
