/*
 * Exercises the category menu that the main screen's navigation button opens. The helpers read the
 * tile table: rowSizes counts the cells in each TableRow and tileTitle reads one tile's title, so
 * the layout can be checked after each category button is clicked. The tests cover the category
 * names and colors, and opening a tile into the category screen. They also cover the layout rule
 * of a wide first row followed by rows of three padded with blank views. The last test covers the
 * "my news" view built from subcategories ticked in settings, which also deletes stored rows whose
 * category or subcategory no longer exists.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import co.uk.rushorm.core.RushSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.views.listelements.CategoryGridView;

@RunWith(RobolectricTestRunner.class)
public class WaffleActivityTest {

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the menu
     * around another screen.
     */
    private static ActivityController<WaffleActivity> openMenu() throws Exception {
        MainActivity main = TestApp.startMain().get();
        main.findViewById(R.id.toolbar_navigation).performClick();
        return Robolectric.buildActivity(WaffleActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static TableLayout tiles(WaffleActivity waffle) {
        return waffle.findViewById(R.id.waffle_tilies_layout);
    }

    /**
     * Each entry is the child count of one row, and filler views are included. A padded last row
     * therefore still counts three.
     */
    private static int[] rowSizes(WaffleActivity waffle) {
        TableLayout tiles = tiles(waffle);
        int[] sizes = new int[tiles.getChildCount()];
        for (int i = 0; i < sizes.length; i++)
            sizes[i] = ((TableRow) tiles.getChildAt(i)).getChildCount();
        return sizes;
    }

    private static String tileTitle(WaffleActivity waffle, int row, int column) {
        View tile = ((TableRow) tiles(waffle).getChildAt(row)).getChildAt(column);
        return ((TextView) tile.findViewById(R.id.view_category_grid_title)).getText().toString();
    }

    @Test
    public void showsTheCategoriesAndOpensATileAtItsSubcategory() throws Exception {
        WaffleActivity waffle = openMenu().get();
        TextView first = waffle.findViewById(R.id.waffle_button1);
        assertEquals("Fakty", first.getText().toString());
        // The cast requires the button background to be a ColorDrawable; a background of any other
        // drawable type would throw here.
        assertEquals(0xFFC8102E, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals("Fakty", ((TextView) waffle.findViewById(R.id.waffle_category_name)).getText().toString());
        TableRow top = (TableRow) tiles(waffle).getChildAt(0);
        // The first tile of the top row has layout weight 2, which makes it twice as wide as a
        // single-weight cell beside it.
        assertEquals(2f, ((TableRow.LayoutParams) top.getChildAt(0).getLayoutParams()).weight, 0f);

        waffle.findViewById(R.id.waffle_button2).performClick();
        assertEquals("SKOKI", tileTitle(waffle, 0, 1));
        ((TableRow) tiles(waffle).getChildAt(0)).getChildAt(1).performClick();

        // The index extra tells the category screen which subcategory to open; here it equals the
        // tapped tile's column.
        Intent opened = shadowOf(waffle).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index", -1));
    }

    @Test
    public void tilesFillAWideFirstRowThenRowsOfThreePaddedAtTheEnd() throws Exception {
        WaffleActivity waffle = openMenu().get();
        // The first category gives a wide first row plus one full row of three.
        assertEquals(2, rowSizes(waffle).length);
        assertEquals(3, rowSizes(waffle)[1]);

        waffle.findViewById(R.id.waffle_button2).performClick();
        // The second category fits in a single row of two tiles.
        assertEquals(1, rowSizes(waffle).length);
        assertEquals(2, rowSizes(waffle)[0]);

        waffle.findViewById(R.id.waffle_button3).performClick();
        assertEquals(2, rowSizes(waffle)[0]);
        // The first cell is a real CategoryGridView tile, not a filler.
        assertEquals(CategoryGridView.class, ((TableRow) tiles(waffle).getChildAt(0)).getChildAt(0).getClass());
        assertEquals(1, rowSizes(waffle).length);

        waffle.findViewById(R.id.waffle_button4).performClick();
        assertEquals(2, rowSizes(waffle).length);
        assertEquals(3, rowSizes(waffle)[1]);
        TableRow last = (TableRow) tiles(waffle).getChildAt(1);
        // Plain View instances fill the last two cells, which pads the final row to three.
        assertEquals(View.class, last.getChildAt(1).getClass());
        assertEquals(View.class, last.getChildAt(2).getClass());
    }

    @Test
    public void subcategoriesTickedInSettingsMakeUpMyNewsAndStaleRowsAreDeleted() throws Exception {
        ActivityController<WaffleActivity> menu = openMenu();
        WaffleActivity waffle = menu.get();
        waffle.findViewById(R.id.waffle_button_my_news).performClick();
        // With nothing ticked yet, "my news" shows the help layout instead of tiles.
        assertEquals(View.VISIBLE, waffle.findViewById(R.id.waffle_help_layout).getVisibility());

        // Two rows are saved straight to the database. The first is a ticked subcategory added
        // under an existing category. The second is a new category with a ticked subcategory. The
        // final assertions expect both to be deleted by the time "my news" is shown again.
        DbCategory sport = new RushSearch().whereEqual("_link", "sport").findSingle(DbCategory.class);
        DbSubcategory stale = new DbSubcategory("Hokej", "sport/hokej");
        stale.setMyFacts(true);
        sport.getCategories().add(stale);
        sport.save();
        DbCategory gone = new DbCategory("archiwum", "Archiwum", 0);
        DbSubcategory archived = new DbSubcategory("Wybory", "archiwum/wybory");
        archived.setMyFacts(true);
        gone.getCategories().add(archived);
        gone.save();

        waffle.findViewById(R.id.waffle_settings).performClick();
        // Robolectric does not move the menu through its lifecycle when another activity starts.
        // Pause here and the resume later are called explicitly to mimic leaving the menu and
        // coming back.
        menu.pause();
        ActivityController<SettingsActivity> settingsController =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(waffle).getNextStartedActivity()).setup();
        ListView list = settingsController.get().findViewById(R.id.settings_list_categories);
        int skoki = -1;
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof DbSubcategory && ((DbSubcategory) list.getItemAtPosition(i)).getName().equals("Skoki"))
                skoki = i;
        // Scrolling the row into view and giving the loop a pass makes its item view exist.
        // getChildAt takes an index relative to the first visible position, hence the subtraction.
        list.setSelection(skoki);
        TestApp.waitUntil(() -> true);
        ((CheckBox) list.getChildAt(skoki - list.getFirstVisiblePosition()).findViewById(R.id.view_settings_list_item_check)).performClick();
        // The settings screen goes through its full shutdown before the menu resumes, the order a
        // real return would follow.
        settingsController.pause().stop().destroy();

        menu.resume();
        waffle.findViewById(R.id.waffle_button_my_news).performClick();
        assertEquals("MOJE FAKTY", ((TextView) waffle.findViewById(R.id.waffle_category_name)).getText().toString());
        assertEquals(View.GONE, waffle.findViewById(R.id.waffle_help_layout).getVisibility());
        // Only the ticked "Skoki" subcategory produces a tile; the two saved rows add none and are
        // gone from the database.
        assertEquals(1, rowSizes(waffle).length);
        assertEquals("SKOKI", tileTitle(waffle, 0, 0));
        assertNull(new RushSearch().whereEqual("_link", "sport/hokej").findSingle(DbSubcategory.class));
        assertNull(new RushSearch().whereEqual("_link", "archiwum/wybory").findSingle(DbSubcategory.class));
    }
}
