/*
 * One colored headline row. onSetData writes the item's title and paints the title background with
 * the color string carried as the element's extra data.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;

public class MegaImportantNewsElement extends BaseElementView{
    @BindView(R.id.view_news_title)
    TextView _text;

    public MegaImportantNewsElement(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public MegaImportantNewsElement(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface) {
        super(context, parent, data, clickInterface);
    }

    public MegaImportantNewsElement(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface, Object extraData) {
        super(context, parent, data, clickInterface, extraData);
    }

    public MegaImportantNewsElement(Context context, ViewGroup parent, ElementData data, Object extraData, IElementViewClick clickInterface) {
        super(context, parent, data, extraData, clickInterface);
    }

    @Override
    protected void onSetData() {
        super.onSetData();

        // With no element data, the row keeps whatever text and color it already had.
        if(_data == null) {
            return;
        }

        // The element's extra data must be a String such as "#RRGGBB"; any other type fails this
        // cast.
        String colorName = (String)_data.getextraData();


        // The wrapped model supplies the headline text.
        String title = _data.getData().getTitle();
        _text.setText(title);

        // an unparsable color leaves the default background
        try
        {
            // Because the catch takes any Exception, a null color string also ends here and leaves
            // the background unchanged.
            int color = Color.parseColor(colorName);
            _text.setBackgroundColor(color);
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void setClickable(boolean enabled) {
        super.setClickable(enabled);

        // Taps anywhere on the row go to this view's onClick.
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mega_important_element;
    }
}
