/*
 * Finds the grid view with ID podcasts_list_grid_view under the given root and assigns it to
 * PodcastsListActivity once the base binding has run. Unbind clears it and then the base views.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

/**
 * Klasa mapująca widoki dla listy podcastów
 */
public class PodcastsListActivity_ViewBinding extends BaseRmf24Activity_ViewBinding
{
	private PodcastsListActivity target;

    public PodcastsListActivity_ViewBinding(PodcastsListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PodcastsListActivity_ViewBinding(PodcastsListActivity target, View source) {
		super(target, source);

		this.target = target;

		target._gridView = Utils.findRequiredViewAsType(source, R.id.podcasts_list_grid_view, "field '_gridView'", GridView.class);
	}

	@Override
	public void unbind() {
		PodcastsListActivity target = this.target;
		// Calling unbind twice throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._gridView = null;

		super.unbind();
	}
}
