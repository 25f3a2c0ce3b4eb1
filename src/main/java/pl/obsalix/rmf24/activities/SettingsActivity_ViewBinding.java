/*
 * Binds the settings screen's three switches, category list and two plain views (_privacy, _ump)
 * into SettingsActivity fields with Butter Knife, after the base binding has bound the shared
 * fields. unbind nulls these fields before the base binding clears its own.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class SettingsActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // With no explicit root, lookups start at the window's decor view, so the layout must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type; the quoted field name only feeds that error message.
        target._breakingSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_breaking, "field '_breakingSwitch'", Switch.class);
        target._recommendedSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_recommended, "field '_recommendedSwitch'", Switch.class);
        target._guestSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch_guest, "field '_guestSwitch'", Switch.class);
        target._listView = Utils.findRequiredViewAsType(source, R.id.settings_list_categories, "field '_listView'", ListView.class);
        target._privacy = Utils.findRequiredView(source, R.id.settings_privacy, "field '_privacy'");
        target._ump = Utils.findRequiredView(source, R.id.settings_ump, "field '_ump'");
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Clearing happens once: a second unbind finds target null and throws instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._breakingSwitch = null;
        target._recommendedSwitch = null;
        target._guestSwitch = null;
        target._listView = null;
        target._privacy = null;
        target._ump = null;

        super.unbind();
    }
}
