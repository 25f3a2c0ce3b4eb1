/*
 * Full-screen view of one photo: the image is fetched asynchronously with Universal Image Loader,
 * shown in a zoomable view, and captioned with its title or author. The fragment listens to both
 * the loader and the close button. The photo is saved into instance state so a recreated fragment
 * can load it again.
 */
package pl.obsalix.rmf24.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.model.Photo;

public class ImageGalleryFragment extends Fragment implements ImageLoadingListener, View.OnClickListener
{
    @BindView(R.id.imageView)
    SubsamplingScaleImageView _imageView;

    @BindView(R.id.gallery_fragment_progress)
    ProgressBar _progress;

    @BindView(R.id.gallery_fragment_text)
    TextView _description;

    @BindView(R.id.gallery_fragment_close)
    View _closeButton;

    Photo _photo;

    public ImageGalleryFragment()
    {

    }

    /**
     * Must be called before the view is first created, because onCreateView reads _photo directly
     * and only saved state can otherwise supply it.
     */
    public void setPhoto(Photo photo)
    {
        _photo = photo;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable("photo", Parcels.wrap(_photo));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_image_gallery, container, false);
        ButterKnife.bind(this, view);

        if (null != savedInstanceState)
        {
            // The saved photo replaces any set through setPhoto, read under the same key
            // onSaveInstanceState wrote.
            _photo = Parcels.unwrap(savedInstanceState.getParcelable("photo"));
        }

        // Caps zoom at a scale of 5.
        _imageView.setMaxScale(5f);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // loadImage fetches the bitmap with no target view and reports back through the listener
        // methods below, which fill _imageView.
        imageLoader.loadImage(_photo.getImageToGallery(), this);

        _closeButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // On failure only the spinner is hidden; the image and caption stay empty.
        _progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        _imageView.setImage(ImageSource.bitmap(loadedImage));
        _progress.setVisibility(View.GONE);

        // Uses the title, or the author when the title is null or empty; if the result is still
        // null the text view is left as it was.
        String description = _photo.getTitle();
        if (TextUtils.isEmpty(description))
            description = _photo.get_author();

        if (null != description)
            _description.setText(description);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {

    }

    @Override
    public void onClick(View v)
    {
        if (v == _closeButton)
        {
            getActivity().onBackPressed();
        }
    }
}
