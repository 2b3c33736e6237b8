/*
 * Binds the list fragment layout, a ConstraintLayout root with one RecyclerView, so the fragment
 * can reach the list through the rv field. Inflation goes through bind, which fails fast with the
 * missing view's resource name when rv is absent.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.app.R;

public final class FragmentModListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView rv;

    private FragmentModListBinding(ConstraintLayout rootView, RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentModListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * The root is added to the parent only after inflation, and only when asked; a null parent
     * with attachToParent true fails there.
     */
    public static FragmentModListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mod_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentModListBinding bind(View rootView) {
        // The lookup searches the views under rootView; a null result means the layout has no rv.
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv);
        if (rv != null) {
            return new FragmentModListBinding((ConstraintLayout) rootView, rv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv)));
    }
}
