/*
 * Binds each view field of WaffleActivity to the view with its id under a root view, and clears
 * those fields again on unbind. Lookups go through Utils.findRequiredViewAsType, which fails when
 * a view is missing or of another type and names the quoted field in the message. Construction
 * runs the base class binding first; unbind clears this class's fields and then calls the base
 * unbind.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class WaffleActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
  private WaffleActivity target;

  public WaffleActivity_ViewBinding(WaffleActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WaffleActivity_ViewBinding(WaffleActivity target, View source) {
    super(target, source);

    this.target = target;

    target._button1 = Utils.findRequiredViewAsType(source, R.id.waffle_button1, "field '_button1'", TextView.class);
    target._button2 = Utils.findRequiredViewAsType(source, R.id.waffle_button2, "field '_button2'", TextView.class);
    target._button3 = Utils.findRequiredViewAsType(source, R.id.waffle_button3, "field '_button3'", TextView.class);
    target._button4 = Utils.findRequiredViewAsType(source, R.id.waffle_button4, "field '_button4'", TextView.class);
    target._buttonMyNews = Utils.findRequiredViewAsType(source, R.id.waffle_button_my_news, "field '_buttonMyNews'", TextView.class);
    target._buttonPodcasts = Utils.findRequiredViewAsType(source, R.id.waffle_button_podcasts, "field '_buttonPodcasts'", TextView.class);
    target._tiliesLayout = Utils.findRequiredViewAsType(source, R.id.waffle_tilies_layout, "field '_tiliesLayout'", TableLayout.class);
    target._categoryName = Utils.findRequiredViewAsType(source, R.id.waffle_category_name, "field '_categoryName'", TextView.class);
    target._settings = Utils.findRequiredViewAsType(source, R.id.waffle_settings, "field '_settings'", RelativeLayout.class);
    target._helpLayout = Utils.findRequiredViewAsType(source, R.id.waffle_help_layout, "field '_helpLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WaffleActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._button1 = null;
    target._button2 = null;
    target._button3 = null;
    target._button4 = null;
    target._buttonMyNews = null;
    target._buttonPodcasts = null;
    target._tiliesLayout = null;
    target._categoryName = null;
    target._settings = null;
    target._helpLayout = null;

    super.unbind();
  }
}
