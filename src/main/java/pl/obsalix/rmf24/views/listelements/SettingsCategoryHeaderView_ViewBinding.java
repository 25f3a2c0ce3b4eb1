/*
 * Links the background layout and text of a SettingsCategoryHeaderView by id, and releases them on
 * unbind. The single-argument constructor searches from the view itself.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class SettingsCategoryHeaderView_ViewBinding implements Unbinder {
  private SettingsCategoryHeaderView target;

  public SettingsCategoryHeaderView_ViewBinding(SettingsCategoryHeaderView target) {
    this(target, target);
  }

  public SettingsCategoryHeaderView_ViewBinding(SettingsCategoryHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and names the
    // field.
    target._layout = Utils.findRequiredViewAsType(source, R.id.view_settings_list_header_layout, "field '_layout'", RelativeLayout.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.view_settings_list_header_text, "field '_text'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsCategoryHeaderView target = this.target;
    // target serves as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._layout = null;
    target._text = null;
  }
}
