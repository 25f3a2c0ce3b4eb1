/*
 * Shows one settings subcategory as a name with a checkbox that mirrors and edits its MyFacts
 * flag. Binding fills the name, sets the box from the flag and then attaches this view as the
 * checkbox listener. Each later toggle writes the new state back with setMyFacts.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.misc.ElementData;

public class SettingsCategoryItemView extends BaseElementView implements CompoundButton.OnCheckedChangeListener
{
	@BindView(R.id.view_settings_list_item_text) TextView _text;
	@BindView(R.id.view_settings_list_item_check) CheckBox _checkBox;

	protected DbSubcategory _category;

	public SettingsCategoryItemView(Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	public SettingsCategoryItemView(Context context, ViewGroup parent, DbSubcategory category, IElementViewClick elementClick)
	{
		super(context, parent, null, category, elementClick);
	}

	public SettingsCategoryItemView(Context context, ViewGroup parent, ElementData elementData, IElementViewClick elementClick)
	{
		super(context, parent, elementData, elementClick);
	}

	public SettingsCategoryItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SettingsCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr)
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
		// _category is assigned before setChecked. So if a listener from an earlier bind is still
		// attached, any callback it fires writes to the new subcategory the value that subcategory
		// already holds.
		_category = (DbSubcategory) _extraData;
		_text.setText(_category.getName());
		_checkBox.setChecked(_category.getMyFacts());
		// On a first bind the listener is attached after setChecked, so the initial state is not
		// written back.
		_checkBox.setOnCheckedChangeListener(this);

		super.onSetExtraData();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		_category.setMyFacts(isChecked);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_settings_category_item;
	}
}
