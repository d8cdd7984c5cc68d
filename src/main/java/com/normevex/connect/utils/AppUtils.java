/*
 * Static helpers for the app's UI and call code: phone-number normalization and lookup on
 * contacts, SIP status to message mapping, dialogs, intents for maps, email and browser, screen
 * and lock checks, and string validation for hosts, IPv4 addresses and SIP URIs. The class keeps
 * no mutable state; its only fields are three patterns compiled once when the class loads. Every
 * other method works only on its arguments and on the Context or Activity it is given.
 * findPhoneNumber compares against normalizeNumber output, so the number it receives must already
 * be normalized.
 */
package com.normevex.connect.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.normevex.connect.webservices.orchestra.models.Contacts;
import com.normevex.connect.webservices.orchestra.models.mapped.PhoneNumber;

import timber.log.Timber;

import it.telecomitalia.collaboration.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.pjsip.pjsua2.pjsip_status_code;

public class AppUtils {
    private static Pattern ipv4Pattern = Pattern.compile(
            "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    /**
     * Needs one or more labels of 1 to 63 letters, digits or hyphens, none starting or ending with
     * a hyphen, each followed by a dot, then a final label of 2 to 6 letters only; "a-b.example"
     * passes while "-a.example" and a single label such as "localhost" fail.
     */
    private static Pattern hostPattern = Pattern.compile(
            "^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$");

    private static Pattern sipUriPattern = Pattern.compile(
            "^(sip:)?[^@:/]+@[^@:]+(:[0-9]{1,5})?$");

    public static Uri toConnectUri(Uri uri) {
        uri = Uri.parse(uri.toString().replace("sip:", ""));
        if(!"connect".equals(uri.getScheme()))
            uri = Uri.parse("connect://" + uri.toString());

        return uri;
    }

    /**
     * Only the first-name field is set, and it carries the whole display name.
     */
    public static Contacts.Contact contactFromName(String displayName) {
        Contacts.Contact contact = new Contacts.Contact();
        contact.setFirstName(displayName);
        return contact;
    }

    /**
     * Returns null when the contact has no phones or when none matches. Each stored number is
     * normalized before the comparison, but the argument is compared exactly as given.
     */
    public static PhoneNumber findPhoneNumber(Contacts.Contact contact, String number) {
        if(contact.getAllPhones() == null || contact.getAllPhones().isEmpty()) return null;
        PhoneNumber phoneNumber;
        for(int i = 0; i < contact.getAllPhones().size(); i++) {
            phoneNumber = contact.getAllPhonesWithTypes().get(i);
            if(number.equals(normalizeNumber(phoneNumber.getNumber()))) {
                return phoneNumber;
            }
        }
        return null;
    }

    /**
     * Points at the shared public Downloads folder on external storage, not at an app-private
     * directory.
     */
    public static String getDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * Only the four handled phone types get a localized label; any other type yields null.
     */
    private static @Nullable
    String getPhoneTypeLabel(Context context, Contacts.PhoneType phone) {
        switch (phone) {
            case OFFICE:
                return context.getString(R.string.office);

            case HOME:
                return context.getString(R.string.home);

            case MOBILE:
                return context.getString(R.string.mobile);

            case FAX:
                return context.getString(R.string.fax);
        }

        return null;
    }

    /**
     * A MOBILE number "123" becomes "(" + mobile label + ") 123"; a type without a label leaves
     * the number unchanged.
     */
    public static String withPhoneType(Context context, String number, Contacts.PhoneType type) {
        @Nullable
        String typeLabel = getPhoneTypeLabel(context, type);
        return typeLabel != null ? ("(" + typeLabel + ") " + number) : number;
    }

    /**
     * 404, 480 and 486 each get their own message. 603 gets the rejected message unless
     * isLocalRedirect is set. A null status or any other code falls back to the generic call-ended
     * text.
     */
    public static String getCallEndedMessage(Context context, pjsip_status_code statusCode, boolean isLocalRedirect) {
        final int messageId;
        if(statusCode == null) {
            messageId = R.string.call_ended;
        } else {
            switch (statusCode.swigValue()) {
                case 404:
                    messageId = R.string.call_ended_number_not_exists;
                    break;
                case 480:
                    messageId = R.string.call_ended_no_answer;
                    break;
                case 486:
                    messageId = R.string.call_ended_user_busy;
                    break;
                case 603:
                    messageId = isLocalRedirect ? R.string.call_ended : R.string.call_ended_rejected;
                    break;
                default:
                    messageId = R.string.call_ended;
            }
        }

        return context.getString(messageId);
    }

    /**
     * Does nothing when there is no activity, no input method service or no focused view; any
     * exception is only logged at debug level.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (activity.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        } catch (Exception ex) {
            Timber.d(ex);
        }
    }

    /**
     * Resolves the string resource and shows it in the non-cancelable OK dialog.
     */
    private static void showOkDialogRes(Activity activity, int message) {
        showOkDialog(activity, activity.getString(message));
    }

    public static void openMaps(Activity activity, String address) {
        try {
            // The address is URL-encoded into the query of a geo URI at 0,0, so spaces and symbols
            // survive and the maps app searches for the text.
            Uri addressUri = Uri.parse("geo:0,0?q=" + URLEncoder.encode(address, "UTF-8"));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, addressUri));
        } catch (ActivityNotFoundException ex) {
            showOkDialogRes(activity, R.string.no_maps_app);
            Timber.d(ex);
        } catch (UnsupportedEncodingException e) {
            Timber.d(e);
        }
    }

    /**
     * The rfc822 type limits the chooser to apps that handle mail, and EXTRA_EMAIL takes an array,
     * so the single recipient is wrapped in one. With no handler a short toast is shown.
     */
    public static void sendEmail(Activity activity, String recipient, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, activity.getString(R.string.no_email_app), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resource-id variant: it resolves the message text and delegates to showConfirmDialog with
     * the same buttons and callback.
     */
    public static void showConfirmDialogRes(Context context, int message,
                                       int positiveButton, int negativeButton,
                                       final DialogCallback callback) {
        showConfirmDialog(context, context.getString(message), positiveButton, negativeButton, callback);
    }

    /**
     * The dialog cannot be cancelled, and the listener receives the zero-based index of the tapped
     * entry in choices.
     */
    public static void showChoiceDialog(Context context, int title, String[] choices, final ItemSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(title));
        builder.setCancelable(false);
        builder.setItems(choices, (dialog, which) -> {
            listener.onItemSelected(which);
        });

        builder.show();
    }

    /**
     * The clip label is a fixed string; if the clipboard service is unavailable, nothing is
     * copied.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void showConfirmDialog(Context context, String message,
                                         int positiveButton, int negativeButton,
                                         final DialogCallback callback) {
        // One listener serves both buttons and dispatches on the button id, so the positive button
        // runs onPositive and the negative one runs onNegative.
        DialogInterface.OnClickListener buttonListener = (dialog, button) -> {
            switch (button) {
                case DialogInterface.BUTTON_POSITIVE: {
                    callback.onPositive();
                    break;
                }

                case DialogInterface.BUTTON_NEGATIVE: {
                    callback.onNegative();
                    break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // Not cancelable, so back presses and taps outside cannot close the dialog without one of
        // the callbacks firing.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(positiveButton), buttonListener);
        builder.setNegativeButton(context.getString(negativeButton), buttonListener);
        builder.show();
    }

    // True when the device is locked or every display is off
    public static boolean isScreenOff(Context context) {
        // Starts true and is cleared by any display whose state is not STATE_OFF; without a
        // display service the displays count as off.
        boolean displaysOff = true;
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        if(displayManager != null) {
            for (Display display : displayManager.getDisplays()) {
                if (display.getState() != Display.STATE_OFF)
                    displaysOff = false;
            }
        }

        boolean locked = false;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Without a keyguard service the device counts as unlocked.
        if(keyguardManager != null)
            locked = keyguardManager.inKeyguardRestrictedInputMode();

        return locked || displaysOff;
    }

    // Keeps digits, '*' and '#'; a leading '+' becomes "00"
    public static String normalizeNumber(String number) {
        StringBuilder result = new StringBuilder(number.length());
        for(int i = 0; i < number.length(); i++) {
            char digit = number.charAt(i);
            // Letters, spaces and punctuation are dropped, e.g. "+39 (02) 123-4#" becomes
            // "0039021234#". Empty input gives "".
            if (digit >= '0' && digit <= '9') {
                result.append(digit);
            } else if (digit == '+') {
                result.append("00");
            } else if(digit == '*' || digit == '#') {
                result.append(digit);
            }
        }

        return result.toString();
    }

    /**
     * The two flag groups let the activity show above the lock screen, dismiss the keyguard, turn
     * the screen on, keep it on and ignore cheek presses.
     */
    public static void showOverLockScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
    }

    private static void showOkDialog(Activity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // The button label is a literal, not a resource. Its click cancels the dialog, which is
        // the only way to close it because it is not cancelable.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (clickedDialog, which) -> clickedDialog.cancel());
        dialog.show();
    }

    /**
     * Masks out the screen-layout size bucket; large and xlarge count as tablet, small and normal
     * do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getApplicationContext().getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat
                .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openUrl(Context context, String webaddress) {
        if(!webaddress.startsWith("http://") && !webaddress.startsWith("https://"))
            webaddress = "http://" + webaddress;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webaddress));
        context.startActivity(intent);
    }

    public static boolean isValidHostname(String hostname) {
        return hostPattern.matcher(hostname).find();
    }

    /**
     * Accepts either a DNS-style name or a dotted IPv4 address; an IPv6 literal matches neither
     * pattern.
     */
    public static boolean isValidHost(String host) {
        return isValidHostname(host) || isValidIpv4(host);
    }

    public static boolean isValidIpv4(String ipv4) {
        return ipv4Pattern.matcher(ipv4).find();
    }

    public static boolean isValidSipUri(String sip) {
        return sipUriPattern.matcher(sip).find();
    }
}
