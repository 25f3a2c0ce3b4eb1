/*
 * Builds a RegulationView for one regulation inside a plain activity and checks that the view and
 * its Regulation object stay in step. Tapping the underlined name opens a dialog with the
 * description and a link that starts a VIEW intent. The positive button sets confirmStatus and
 * ticks the box; the negative button clears both. The box itself also changes confirmStatus, and
 * mark() colors the name red.
 */
package pl.obsalix.rmf24.rodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;

@RunWith(RobolectricTestRunner.class)
public class RegulationViewTest {

    /**
     * A fresh object per test; the view writes its answers straight into this instance, which the
     * assertions then read.
     */
    private static Regulation regulation() {
        Regulation regulation = new Regulation();
        regulation.name = "Regulamin aplikacji";
        regulation.description = "Zasady korzystania z aplikacji.";
        regulation.url = "https://www.rmf24.pl/regulamin";
        regulation.url_name = "Pełna treść";
        return regulation;
    }

    @Test
    public void theDialogsAnswersSetTheRegulationAndItsBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Regulation regulation = regulation();
        RegulationView view = new RegulationView(activity, regulation);
        TextView name = view.findViewById(R.id.regulation_textView);
        CheckBox box = view.findViewById(R.id.regulation_checkBox);
        assertEquals("Regulamin aplikacji", name.getText().toString());
        // The underline flag marks the name as tappable.
        assertTrue((name.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertFalse(box.isChecked());

        name.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Zasady korzystania z aplikacji.", ((TextView) dialog.findViewById(R.id.regulation_content)).getText().toString());
        TextView link = dialog.findViewById(R.id.regulation_link);
        assertEquals("Pełna treść", link.getText().toString());
        link.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);
        // The change shows up in the same Regulation instance the view was given.
        assertTrue(regulation.confirmStatus);
        assertTrue(box.isChecked());

        name.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.waitUntil(() -> true);
        assertFalse(regulation.confirmStatus);
        // isApproved reports the status cleared by the negative button.
        assertFalse(view.isApproved());

        // The box changes the model directly, without going through the dialog.
        box.performClick();
        assertTrue(regulation.confirmStatus);
        // mark() turns the name red even though the box is ticked, so the coloring does not depend
        // on the status.
        view.mark();
        assertEquals(activity.getResources().getColor(R.color.Color_Red), name.getCurrentTextColor());
    }
}
