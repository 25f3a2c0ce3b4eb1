/*
 * Binds the splash screen's version label into SplashActivity with Butter Knife and clears it on
 * unbind; unlike the other bindings, it has no base binding to chain to.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target._version = Utils.findRequiredViewAsType(source, R.id.splash_version, "field '_version'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._version = null;
    }
}
