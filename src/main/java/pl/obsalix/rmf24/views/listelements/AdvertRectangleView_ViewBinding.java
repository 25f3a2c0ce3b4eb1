/*
 * Assigns the advert view from the inflated layout to AdvertRectangleView._advert and clears it
 * again on unbind, which works only once.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import pl.obsalix.rmf24.R;

public class AdvertRectangleView_ViewBinding implements Unbinder {
  private AdvertRectangleView target;

  public AdvertRectangleView_ViewBinding(AdvertRectangleView target) {
    // Uses the target as the view to search, because element layouts are inflated into the view
    // itself.
    this(target, target);
  }

  public AdvertRectangleView_ViewBinding(AdvertRectangleView target, View source) {
    this.target = target;

    target._advert = Utils.findRequiredViewAsType(source, R.id.main_activity_advert_rectangle, "field '_advert'", AdManagerAdView.class);
  }

  @Override
  public void unbind() {
    AdvertRectangleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._advert = null;
  }
}
