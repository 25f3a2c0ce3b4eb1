/*
 * Shows the podcast categories from the application's shared data in a grid and opens
 * PodcastActivity at the tapped category. The adapter reports taps back through IElementViewClick,
 * and the tapped category is turned into its index in the list.
 */
package pl.obsalix.rmf24.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.PodcastListArrayAdapter;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.model.PodcastCategory;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

/**
 * Activity wyswietlajaca liste podcastow w gridzie
 */
public class PodcastsListActivity extends BaseRmf24Activity implements IElementViewClick {
    @BindView(R.id.podcasts_list_grid_view)
    GridView _gridView;
    /**
     * Adapter gridu podcastow
     */
    public PodcastListArrayAdapter _adapter;
    /**
     * Lista kategorii podcastow
     */
    public List<PodcastCategory> _categories = new ArrayList<>(10);
    /**
     * Tag do logowania
     */
    protected static final String TAG = "PodcastsListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_podcasts_list);

        _categories = Rmf24Application.DataCenter.podcastsCategories;

        //ustawienie listy podcastów
        _adapter = new PodcastListArrayAdapter(this, _categories, this);
        _gridView.setAdapter(_adapter);

        //pokaz button powrotu
        this.showBackButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("categories", Parcels.wrap(_categories));
    }

    @Override
    protected String getGemiusName() {
        return "LISTA PODCASTÓW";
    }

    @Override
    public void onElementClick(Object view, Object item, Object parent) {
        PodcastCategory category = (PodcastCategory) item;
        // indexOf compares with equals, so a category not found in the list gives -1.
        int position = _categories.indexOf(category);

        Intent intent = new Intent(this, PodcastActivity.class);
        intent.putExtra("podcast_categories", Parcels.wrap(_categories));
        // The index selects the right page only because PodcastActivity builds its pages from the
        // same shared list in the same order.
        intent.putExtra("index", position);

        //pokaz activity z podcastami
        showNextActivity(intent);
    }
}
