package pl.obsalix.rmf24.rodo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

/**
 * ButterKnife binding that fills RegulationView's checkbox and text fields from the view hierarchy
 * and clears them on unbind. Lookup throws if either id is missing or the found view has the wrong
 * type. A second unbind throws IllegalStateException.
 */
public class RegulationView_ViewBinding implements Unbinder {
  private RegulationView target;

  public RegulationView_ViewBinding(RegulationView target) {
    this(target, target);
  }

  public RegulationView_ViewBinding(RegulationView target, View source) {
    this.target = target;

    target._check = Utils.findRequiredViewAsType(source, R.id.regulation_checkBox, "field '_check'", CheckBox.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.regulation_textView, "field '_text'", TextView.class);
  }

  @Override
  public void unbind() {
    RegulationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._check = null;
    target._text = null;
  }
}
