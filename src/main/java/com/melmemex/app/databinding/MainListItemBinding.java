/*
 * Holds the main_list_item layout's root LinearLayout and its icon, description and title views,
 * so an adapter can fill a row without its own lookups. Both inflate overloads inflate the layout
 * without attaching it and then go through bind. bind looks up each child by id in turn and throws
 * a NullPointerException that names the first id it cannot find.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.app.R;

/**
 * Holds the views of main_list_item; all three are non-null once bind returns.
 */
public final class MainListItemBinding implements ViewBinding {
    public final ImageView ivIcon;
    private final LinearLayout rootView;
    public final TextView tvDesc;
    public final TextView tvTitle;

    private MainListItemBinding(LinearLayout rootView, ImageView ivIcon, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent given, the root gets no layout params from a parent during inflation.
     */
    public static MainListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * The view is always inflated detached and, when attachToParent is true, added by hand. parent
     * must then be non-null, and bind gets the same root either way.
     */
    public static MainListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainListItemBinding bind(View rootView) {
        // id tracks the view being looked up, so the exception names the first one absent.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon != null) {
            id = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
            if (tvDesc != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    // The cast requires the layout's root to be a LinearLayout; otherwise this
                    // throws ClassCastException.
                    return new MainListItemBinding((LinearLayout) rootView, ivIcon, tvDesc, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
