package pl.obsalix.rmf24.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.GalleryArrayAdapter;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.model.Photo;
import pl.obsalix.rmf24.model.PhotoGallery;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

/**
 * Aktywnosc wyswietlajaca galerie w ktorej sa miniatury zdjec.
 * Klasa ma atrybut _gallery, ktory przekazuje dane galerii do kolejnej aktywnosci po kliknieciu w zdjecie.
 */
public class GalleryActivity extends BaseRmf24Activity implements IElementViewClick {
    /**
     * Nazwa aktywnosci
     */
    protected static final String TAG = "GalleryActivity";
    /**
     * Grid view z miniaturami zdjec (imagesami)
     */
    @BindView(R.id.gallery_grid_view)
    GridViewWithHeaderAndFooter _gridView;
    /**
     * Adapter do grid view
     */
    protected GalleryArrayAdapter _adapter;
    /**
     * Komponent wyswietlajacy opis galerii
     */
    TextView _description;
    /**
     * Komponent wyswietlajacy tytul galerii.
     */
    @BindView(R.id.gallery_text)
    TextView _text;
    /**
     * Komponent wyswietlajacy date galerii
     */
    @BindView(R.id.gallery_date)
    TextView _date;
    /**
     * Dane galerii, ktora bedzie wyswietlana
     */
    protected PhotoGallery _gallery;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_gallery);
        //przywroc stan aktywnosci
        if(savedState != null) {
            // Saved state takes priority over the intent. The "gallery" key must match
            // onSaveInstanceState and the extra put by GalleryListActivity.
            _gallery = Parcels.unwrap(savedState.getParcelable("gallery"));
        } else {
            _gallery = Parcels.unwrap(getIntent().getParcelableExtra("gallery"));
        }
        //przenies opis galerii na naglowek grid view aby przewijal sie razem
        addDescriptionHeader();
        //inicjalizacja adaptera do grida
        _adapter = new GalleryArrayAdapter(this, _gallery.getPhotos(), this);
        // The description header is added just before this call; setting the adapter first would
        // not suit the grid's header support.
        _gridView.setAdapter(_adapter);
        //wyswietl tytul i date galerii
        _text.setText(_gallery.getTitle());
        _date.setText(_gallery.getDate());
        //pokaz buton cofania do tylu
        showBackButton();
    }

    @Override
    protected String getGemiusName() {
        // This is the page name reported to Gemius on first creation.
        return "GALERIA";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is sent on every resume, including a return from the full-screen viewer.
        // It is skipped when the gallery has no link.
        String link = _gallery.getLink();
        if(!TextUtils.isEmpty(link))
            AnalyticsHelper.sendScreenView(getApplication(), link);
    }

    /**
     * Metoda przenosi opis galerii do naglowka w grid view aby razem z nim sie przewijala
     */
    private void addDescriptionHeader() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.view_gallery_header, null);
        _description = (TextView) headerView.findViewById(R.id.gallery_description);
        //ustaw opis galerii
        _description.setText(_gallery.getDescription());
        // As a grid header, the description scrolls together with the thumbnails.
        _gridView.addHeaderView(headerView);
    }

    /**
     * Metoda zapisuje stan aktywnosci do bundla w atrybuce _gallery przenosimy galerie w postaci Parcel.
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole gallery is saved, so recreation does not depend on the launching intent.
        outState.putParcelable("gallery", Parcels.wrap(_gallery));
    }

    /**
     * Metoda wywolywana w momencie nacisniecia obrazu w danych miniaturach galerii
     *
     * @param desc
     * @param object - kliknieta fotografia
     * @param view
     */
    @Override
    public void onElementClick(Object desc, Object object, Object view) {
        // The clicked object must be a Photo from this gallery's list. indexOf returns -1 when no
        // element is equal to it.
        Photo photo = (Photo) object;
        int index = _gallery.getPhotos().indexOf(photo);
        Parcelable parcelable = Parcels.wrap(_gallery);
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("gallery", parcelable);
        // ImageGalleryActivity uses this value as its starting pager position.
        intent.putExtra("index", index);
        showNextActivity(intent);
    }
}
