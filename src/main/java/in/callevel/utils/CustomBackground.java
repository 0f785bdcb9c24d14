/*
 * Holds the app's colours as mutable static hex strings, and builds backgrounds, tints and text
 * styles from them for buttons, texts, checkboxes, dialogs and lines. getTheme overwrites the
 * theme colours and the price format from stored preferences. Every styling method reads the
 * fields when it is called, so views styled before getTheme keep the built-in defaults. Most
 * backgrounds come from shape, a rounded GradientDrawable with an optional border. Every colour
 * string goes through Color.parseColor, so it must be a form that method accepts, such as
 * "#RRGGBB", or it throws IllegalArgumentException.
 */
package in.callevel.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

/**
 * The store's colours (hex strings) and the styling of buttons, texts and lines in them. The
 * theme colours and the price format come from the store settings (getTheme).
 */
public class CustomBackground {

    /**
     * These are the defaults until getTheme finds stored values. They are public and non-final, so
     * any code can change them, and styling done after that uses the new value.
     */
    public static String mThemeColor = "#1565C0";
    public static String mThemeColor1 = "#FF6F00";
    public static String mWhiteColor = "#FFFFFF";
    public static String mBlackColor = "#212121";
    public static String mRedColor = "#D32F2F";
    public static String mCartRedColor = "#E53935";
    public static String mDKGrayColor = "#616161";
    public static String mDKGrayColor1 = "#757575";
    public static String mDarkGray = "#424242";
    public static String mNormalGray = "#9E9E9E";
    public static String mNavCategoryTextColor = "#37474F";
    public static String mNavMenuLineColor = "#E0E0E0";
    public static String mPriceFormat = "2";

    /** Reloads the theme colours and the price format from the store settings. */
    public static void getTheme(Context context) {
        mThemeColor = prefOr(context, "theme_color", mThemeColor);
        mThemeColor1 = prefOr(context, "theme_color1", mThemeColor1);
        mPriceFormat = prefOr(context, "priceFormat", mPriceFormat);
    }

    /**
     * Returns the stored string, or fallback when the key is missing (it reads back as "empty") or
     * was saved as an empty string. For example, a missing theme_color leaves mThemeColor as it
     * was.
     */
    private static String prefOr(Context context, String key, String fallback) {
        String value = SharedPreference.getInstance().getString(context, key);
        return value.equals("empty") || value.isEmpty() ? fallback : value;
    }

    /**
     * The radius is in pixels. The border is 2 pixels wide and is drawn only when strokeColor is
     * not null. Each call builds a new drawable, so no two views share one.
     */
    private static GradientDrawable shape(String fillColor, String strokeColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fillColor));
        if (strokeColor != null) {
            drawable.setStroke(2, Color.parseColor(strokeColor));
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable customDrawable(Context context, int drawableRes, String color) {
        // mutate gives this drawable its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the given one.
        drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static void setLineColor(View view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }

    public static void setTextPropertyWithColor(TextView view, String text, Typeface typeface, String color) {
        view.setText(text);
        view.setTypeface(typeface);
        view.setTextColor(Color.parseColor(color));
    }

    public static void setMenuTextProperties(TextView view, String text, Typeface typeface) {
        setTextPropertyWithColor(view, text, typeface, mNavCategoryTextColor);
    }

    public static void setCustomTextProperties(TextView view, String color, Typeface typeface) {
        view.setTypeface(typeface);
        view.setTextColor(Color.parseColor(color));
    }

    /** The filled button in the theme colour. */
    public static void setTextBackground(TextView view, String text, Typeface typeface) {
        setTextPropertyWithColor(view, text, typeface, mWhiteColor);
        view.setBackground(shape(mThemeColor, null, 8));
    }

    /** A button drawn in the given colour until it can be used. */
    public static void setUnActiveButtonBackground(TextView view, String text, Typeface typeface, String color) {
        setTextPropertyWithColor(view, text, typeface, mWhiteColor);
        view.setBackground(shape(color, null, 8));
    }

    /** The outlined button: text and border in the given colour. */
    public static void setCancelButtonBackground(TextView view, String color) {
        view.setTextColor(Color.parseColor(color));
        view.setBackground(shape(mWhiteColor, color, 8));
    }

    public static void setCheckBoxColor(CompoundButton view, String text, Typeface typeface) {
        setTextPropertyWithColor(view, text, typeface, mBlackColor);
        setRadioButtonColor(view);
    }

    public static void setRadioButtonColor(CompoundButton view) {
        // ColorStateList uses the first state set that matches, so the checked entry must come
        // before the empty set, which matches any state. Checked buttons show the theme colour and
        // all others show gray.
        CompoundButtonCompat.setButtonTintList(view, new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.parseColor(mThemeColor), Color.parseColor(mNormalGray)}));
    }

    public static void setDialogBackground(View view) {
        view.setBackground(shape(mWhiteColor, mNavMenuLineColor, 12));
    }

    public static void setCartButtonBackground(View view) {
        view.setBackground(shape(mThemeColor, null, 8));
    }

    public static void setCartButtonBackgroundnew(View view) {
        // Same as setCartButtonBackground, but filled with the second theme colour.
        view.setBackground(shape(mThemeColor1, null, 8));
    }

    /** The quantity between the round plus and minus buttons. */
    public static void setRoundButtonBackground(View view) {
        view.setBackground(shape(mThemeColor, null, 40));
    }

    /** The round plus and minus buttons. */
    public static void setRoundButtonBackground1(View view) {
        // A white fill with a theme-coloured border, the outlined counterpart of
        // setRoundButtonBackground.
        view.setBackground(shape(mWhiteColor, mThemeColor, 40));
    }

    public static void setSpinnerFrameProperties(View view) {
        view.setBackground(shape(mWhiteColor, mNormalGray, 4));
    }
}
