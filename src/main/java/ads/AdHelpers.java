/*
 * Turns small integer codes into fixed strings and builds simple text rows inside a LinearLayout.
 * The string mappers each use a switch and differ only in what an unknown code yields: a "?", the
 * four-character text "null", or a NullPointerException raised by throw null. Each view helper
 * does one step of a row: createLayoutParams gives a view a fresh id and returns sizing params,
 * createLayout configures the layout and returns a new TextView, styleText sizes and colors it,
 * and bindTextRow sets its text and adds a view to the layout.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.expression.OperatorTable;

import fraction.calculator.school.fractions.ActivityAbout;
import fraction.calculator.school.fractions.ActivitySettings;

import java.util.HashMap;

public abstract class AdHelpers {

    /**
     * Switches on the ordinal that OperatorTable.ordinal returns for the type, not on the type
     * itself; ordinals 0 to 3 give the four arithmetic signs and any other gives "?".
     */
    public static final String operatorSymbol(int type) {
        switch (OperatorTable.ordinal(type)) {
            case 0:
                return "+";
            case 1:
                return "-";
            case 2:
                return "×";
            case 3:
                return "÷";
            default:
                return "?";
        }
    }

    /**
     * Codes 1 to 3 name a creative kind; any other code reaches throw null, which raises a
     * NullPointerException instead of returning.
     */
    public static String creativeTypeName(int type) {
        switch (type) {
            case 1:
                return "htmlDisplay";
            case 2:
                return "nativeDisplay";
            case 3:
                return "video";
            default:
                throw null;
        }
    }

    public static String viewabilityName(int type) {
        switch (type) {
            case 1:
                return "beginToRender";
            case 2:
                return "definedByJavascript";
            case 3:
                return "onePixel";
            case 4:
                return "unspecified";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 14 map to event names in sequence; 0, negatives and anything above 14 raise a
     * NullPointerException.
     */
    public static String signalEventName(int type) {
        switch (type) {
            case 1:
                return "api-call";
            case 2:
                return "dynamite-enter";
            case 3:
                return "client-signals-start";
            case 4:
                return "client-signals-end";
            case 5:
                return "service-connected";
            case 6:
                return "gms-signals-start";
            case 7:
                return "gms-signals-end";
            case 8:
                return "get-signals-sdkcore-start";
            case 9:
                return "get-signals-sdkcore-end";
            case 10:
                return "get-ad-dictionary-sdkcore-start";
            case 11:
                return "get-ad-dictionary-sdkcore-end";
            case 12:
                return "http-response-ready";
            case 13:
                return "server-response-parse-start";
            case 14:
                return "public-api-callback";
            default:
                throw null;
        }
    }

    /**
     * The label is set from the string resource before the lookup; findViewById returns null when
     * the id is not in the activity's layout.
     */
    public static View setupAboutRow(ActivityAbout activity, int labelRes, TextView textView, int viewId) {
        textView.setText(activity.getResources().getString(labelRes));
        return activity.findViewById(viewId);
    }

    public static View setupSettingsRow(ActivitySettings activity, int labelRes, TextView textView, int viewId) {
        textView.setText(activity.getResources().getString(labelRes));
        return activity.findViewById(viewId);
    }

    /**
     * Unknown codes return the literal text "null", not a null reference.
     */
    public static String colorName(int type) {
        switch (type) {
            case 1:
                return "Black";
            case 2:
                return "Red";
            case 3:
                return "Blue";
            default:
                return "null";
        }
    }

    public static String typeLabel(int type) {
        switch (type) {
            case 1:
                return "HTML_DISPLAY";
            case 2:
                return "NATIVE_DISPLAY";
            case 3:
                return "VIDEO";
            default:
                return "null";
        }
    }

    /**
     * Only the view gets the new id; the params are not attached to it here, and styleText is what
     * attaches them.
     */
    public static LinearLayout.LayoutParams createLayoutParams(TextView view, int width, int height) {
        view.setId(View.generateViewId());
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Configures the given layout and returns a new, empty TextView built from the context; that
     * TextView is not added to the layout here.
     */
    public static TextView createLayout(LinearLayout layout, LinearLayout.LayoutParams params, int orientation, Context context) {
        layout.setLayoutParams(params);
        layout.setOrientation(orientation);
        return new TextView(context);
    }

    /**
     * For example, prefix "x" and value 12 give "x12".
     */
    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat(String prefix, String middle) {
        return prefix + middle;
    }

    /**
     * Appends to the caller's builder, so the builder keeps both strings afterward, and returns
     * its whole contents, not only the two added parts.
     */
    public static String appendAll(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Both ints are boxed to Integer; if key1 equals key2, the second put overwrites the first and
     * value2 is kept.
     */
    public static void putIntPair(int value, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value);
        map.put(key2, value2);
    }

    public static void styleText(TextView view, LinearLayout.LayoutParams params, Context context, int colorId, float textSize) {
        view.setLayoutParams(params);
        view.setTextColor(ContextCompat.getColor(context, colorId));
        view.setTextSize(textSize);
    }

    /**
     * Text and visibility go to view, while the view added to layout is textView; the two may be
     * different objects.
     */
    public static void bindTextRow(TextView view, String text, int visibility, LinearLayout layout, TextView textView) {
        view.setText(text);
        view.setVisibility(visibility);
        layout.addView(textView);
    }

    public static void throwCast(Object value) {
        throw new ClassCastException();
    }

    /**
     * Passes only for null; any non-null value throws ClassCastException.
     */
    public static void assertNullObject(Object value) {
        if (value != null) throw new ClassCastException();
    }

}
