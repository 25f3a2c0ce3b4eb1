/*
 * Shows an ad banner as a list element. The layout is inflated and bound through BaseElementView,
 * then onInitalize starts loading one ad request into the bound AdManagerAdView. onClick is empty,
 * so taps on this element never reach the click interface.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.News;

public class AdvertRectangleView extends BaseElementView {

	@BindView(R.id.main_activity_advert_rectangle) AdManagerAdView _advert;

	public AdvertRectangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvertRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AdvertRectangleView(Context context, ViewGroup parent) {
		super(context, parent);
	}

	public AdvertRectangleView (Context context, ViewGroup parent, ElementData data, IElementViewClick clickCallback)
	{
		super(context, parent, data, clickCallback);
	}

	/**
	 * Passes the news as extra data and null as element data, so the base runs setData(null) and
	 * _data stays null.
	 */
	public AdvertRectangleView(Context context, ViewGroup parent, News data, IElementViewClick clickInterface) {
		super(context, parent, null, data, clickInterface);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_advert_rectangle;
	}

	@Override
	protected void onInitalize(Context context, ViewGroup parent){

		super.onInitalize(context, parent);

		// showBanner has to follow super.onInitalize, because _advert is only assigned by
		// ButterKnife.bind there and would be null before it.
		showBanner();
	}

	@Override
	protected void onSetData() {
		super.onSetData();
	}

	@Override
	protected void onSetExtraData() {
		super.onSetExtraData();
	}
	
	/**
	 * The request carries no targeting, and the listener only forwards to AdListener's defaults,
	 * so a failed load is not handled here.
	 */
	private void showBanner() {
		AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
				.build();

		_advert.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
			}
		});
		
		// Begin loading the banner.
		_advert.loadAd(adRequest);
	}
	
	@Override
	protected void setOnElementClickListener(IElementViewClick clickInterface) {
		super.setOnElementClickListener(clickInterface);
	}
	
	@Override
	public void onClick(View view) {
	}
}
