/*
 * Holds the root FrameLayout and title text of the tab item layout, so code can set the title
 * through a field. inflate loads the layout and passes its root to bind, which needs the
 * tv_tab_title view below that root.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.app.R;

public final class CustomTabItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvTabTitle;

    private CustomTabItemBinding(FrameLayout rootView, TextView tvTabTitle) {
        this.rootView = rootView;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CustomTabItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Passing the parent to the inflater lets it build layout parameters for the root even when
     * attachToParent is false.
     */
    public static CustomTabItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomTabItemBinding bind(View rootView) {
        TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tab_title);
        if (tvTabTitle != null) {
            return new CustomTabItemBinding((FrameLayout) rootView, tvTabTitle);
        }
        // With a single required view the resource ID is named directly, so no tracking variable
        // is needed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_tab_title)));
    }
}
