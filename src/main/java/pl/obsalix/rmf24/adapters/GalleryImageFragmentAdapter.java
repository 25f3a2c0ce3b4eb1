/*
 * Feeds a view pager one ImageGalleryFragment per photo of a single gallery, with the page count
 * taken from the photo list.
 */
package pl.obsalix.rmf24.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pl.obsalix.rmf24.fragments.ImageGalleryFragment;
import pl.obsalix.rmf24.model.Photo;
import pl.obsalix.rmf24.model.PhotoGallery;

/**
 * Adapter for {@link ViewPager}, allows to transition between {@link ImageGalleryFragment}
 * and load data in them
 *
 */
public class GalleryImageFragmentAdapter extends FragmentStatePagerAdapter
{
    private PhotoGallery _gallery;

    public GalleryImageFragmentAdapter(FragmentManager fm, PhotoGallery currentGallery)
    {
        super(fm);

        _gallery = currentGallery;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A new fragment is made for each request and given its photo before being returned;
        // position indexes the gallery's photo list.
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        fragment.setPhoto((Photo) _gallery.getPhotos().get(position));
        return fragment;
    }

    @Override
    public int getCount()
    {
        return _gallery.getPhotos().size();
    }
}
