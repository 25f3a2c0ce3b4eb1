package pl.obsalix.rmf24.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.GalleryListArrayAdapter;
import pl.obsalix.rmf24.model.PhotoGallery;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

/**
 * Aktywnosc wyswietlajaca liste galerii
 * Klasa ma atrybut _galleries, z ktorego dane kliknietej galerii przekazywane sa do kolejnej aktywnosci.
 */
public class GalleryListActivity extends BaseRmf24Activity implements IElementViewClick {
    /**
     * Nazwa aktywnosci
     */
    protected static final String TAG = "GalleryListActivity";
    /**
     * Grid view z ikona galerii tytulem i data.
     */
    @BindView(R.id.gallery_list_grid_view)
    GridView _gridView;
    /**
     * Adapter do grida
     */
    public GalleryListArrayAdapter _adapter;
    /**
     * Lista galerii
     */
    public List<PhotoGallery> _galleries = new ArrayList<>(20);

    /**
     * Metoda wywolywana przy inicjalizacji aktywnosci. Nastepuje pobranie danych galerii z Bundla.
     *
     * @param savedState - Store obiect, z ktorego nastepuje pobranie atrybutow _galleries
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_gallery_list);
        //przywroc stan aktywnosci
        if(savedState != null) {
            // The restored list replaces the empty initial list. The "galleries" key is shared
            // with onSaveInstanceState and with the caller's intent extra.
            _galleries = Parcels.unwrap(savedState.getParcelable("galleries"));
        } else {
            //odbierz z intent dane
            _galleries = Parcels.unwrap(getIntent().getParcelableExtra("galleries"));
        }
        //inicjalizacja adaptera
        _adapter = new GalleryListArrayAdapter(this, _galleries, this);
        //inicjalizacja grida
        _gridView.setAdapter(_adapter);
        //ustaw buton do tylu
        showBackButton();
    }

    //region Metody odpowiedzialne za save/load stanu aktywnosci
    /**
     * Zapisanie stanu aktywnosci w atrybucie _galleries w postaci Parcela, aby zapobiec ponownemu pobieraniu danych galerii.
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saving the list lets recreation rebuild the grid without fetching the galleries again.
        outState.putParcelable("galleries", Parcels.wrap(_galleries));
    }
    //endregion

    /**
     * Metoda wywolywana w momencie nacisniecia obrazka w danych galeriach galerii
     * @param desc
     * @param object    - kliknieta galeria
     * @param view
     *              Po przejsciu do kolejnej aktywnosci, przekazujemy dane galerii.
     */
    @Override
    public void onElementClick(Object desc, Object object, Object view) {
        // The clicked object must be a PhotoGallery from the adapter's data.
        PhotoGallery gallery = (PhotoGallery) object;
        Intent intent = new Intent(this, GalleryActivity.class);
        // GalleryActivity reads this under the "gallery" key, from the intent or from its own
        // saved state.
        intent.putExtra("gallery", Parcels.wrap(gallery));
        showNextActivity(intent);
    }

}
