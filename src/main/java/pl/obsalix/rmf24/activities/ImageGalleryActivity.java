/*
 * Shows the photos of one PhotoGallery in a ViewPager, starting at the index passed by the
 * previous screen. The gallery is read from the "gallery" Parcel extra on first creation or from
 * the saved state after recreation, and written back under the same key on save. It extends
 * AppCompatActivity directly, so it has none of the shared toolbar or banner and binds its views
 * itself.
 */
package pl.obsalix.rmf24.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.GalleryImageFragmentAdapter;
import pl.obsalix.rmf24.model.PhotoGallery;

/**
 * Activity galerii. Uklada widok przegladarki stron.
 * Galeria przekazywana jest jako Parcel.
 * Zdjecia wyswietlane sa w poszczegolnych fragmentach.
 */
public class ImageGalleryActivity extends AppCompatActivity {
    protected static final String TAG = "ImageGalleryActivity";
    @BindView(R.id.image_gallery_pager)
    ViewPager _pager;

    protected GalleryImageFragmentAdapter _adapter;
    protected PhotoGallery _gallery;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_image_gallery);
        // Binding must follow setContentView, since the pager is looked up among the window's
        // views.
        ButterKnife.bind(this);
        if(savedState != null) {
            _gallery = Parcels.unwrap(savedState.getParcelable("gallery"));
        } else {
            _gallery = Parcels.unwrap(getIntent().getParcelableExtra("gallery"));
        }
        // The adapter receives the fragment manager and the whole gallery and supplies the page
        // fragments.
        _adapter = new GalleryImageFragmentAdapter(getSupportFragmentManager(), _gallery);
        _pager.setAdapter(_adapter);
        // The start index is read from the intent on every creation; when the extra is missing the
        // pager starts at page 0.
        int index = getIntent().getIntExtra("index", 0);
        _pager.setCurrentItem(index);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("gallery", Parcels.wrap(_gallery));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same reverse slide as BaseRmf24Activity uses on back, matching the slide used when
        // opening.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
