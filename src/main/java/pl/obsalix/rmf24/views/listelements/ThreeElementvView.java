/*
 * A minimal list element view that only forwards construction to BaseElementView and reports 0 as
 * its layout resource id.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Placeholder view without a layout.
 */
public class ThreeElementvView extends BaseElementView {

    public ThreeElementvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThreeElementvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeElementvView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        // Returned as the layout id; how 0 is handled is decided by BaseElementView.
        return 0;
    }
}
