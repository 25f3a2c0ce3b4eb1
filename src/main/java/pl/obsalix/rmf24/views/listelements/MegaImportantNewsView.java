/*
 * Builds a block of top headlines: the first item's media image above up to four colored rows.
 * onSetData clears earlier rows, then reads the item list and base color from the element data. It
 * loads the image asynchronously and adds one MegaImportantNewsElement per item, and each row
 * shares this view's click listener. The image loader callbacks do nothing.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.ElementDataType;
import pl.obsalix.rmf24.model.BaseModel;

public class MegaImportantNewsView extends BaseElementView implements ImageLoadingListener {

    @BindView(R.id.view_mega_list_view)
    LinearLayout _newsLayout;

    @BindView(R.id.view_mega_important_image)
    ImageView _imageView;

    public MegaImportantNewsView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public MegaImportantNewsView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface) {
        super(context, parent, data, clickInterface);
    }

    public MegaImportantNewsView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface, Object extraData) {
        super(context, parent, data, clickInterface, extraData);
    }

    public MegaImportantNewsView(Context context, ViewGroup parent, ElementData data, Object extraData, IElementViewClick clickInterface) {
        super(context, parent, data, extraData, clickInterface);
    }

    @Override
    protected void onSetData() {
        super.onSetData();
        // Clearing before anything else means a rebind replaces the rows instead of appending to
        // them, and null data leaves the block empty.
        _newsLayout.removeAllViews();

        if(_data == null) {
            return;
        }

        // Must be a String color; it is passed on to each row and also used for the lighter
        // variant below.
        String colorName = (String)_data.getextraData();

        List<BaseModel> listData = _data.getDataList();

        // The list must hold at least one item, since index 0 is read without a check; that item
        // also becomes the first row.
        BaseModel photo = listData.get(0);

        ImageLoader.getInstance().displayImage(photo.getMediaUrl(), _imageView, this);

        int notSoBigEnoughCount = 4;

        // For example, six items give four rows and two items give two.
        int maxCount = Math.min(listData.size(), notSoBigEnoughCount);

        for (int i = 0; i < maxCount; i++) {
            String colorTemp = colorName;
            // odd rows use a semi-transparent variant of the color
            if(i % 2 != 0){
                // Example: "#C00000" becomes "#D9C00000", alpha 0xD9 = 217 of 255 or about 85%
                // opaque, so rows 1 and 3 are lighter than rows 0 and 2. The string must begin
                // with a one-character prefix such as '#', which substring(1) drops.
                colorTemp = "#D9" + colorName.substring(1);
            }

            // Each row gets its own ElementData so that its extra data can carry that row's color.
            ElementData element = new ElementData(ElementDataType.NEWS, listData.get(i));
            element.setExtraData(colorTemp);

            // Passing _clickInterface makes row clicks reach the same listener as the block
            // itself.
            MegaImportantNewsElement current = new MegaImportantNewsElement(getContext(), this, element, _clickInterface);
            _newsLayout.addView(current);
        }
    }

    @Override
    public void setClickable(boolean enabled) {
        super.setClickable(enabled);

        // Only the image, not the whole block, is wired to this view's onClick.
        _imageView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_mega_important_news;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
