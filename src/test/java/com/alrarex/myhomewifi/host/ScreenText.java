/*
 * Builds a plain-text dump of an activity's visible texts for test output: a header with the
 * activity's class name, then a depth-first walk of the decor view. Each visible text view gives
 * one line, with buttons marked and empty fields showing their hint.
 */
package com.alrarex.myhomewifi.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/** What a person sees of a screen: its title and the texts and buttons shown, one per line. */
public final class ScreenText
{
    private ScreenText()
    {
    }

    public static String of(Activity activity)
    {
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(activity.getClass().getName()).append('\n');
        walk(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void walk(View view, StringBuilder out)
    {
        // Invisible and gone views are skipped together with their whole subtree, even children
        // that are themselves visible.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Button is a TextView too, so it is handled here and only marked differently.
        if (view instanceof TextView)
        {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0)
            {
                out.append(view instanceof Button ? "[button] " : "  ").append(text).append('\n');
            }
            else if (hint != null && hint.length() > 0)
            {
                // A hint is written only when there is no text, in parentheses to tell it apart.
                out.append("  (").append(hint).append(")\n");
            }
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                walk(group.getChildAt(i), out);
            }
        }
    }
}
