/*
 * Binds the main screen layout, whose ConstraintLayout root holds an ad banner, a content
 * container, a tab strip, a toolbar and a ViewPager2, to one final field per view. Both inflate
 * overloads load the layout and hand its root to bind, which looks up every view and returns the
 * finished binding or throws; callers holding an existing root can call bind themselves. getRoot
 * returns the same root view the lookups ran against.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.melmemex.app.R;

public final class ActivityMainBinding implements ViewBinding {
    public final AdView adView;
    public final LinearLayout llContent;
    private final ConstraintLayout rootView;
    public final TabLayout tablayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewpager2;

    private ActivityMainBinding(ConstraintLayout rootView, AdView adView, LinearLayout llContent, TabLayout tablayout, Toolbar toolbar, ViewPager2 viewpager2) {
        this.rootView = rootView;
        this.adView = adView;
        this.llContent = llContent;
        this.tablayout = tablayout;
        this.toolbar = toolbar;
        this.viewpager2 = viewpager2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent the root gets no layout parameters from a container and is not attached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Lookups run in a fixed order and stop at the first miss; id is updated before each one
        // so the thrown message names that view, for example tablayout when adView and ll_content
        // resolve but tablayout does not.
        int id = R.id.adView;
        AdView adView = (AdView) ViewBindings.findChildViewById(rootView, R.id.adView);
        if (adView != null) {
            id = R.id.ll_content;
            LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_content);
            if (llContent != null) {
                id = R.id.tablayout;
                TabLayout tablayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tablayout);
                if (tablayout != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.viewpager2;
                        ViewPager2 viewpager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewpager2);
                        if (viewpager2 != null) {
                            return new ActivityMainBinding((ConstraintLayout) rootView, adView, llContent, tablayout, toolbar, viewpager2);
                        }
                    }
                }
            }
        }
        // The missing view is reported as a NullPointerException whose text is the full resource
        // name, made of package, type and entry, taken from the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
