/*
 * Base for list element views. Its constructors inflate the subclass layout into this
 * RelativeLayout, bind the fields, and then attach the click callback and the data, each step
 * firing a hook that subclasses override. Clicks go through onClick to clickElement, which
 * forwards the view, the data and optional thread data to the click interface. Constructors taking
 * an AttributeSet skip onInitalize, so those views have no inflated layout or bound fields.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import pl.obsalix.rmf24.misc.ElementData;

public abstract class BaseElementView extends RelativeLayout implements View.OnClickListener {

	protected ElementData _data;
	protected IElementViewClick _clickInterface;
	protected Object _extraData;
	
	protected abstract int getLayoutId();
	
	protected void onInitalize (Context context, ViewGroup parent)
	{
		// Inflates with this as the root and attaches the result, so ButterKnife.bind(this) can
		// find the layout's views among the children.
		inflate(context, getLayoutId(), this);
		ButterKnife.bind(this);
	}
	
	public BaseElementView(Context context, ViewGroup parent) {
		super(context);
		onInitalize(context, parent);
	}
	
	public BaseElementView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BaseElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseElementView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickCallback) {
		super(context);
		onInitalize(context, parent);
		setOnElementClickListener(clickCallback);
		setData(data);
	}

	public BaseElementView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickCallback, Object extraData) {
		super(context);

		// beforeInitalize runs first so a subclass can store what getLayoutId needs before the
		// layout is inflated.
		beforeInitalize(extraData);
		onInitalize(context, parent);
		setOnElementClickListener(clickCallback);
		setData(data);
	}

	public BaseElementView(Context context, ViewGroup parent, ElementData data, Object extraData, IElementViewClick clickInterface) {
		super(context);
		onInitalize(context, parent);
		setExtraData(extraData);
		setOnElementClickListener(clickInterface);
		setData(data);
	}

	protected void beforeInitalize(Object extraData) {

	}

	public void setData (ElementData data)
	{
		_data = data;
		onSetData();
	}

	public void setExtraData(Object data)
	{
		_extraData = data;
		onSetExtraData();
	}
	
	protected void onSetData(){

	}

	protected void onSetExtraData(){

	}

	protected void setOnElementClickListener (IElementViewClick clickInterface)
	{
		_clickInterface = clickInterface;

		this.setOnClickListener(this);
		// setOnClickListener marks the view clickable, so this call turns that off again;
		// subclasses that override setClickable, such as BigNewsView, use this call as a hook.
		this.setClickable(false);
	}

	@Override
	public void onClick(View view) {
		clickElement(view);
	}

	protected void clickElement(Object view) {
		clickElement(view, _data, null);
	}

	protected void clickElement (Object view, Object data) {
		clickElement(view, data, null);
	}
	
	protected void clickElement (Object view, Object data, Object threadData)
	{
		// With no click interface set, the click is dropped.
		if (null != _clickInterface)
			_clickInterface.onElementClick(this, data, threadData);
	}
}
