/*
 * Stand-in for the com.daimajia.swipe "AndroidSwipeLayout" library's ArraySwipeAdapter, which no
 * registry here serves. Own code written from the app's use: the app's subclass builds its rows
 * (each holding a SwipeLayout) in its own getView, so the base is an ArrayAdapter over the list.
 */
package com.daimajia.swipe.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Unlike the library's abstract adapter, no item manager here tracks which rows are open or closes
 * the others.
 */
public class ArraySwipeAdapter<T> extends ArrayAdapter<T> {

    public ArraySwipeAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
