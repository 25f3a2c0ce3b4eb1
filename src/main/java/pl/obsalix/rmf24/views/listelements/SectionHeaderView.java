/*
 * Shows a section header with an uppercase title and a "more" link whose visibility follows the
 * header's getMoore flag. Only the link reacts to taps, and it passes the element data to
 * clickElement.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.Header;

public class SectionHeaderView extends BaseElementView
{
	@BindView(R.id.view_header_title) TextView _title;
	@BindView(R.id.view_header_more) TextView _more;


	public SectionHeaderView(Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	public SectionHeaderView(Context context, ViewGroup parent, ElementData elementData, IElementViewClick elementClick)
	{
		super(context, parent, elementData, elementClick);
	}

	public SectionHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSetData()
	{
		super.onSetData();
		_title.setText(_data.getData().getTitle().toUpperCase());

		// The cast requires the element's data to be a Header. Both branches set the visibility,
		// so a reused header never keeps the link state of an earlier one.
		if (!((Header) _data.getData()).getMoore())
		{
			_more.setVisibility(GONE);
		}
		else
		{
			_more.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void setOnElementClickListener(IElementViewClick elementClick)
	{
		super.setOnElementClickListener(elementClick);
		_more.setClickable(true);
		// Only _more gets the listener, so taps elsewhere on the header never reach onClick.
		_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The identity check limits clicks to the link view.
		if (v == _more)
		{
			clickElement(this, _data);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_header;
	}
}
