/*
 * Wraps the empty-state layout, a LinearLayout with a message text, for code that shows or fills
 * it. inflate loads the layout and calls bind, which needs only tv_empty to be found.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.app.R;

public final class LayoutEmptyBinding implements ViewBinding {
    public final LinearLayout llEmpty;
    private final LinearLayout rootView;
    public final TextView tvEmpty;

    private LayoutEmptyBinding(LinearLayout rootView, LinearLayout llEmpty, TextView tvEmpty) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent the inflated root is returned unattached.
     */
    public static LayoutEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static LayoutEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutEmptyBinding bind(View rootView) {
        // The root layout is itself the ll_empty view
        LinearLayout llEmpty = (LinearLayout) rootView;
        TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_empty);
        if (tvEmpty != null) {
            // The root is passed twice, so getRoot and llEmpty return the same LinearLayout; the
            // cast above runs before the lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view message.
            return new LayoutEmptyBinding(llEmpty, llEmpty, tvEmpty);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_empty)));
    }
}
