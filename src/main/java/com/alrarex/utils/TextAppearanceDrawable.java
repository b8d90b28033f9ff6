/*
 * Draws a piece of text as a Drawable, styled by default from the theme's text appearance. The
 * constructor reads size, typeface, style and colour from that appearance. The text, size and
 * typeface setters rebuild a StaticLayout through updateLayout, which also records the text's size
 * as the intrinsic width and height. draw paints that layout at the drawable's bounds, and state
 * changes pick the paint colour from the colour list.
 */
package com.alrarex.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextAppearanceDrawable extends Drawable {

    private static final int[] TEXT_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
    };
    private static final int[] TEXT_APPEARANCE_ATTRS = {
            android.R.attr.textAppearance
    };
    private final Resources resources;
    private final TextPaint paint;
    private StaticLayout layout;
    private Path path;
    /**
     * Holds the measured text size after updateLayout and the assigned bounds after
     * onBoundsChange; the intrinsic size getters read whichever was written last.
     */
    private Rect bounds;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private ColorStateList textColors;
    private CharSequence text = "";

    public TextAppearanceDrawable(Context context) {
        resources = context.getResources();
        bounds = new Rect();
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        // The theme's textAppearance attribute gives a style resource id; -1 means the theme has
        // none, and then every value keeps its default below.
        final TypedArray a = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        final int ap = a.getResourceId(0, -1);
        a.recycle();

        final TypedArray ta = ap != -1 ? context.obtainStyledAttributes(ap, TEXT_ATTRS) : null;
        ColorStateList colorStateList = null;
        int typefaceIndex = -1;
        int fontStyle = -1;
        // Defaults used when the appearance omits a value: 15 raw pixels, no typeface, and style
        // -1, which setTextStyle treats as plain.
        int size = 15;
        if (ta != null) {
            for (int i = 0; i < ta.getIndexCount(); i++) {
                final int attr = ta.getIndex(i);
                // getIndex returns a position in TEXT_ATTRS, so cases 0 to 3 are textSize,
                // typeface, textStyle and textColor, and only the attributes the style actually
                // sets are visited.
                switch (attr) {
                    case 0:
                        size = ta.getDimensionPixelSize(attr, size);
                        break;
                    case 1:
                        typefaceIndex = ta.getInt(attr, typefaceIndex);
                        break;
                    case 2:
                        fontStyle = ta.getInt(attr, fontStyle);
                        break;
                    case 3:
                        colorStateList = ta.getColorStateList(attr);
                        break;
                    default:
                        break;
                }
            }
            ta.recycle();
        }

        setTextColorList(colorStateList != null ? colorStateList : ColorStateList.valueOf(Color.BLACK));
        setTextSizePx(size);

        Typeface tf = null;
        // Indexes 1, 2 and 3 select sans serif, serif and monospace; any other value leaves tf
        // null, which setTextStyle resolves from the style alone.
        switch (typefaceIndex) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;
            case 2:
                tf = Typeface.SERIF;
                break;
            case 3:
                tf = Typeface.MONOSPACE;
                break;
            default:
                break;
        }
        setTextStyle(tf, fontStyle);
    }

    private void updateLayout() {
        if (path != null) {
            layout = null;
            bounds.setEmpty();
        } else {
            // The layout width is the unwrapped text width rounded up, so the text never wraps and
            // only explicit line breaks add lines. Example: a desired width of 57.2 px gives a 58
            // px layout.
            int w = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            layout = new StaticLayout(text, paint, w, alignment, 1.0f, 0.0f, false);
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }
        invalidateSelf();
    }

    private void setTextSizePx(float fontSize) {
        // Comparing first skips a layout rebuild and redraw when the size is unchanged.
        if (fontSize != paint.getTextSize()) {
            paint.setTextSize(fontSize);
            updateLayout();
        }
    }

    private boolean updateTextColor(int[] state) {
        boolean changed = false;
        // Falls back to white for a state the list does not cover; the return value tells
        // onStateChange whether a redraw is needed.
        int color = textColors.getColorForState(state, Color.WHITE);
        if (paint.getColor() != color) {
            paint.setColor(color);
            changed = true;
        }
        return changed;
    }

    public void setText(CharSequence text) {
        // Null becomes an empty string, so layout measuring never receives null.
        this.text = (text != null) ? text : "";
        updateLayout();
    }

    public void setTextColor(int color) {
        setTextColorList(ColorStateList.valueOf(color));
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int saveCount = canvas.save();
        // Translating to the bounds' top-left lets the layout draw at its own origin, and
        // restoreToCount removes the translation for whatever the canvas draws next.
        canvas.translate(bounds.left, bounds.top);
        if (path == null) {
            layout.draw(canvas);
        } else {
            canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
        }
        canvas.restoreToCount(saveCount);
    }

    public void setTextColorList(ColorStateList textColors) {
        this.textColors = textColors;
        updateTextColor(getState());
    }


    public void setTextSize(int unit, float size) {
        // Example: COMPLEX_UNIT_SP with size 14 on a display whose scaled density is 2 gives 28
        // px.
        setTextSizePx(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    public void setTypeface(Typeface typeface) {
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
            updateLayout();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Empty bounds mean no measured size, reported as -1, the Drawable convention for having
        // no intrinsic size.
        if (bounds.isEmpty()) {
            return -1;
        }
        return bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        if (bounds.isEmpty()) {
            return -1;
        }
        return bounds.right - bounds.left;
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha();
    }

    public void setTextStyle(Typeface typeface, int style) {
        if (style > 0) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }
            setTypeface(typeface);
            // Fake the style bits the chosen typeface cannot render itself.
            final int s = (typeface != null) ? typeface.getStyle() : 0;
            // Example: style BOLD|ITALIC (3) on a typeface whose own style is BOLD (1) gives need
            // = 3 & ~1 = 2, so only italic is faked, with a -0.25 skew.
            final int need = style & ~s;
            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // A zero or negative style, including the constructor's -1 when no textStyle was set,
            // clears both fakes and applies the typeface unchanged.
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(typeface);
        }
    }

    @Override
    public boolean isStateful() {
        // textColors is set in the constructor before any caller can query this.
        return textColors.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Copying the assigned bounds in means the intrinsic size reports them until the next
        // layout rebuild.
        this.bounds.set(bounds);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateTextColor(state);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint.getColorFilter() != cf) {
            paint.setColorFilter(cf);
        }
    }
}
