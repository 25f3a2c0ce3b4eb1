/*
 * Shows a menu of top-level categories received through the launching intent, four of them on
 * fixed colored buttons, plus a personal category built from database rows, and lays out the
 * chosen category's subcategories as a grid of animated tiles. onCreate reads the list and shows
 * the first category. onResume rebuilds the personal category each time and redraws it if it is on
 * screen. Button clicks switch the grid or open settings and podcasts, and a tile click opens the
 * news category screen with that subcategory's position.
 */
package pl.obsalix.rmf24.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;

import co.uk.rushorm.core.RushSearch;

import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.ElementDataType;
import pl.obsalix.rmf24.misc.Rmf24DataCenter;
import pl.obsalix.rmf24.model.Category;
import pl.obsalix.rmf24.views.listelements.CategoryGridView;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;

/**
 * News category view, list of all Subcategories
 */
public class WaffleActivity extends BaseRmf24Activity implements IElementViewClick
{
    @BindView(R.id.waffle_button1) TextView _button1;
    @BindView(R.id.waffle_button2) TextView _button2;
    @BindView(R.id.waffle_button3) TextView _button3;
    @BindView(R.id.waffle_button4) TextView _button4;
    @BindView(R.id.waffle_button_my_news) TextView _buttonMyNews;
    @BindView(R.id.waffle_button_podcasts) TextView _buttonPodcasts;

    @BindView(R.id.waffle_tilies_layout) TableLayout _tiliesLayout;
    @BindView(R.id.waffle_category_name) TextView _categoryName;
    @BindView(R.id.waffle_settings) RelativeLayout _settings;
    @BindView(R.id.waffle_help_layout) RelativeLayout _helpLayout;

    /**
     * Category whose tiles are on screen; onResume compares it by reference with _myCategory to
     * tell whether the personal grid is showing.
     */
    Category _currentCategory;
    /**
     * Personal category rebuilt from the database on every onResume, so it is null until the first
     * resume.
     */
    Category _myCategory;

    Rmf24DataCenter _dataCenter;

    /**
     * Categories unwrapped from the "list" intent extra; the first four back the four colored
     * buttons, and the list is the lookup set when building the personal category.
     */
    List<Category> _categories;

    protected static final String TAG = "WaffleActivity";

    @Override
    protected String getGemiusName()
    {
        return "MENU";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waffle);

        // The launcher must supply at least four categories under "list"; the indexed reads below
        // fail otherwise.
        _categories = Parcels.unwrap(getIntent().getParcelableExtra("list"));

        _button1.setBackgroundColor(_categories.get(0).getIntColor());
        _button2.setBackgroundColor(_categories.get(1).getIntColor());
        _button3.setBackgroundColor(_categories.get(2).getIntColor());
        _button4.setBackgroundColor(_categories.get(3).getIntColor());

        _button1.setText(_categories.get(0).getTitle());
        _button2.setText(_categories.get(1).getTitle());
        _button3.setText(_categories.get(2).getTitle());
        _button4.setText(_categories.get(3).getTitle());

        _button1.setOnClickListener(this);
        _button2.setOnClickListener(this);
        _button3.setOnClickListener(this);
        _button4.setOnClickListener(this);
        _buttonMyNews.setOnClickListener(this);
        _buttonPodcasts.setOnClickListener(this);
        _settings.setOnClickListener(this);
        _helpLayout.setOnClickListener(this);

        // The first category is shown by default; onResume runs after this, so the personal
        // category does not exist yet here.
        showCategory(_categories.get(0));

        _dataCenter = Rmf24Application.DataCenter;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        AnalyticsHelper.sendScreenView(getApplication(), "MENU");

        // Reference equality: after onCreate _currentCategory is the first category, so on the
        // first resume this is false and the personal category is only built.
        if(_currentCategory == _myCategory)
        {
            // The old instance is replaced, so the grid is redrawn with the new one to reflect
            // database rows changed while paused.
            _myCategory = createMyNewsCategory();
            showCategory(_myCategory);
        }
        else
            _myCategory = createMyNewsCategory();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        showBackButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v)
    {
        // Settings and help both open settings; any view not matched here goes to the base class
        // handler.
        if(v == _button1)
            showCategory(_categories.get(0));
        else if (v == _button2)
            showCategory(_categories.get(1));
        else if (v == _button3)
            showCategory(_categories.get(2));
        else if (v==_button4)
            showCategory(_categories.get(3));
        else if (v == _settings || v == _helpLayout)
            showNextActivity(new Intent(this, SettingsActivity.class));
        else if (v == _buttonMyNews)
            showCategory(_myCategory);
        else if (v == _buttonPodcasts)
            showNextActivity(new Intent(this, PodcastsListActivity.class));
        else
            super.onClick(v);
    }

    /**
     * Replaces the grid with tiles for the given category's subcategories. The first row holds the
     * first two, the first one twice as wide, and later rows hold three each, with the last row
     * padded by blank cells. An empty category shows the help layout instead.
     */
    private void showCategory(Category test)
    {
        _currentCategory = test;

        _categoryName.setText(test.getTitle());
        _tiliesLayout.removeAllViews();

        if(test.getSubcategories().size() == 0)
        {
            _helpLayout.setVisibility(View.VISIBLE);
            return;
        }
        else
        {
            _helpLayout.setVisibility(View.GONE);
        }

        boolean lastItem = false;
        // Rows needed are one for the first two items plus ceil(count / 3) for the rest. Example:
        // 7 subcategories give count 5, wholeLines 1, remainder 2, so 3 rows: [0,1], [2,3,4], [5,6
        // plus one blank]. With one subcategory, Java's truncating division gives wholeLines 0 and
        // remainder -1, hence 2 rows, of which only the first is filled before the break below.
        int count = test.getSubcategories().size() - 2;


        int wholeLines = count / 3;
        int linesCount =  count % 3 == 0 ? wholeLines + 1 : wholeLines + 2;


        int index = 0;

        for (int j = 0; j < linesCount; j++)
        {
            LayoutParams params =
                new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TableRow row = new TableRow(this);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            row.setLayoutParams(params);

            // Slot number within the row, starting at 1; it picks the animation side and caps a
            // row at three tiles.
            int i = 1;

            lastItem = false;

            do
            {
                ElementData data = new ElementData(ElementDataType.WAFFLEELEMENT, test.getSubcategories().get(index));
                // The last argument marks the first tile, which alone also gets weight 2 below.
                CategoryGridView view = new CategoryGridView(this, row, data, this, index == 0);

                row.addView(view);

                float weight = index == 0 ? 2 : 1;

                // A row ends after index 1 (closing the first row), after its third slot, or at
                // the last subcategory.
                lastItem = index == 1 || i == 3 || index == test.getSubcategories().size() - 1;

                TableRow.LayoutParams layoutParamsPlay = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
                view.setLayoutParams(layoutParamsPlay);

                Animation a;
                // Even slots load push_left_in and odd slots push_right_in, each forced to 300 ms.
                if(i % 2 == 0)
                {
                    a = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
                }
                else
                {
                    a = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
                }

                a.setDuration(300);
                view.startAnimation(a);
                i++;
                index++;

            }while(!lastItem);

            // Rows after the first that end short get 4 - i blank cells of weight 1, so their
            // tiles keep the width of full rows; a row ending after one tile has i = 2 and gets
            // two blanks. index >= 3 leaves out the first row, which ends with i = 3 and index 2.
            if(i < 4 && index >= 3)
            {
                for (int k = 0; k < 4 - i; k++)
                {
                    View reklama = new View(this);

                    row.addView(reklama);

                    TableRow.LayoutParams layoutParamsPlay = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                    reklama.setLayoutParams(layoutParamsPlay);
                }
            }
            else if(test.getSubcategories().size() == 1)
            {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View reklama = inflater.inflate(R.layout.view_dummy_aspect, null);

                row.addView(reklama);

                TableRow.LayoutParams layoutParamsPlay = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                reklama.setLayoutParams(layoutParamsPlay);
            }

            _tiliesLayout.addView(row);

            // Stops once every subcategory is placed, so linesCount only bounds the loop.
            if (index >= test.getSubcategories().size())
                break;
        }
    }

    @Override
    public void onElementClick(Object sender, Object data, Object sender2)
    {
        // The click payload is the ElementData built in showCategory, wrapping one subcategory.
        Category category = (Category)((ElementData)data).getData();

        // indexOf matches with equals; the result is sent as the "index" extra next to the whole
        // wrapped current category.
        int pos = _currentCategory.getSubcategories().indexOf(category);

        Parcelable wrappedCategory = Parcels.wrap(_currentCategory);
        Intent nextActivity = new Intent(this, NewsCategoryActivity.class);
        nextActivity.putExtra("category", wrappedCategory);
        nextActivity.putExtra("index", pos);
        startActivity(nextActivity);

        // Called right after startActivity so it replaces the default transition for this launch.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Builds the personal category from stored choices: each DbSubcategory flagged by getMyFacts,
     * across all DbCategory rows, is matched by link to live data in _categories, and a grey copy
     * of the live subcategory is added in database order. _categories must be loaded first.
     */
    private Category createMyNewsCategory()
    {
        Category myCategory = new Category("MOJE FAKTY", "moje-fakty", "#5E5E5E");

        RushSearch rush = new RushSearch();

        List<DbCategory> allCategories = rush.find(DbCategory.class);

        for (DbCategory category : allCategories)
        {
            Category parentCategory = findCategoryByLink(category.getLink(), _categories);

            List<DbSubcategory> subCategories = category.getCategories();

            for (DbSubcategory dbSubcategory : subCategories)
            {
                if(true == (dbSubcategory.getMyFacts()))
                {
                    String link = dbSubcategory.getLink();
                    Category newsSubcategory = parentCategory == null ? null : findCategoryByLink(link, parentCategory.getSubcategories());
                    // A stored choice whose link, or whose category's link, no longer exists in
                    // the current data has its row deleted and is left out.
                    if(newsSubcategory == null)
                    {
                        dbSubcategory.delete();
                        continue;
                    }

                    // Title, link and media URL come from the live subcategory, not from the
                    // stored row.
                    Category newsCat = new Category(newsSubcategory.getTitle(), newsSubcategory.getLink(), "#5E5E5E", true, newsSubcategory.getMediaUrl());
                    myCategory.getSubcategories().add(newsCat);
                }
            }
        }

        return myCategory;
    }

    /**
     * Returns the first category whose link equals the given one ignoring case, or null when none
     * matches.
     */
    private Category findCategoryByLink(String link, List<Category> categories)
    {
        for(Category cat : categories)
        {
            if(cat.getLink().equalsIgnoreCase(link))
            {
                return cat;
            }
        }

        return null;
    }
}
