/*
 * Binds the toolbar buttons and the bottom banner of a BaseRmf24Activity by looking each id up in
 * a source view and storing the result in the activity's fields, and nulls those fields on unbind.
 * Bindings for subclasses call the two-argument constructor first and this unbind last, so the
 * base fields are set before their own and cleared after them.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import pl.obsalix.rmf24.R;

public class BaseRmf24Activity_ViewBinding implements Unbinder {
  private BaseRmf24Activity target;

  @UiThread
  public BaseRmf24Activity_ViewBinding(BaseRmf24Activity target) {
    // The one-argument form searches the whole window decor view, so the content view must already
    // be set, as BaseRmf24Activity.setContentView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRmf24Activity_ViewBinding(BaseRmf24Activity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the source or the view has another type; the
    // quoted field name is used in that error message.
    target._playStop = Utils.findRequiredViewAsType(source, R.id.toolbar_play_stop, "field '_playStop'", ImageView.class);
    target._shareButton = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field '_shareButton'", ImageView.class);
    target._navigationButton = Utils.findRequiredViewAsType(source, R.id.toolbar_navigation, "field '_navigationButton'", ImageView.class);
    target._bottomBanner = Utils.findRequiredViewAsType(source, R.id.base_activity_banner, "field '_bottomBanner'", AdManagerAdView.class);
    target._bannerLayout = Utils.findRequiredViewAsType(source, R.id.base_activity_banner_layout, "field '_bannerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRmf24Activity target = this.target;
    // Target is nulled right after this check, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._playStop = null;
    target._shareButton = null;
    target._navigationButton = null;
    target._bottomBanner = null;
    target._bannerLayout = null;
  }
}
