/*
 * Turns loaded content into the rows of a list screen and each row into its view.
 * getMainElemenetsData and getHotLineElemenetsData flatten data-center or news lists into ordered
 * ElementData entries, each tagged with an ElementDataType. getListElementView then maps one
 * entry's type to the matching view class, passing the same context, parent, data and click
 * listener to each. Row order in the returned lists is the order the screen shows.
 */
package pl.obsalix.rmf24.factories;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.ElementDataType;
import pl.obsalix.rmf24.misc.Rmf24DataCenter;
import pl.obsalix.rmf24.model.BaseModel;
import pl.obsalix.rmf24.model.Header;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.views.listelements.AdvertRectangleView;
import pl.obsalix.rmf24.views.listelements.BaseElementView;
import pl.obsalix.rmf24.views.listelements.BigNewsView;
import pl.obsalix.rmf24.views.listelements.HotLineInfoView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.MegaImportantNewsView;
import pl.obsalix.rmf24.views.listelements.NewsView;
import pl.obsalix.rmf24.views.listelements.SectionHeaderView;
import pl.obsalix.rmf24.views.listelements.ThreeElementsView;
import pl.obsalix.rmf24.views.listelements.TopNewsView;
import pl.obsalix.rmf24.views.listelements.TwoElementsPodcastView;
import pl.obsalix.rmf24.views.listelements.TwoElementsVideoView;

public class ListViewElementsFactory
{

    /**
     * Picks the view class by element type only and hands the data through unchecked. A type with
     * no case returns null, and a null type makes the enum switch throw NullPointerException.
     */
    public static BaseElementView getListElementView(ElementData elementData, Context context, ViewGroup viewGroup, IElementViewClick listener)
    {
        BaseElementView view = null;
        switch (elementData.getElementType())
        {
            case TOP:
                view = new TopNewsView(context, viewGroup, elementData, listener);
                break;

            case SECTIONHEADER:
                view = new SectionHeaderView(context, viewGroup, elementData, listener);
                break;

            case NEWS:
                view = new NewsView(context, viewGroup, elementData, listener);
                break;

            case TWOELEMENTS_PODCAST:
                view = new TwoElementsPodcastView(context, viewGroup, elementData, listener);
                break;

            case TWOELEMENTS_VIDEO:
                view = new TwoElementsVideoView(context, viewGroup, elementData, listener);
                break;

            case THREEELEMENTS:
                view = new ThreeElementsView(context, viewGroup, elementData, listener);
                break;

            case HOT_NEWS_HEADER:
                view = new HotLineInfoView(context, viewGroup, elementData, listener);
                break;

            case BIG_NEWS:
                view = new BigNewsView(context, viewGroup, elementData, listener);
                break;

            case ADVERT_RECTANGLE:
                view = new AdvertRectangleView(context, viewGroup, elementData, listener);
                break;

            case MEGA_IMPORTANT_SECTION:
                view = new MegaImportantNewsView(context, viewGroup, elementData, listener);
                break;
        }


        return view;
    }

    /**
     * Builds the main screen in a fixed order: mega-important section, top pair, important news
     * with one advert, podcasts, popular news, videos, photos. Some sections are skipped when
     * their data is absent or too short. Any exception inside the try ends building at that point,
     * and the rows added so far are still returned; with three podcast categories, for example,
     * get(3) throws and the list ends after the first podcast row.
     */
    public static List<ElementData> getMainElemenetsData(Rmf24DataCenter dataCenter, Context context)
    {

        List<ElementData> elementsList = new ArrayList<>(50);
        List<BaseModel> data;


        int index;
        try
        {
            //mega important news
            if (null != dataCenter.megaImportantNews && dataCenter.megaImportantNews.size() > 0)
            {
                // Copies every mega-important item into one row, whatever the count, since 4 is
                // only the starting capacity; the background value rides along as extra data.
                data = new ArrayList<>(4);
                for (index = 0; index < dataCenter.megaImportantNews.size(); index++)
                    data.add(dataCenter.megaImportantNews.get(index));
                ElementData megaImportantNews = new ElementData(ElementDataType.MEGA_IMPORTANT_SECTION, data);
                megaImportantNews.setExtraData(dataCenter.megaImportantBackground);
                elementsList.add(megaImportantNews);
            }


            //important News Top
            if (null != dataCenter.importantNews && dataCenter.importantNews.size() > 0)
            {
                // The TOP row holds two entries in this order: the first important news, then
                // dataCenter.lastFakty.
                data = new ArrayList<>(2);
                data.add(dataCenter.importantNews.get(0));
                data.add(dataCenter.lastFakty);
                elementsList.add(new ElementData(ElementDataType.TOP, data));
            }

            //important news
            elementsList.add(new ElementData(ElementDataType.SECTIONHEADER, new Header(context.getString(R.string.important_news), false, 0)));
            // The advert goes right after the news at index middle. With 7 important news, middle
            // is 3, so it follows the third NEWS row, since index 0 already went to TOP. With one
            // or no news, no advert is added, nor any row when importantNews is null.
            int middle = null == dataCenter.importantNews ? 0 : dataCenter.importantNews.size() / 2;
            for (index = 1; null != dataCenter.importantNews && index < dataCenter.importantNews.size(); index++)
            {
                elementsList.add(new ElementData(ElementDataType.NEWS, dataCenter.importantNews.get(index)));
                if (index == middle)
                    elementsList.add(new ElementData(ElementDataType.ADVERT_RECTANGLE, new Object()));
            }

            //podcasts
            elementsList.add(new ElementData(ElementDataType.SECTIONHEADER, new Header(context.getString(R.string.podcasts), true, 1)));
            // Podcast categories 0 to 3 fill two rows of two in index order; a null or shorter
            // podcastsCategories list throws here and the catch ends the list.
            data = new ArrayList<>(2);
            data.add(dataCenter.podcastsCategories.get(0));
            data.add(dataCenter.podcastsCategories.get(1));
            elementsList.add(new ElementData(ElementDataType.TWOELEMENTS_PODCAST, data));
            data = new ArrayList<>(2);
            data.add(dataCenter.podcastsCategories.get(2));
            data.add(dataCenter.podcastsCategories.get(3));
            elementsList.add(new ElementData(ElementDataType.TWOELEMENTS_PODCAST, data));

            //popular news
            elementsList.add(new ElementData(ElementDataType.SECTIONHEADER, new Header(context.getString(R.string.popular), false, 0)));
            // Every popular news item becomes its own NEWS row, with no advert; a null popularNews
            // list throws and ends the list right after the popular header.
            for (index = 0; index < dataCenter.popularNews.size(); index++)
                elementsList.add(new ElementData(ElementDataType.NEWS, dataCenter.popularNews.get(index)));

            //videos
            if (null != dataCenter.videos && dataCenter.videos.size() > 1)
            {
                // At least two videos are required and only the first two are shown, in one row;
                // with a single video the header is left out too.
                elementsList.add(new ElementData(ElementDataType.SECTIONHEADER, new Header(context.getString(R.string.movies), true, 2)));
                data = new ArrayList<>(2);
                data.add(dataCenter.videos.get(0));
                data.add(dataCenter.videos.get(1));
                elementsList.add(new ElementData(ElementDataType.TWOELEMENTS_VIDEO, data));
            }

            //foto
            if (null != dataCenter.photoGalleries && dataCenter.photoGalleries.size() > 5)
            {
                // Needs at least six galleries and shows only the first six, items 0 to 2 in one
                // row and 3 to 5 in another, each row with its own list.
                elementsList.add(new ElementData(ElementDataType.SECTIONHEADER, new Header(context.getString(R.string.photos), true, 3)));
                data = new ArrayList<>(3);
                data.add(dataCenter.photoGalleries.get(0));
                data.add(dataCenter.photoGalleries.get(1));
                data.add(dataCenter.photoGalleries.get(2));
                List<BaseModel> data2 = new ArrayList<>(3);
                data2.add(dataCenter.photoGalleries.get(3));
                data2.add(dataCenter.photoGalleries.get(4));
                data2.add(dataCenter.photoGalleries.get(5));

                elementsList.add(new ElementData(ElementDataType.THREEELEMENTS, data));
                elementsList.add(new ElementData(ElementDataType.THREEELEMENTS, data2));
            }
        }
        catch (Exception ex)
        {

        }

        // Reached on success and after any caught exception alike, so the result is never null,
        // though it may hold only part of the screen.
        return elementsList;

    }

    /**
     * Builds the hot-line screen: a header row with no data, the first news as a BIG_NEWS row,
     * then every other news as a NEWS row, so three news give header, BIG_NEWS, NEWS, NEWS. The
     * list must hold at least one item, because get(0) throws on an empty list and nothing here
     * catches it.
     */
    public static List<ElementData> getHotLineElemenetsData(List<News> newsList, Context context)
    {
        List<ElementData> elementsDataList = new ArrayList<>(10);

        elementsDataList.add(new ElementData(ElementDataType.HOT_NEWS_HEADER));
        elementsDataList.add(new ElementData(ElementDataType.BIG_NEWS, newsList.get(0)));
        for (int index = 1; index < newsList.size(); index++)
            elementsDataList.add(new ElementData(ElementDataType.NEWS, newsList.get(index)));

        return elementsDataList;
    }
}
