/*
 * Links the checkbox and text of a SettingsCategoryItemView by id, and releases them on unbind.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class SettingsCategoryItemView_ViewBinding implements Unbinder {
  private SettingsCategoryItemView target;

  public SettingsCategoryItemView_ViewBinding(SettingsCategoryItemView target) {
    this(target, target);
  }

  public SettingsCategoryItemView_ViewBinding(SettingsCategoryItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a CheckBox, so the
    // layout must provide one.
    target._checkBox = Utils.findRequiredViewAsType(source, R.id.view_settings_list_item_check, "field '_checkBox'", CheckBox.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.view_settings_list_item_text, "field '_text'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsCategoryItemView target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the bound views from the item view.
    target._checkBox = null;
    target._text = null;
  }
}
