/*
 * Shows one podcast category as a title and a grid of its podcasts; a tap on a grid element hands
 * that podcast to the shared PlayersManager to play or stop. The category comes from newInstance
 * and is saved as a Parcel under "category" so it survives recreation of the fragment.
 */
package pl.obsalix.rmf24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.PodcastArrayAdapter;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.model.PodcastCategory;
import pl.obsalix.rmf24.players.PlayersManager;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

public class PodcastFragment extends Fragment implements IElementViewClick{
    protected final static String TAG = "PodcastFragment";

    @BindView(R.id.podcast_grid_view)
    GridView _gridView;
    @BindView(R.id.podcast_text)
    TextView _text;

    private PodcastArrayAdapter _adapter;
    /**
     * Set by newInstance or restored in onCreateView; it must be non-null when the view is
     * created, since its title and podcasts are read there.
     */
    private PodcastCategory _category;

    public static PodcastFragment newInstance(PodcastCategory category) {
        PodcastFragment fragment = new PodcastFragment();
        fragment._category = category;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast, container, false);
        ButterKnife.bind(this, view);

        // Saved state takes over from the newInstance value, which a recreated fragment no longer
        // holds.
        if (savedInstanceState != null) {
            _category = Parcels.unwrap(savedInstanceState.getParcelable("category"));
        }

        _text.setText(_category.getTitle());

        // The fragment is passed as the click listener, so element taps in the adapter arrive in
        // onElementClick.
        _adapter = new PodcastArrayAdapter(getContext(), _category.getPodcasts(), this);
        _gridView.setAdapter(_adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("category", Parcels.wrap(_category));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The second argument is cast to Podcast, so the adapter must pass a Podcast there; the list
     * and view arguments are not used.
     */
    @Override
    public void onElementClick(Object list, Object podcast, Object view) {
        PlayersManager.getInstance().playOrStopObject((Podcast) podcast);
    }
}
