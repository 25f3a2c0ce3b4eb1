/*
 * Static helpers that hand URLs and text to other apps through implicit intents: a browser view, a
 * share chooser and a mail chooser.
 */
package pl.obsalix.rmf24.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class IntentHelper {

    /**
     * Otwiera adres w przegladarce. Wolane takze z kontekstem aplikacji, stad NEW_TASK.
     */
    public static void goToInternetAddress(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without NEW_TASK, startActivity from a non-Activity context such as the application
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no app that can view the address the exception is swallowed and nothing opens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void ActionSend(Context context, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick any app that accepts plain text; subject and text travel
        // as the standard extras.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void ActionSendMail(Context context, String subject, String body, String chooserTitle, String email) {
        // SENDTO with a mailto address limits the choice to mail apps and pre-fills the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
