/*
 * Wraps the detail screen layout, a LinearLayout root holding a toolbar, an image, a description
 * text and install and share texts, in an object with one final field per view. Callers either use
 * one of the inflate methods, which end in bind, or pass an existing root straight to bind. bind
 * resolves each view once, so later access is a field read rather than a lookup, and a binding is
 * only built when all five child views are present.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.app.R;

public final class ActivityDetailBinding implements ViewBinding {
    public final TextView btnInstall;
    public final TextView btnShare;
    public final ImageView ivImage;
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvDescription;

    private ActivityDetailBinding(LinearLayout rootView, TextView btnInstall, TextView btnShare, ImageView ivImage, Toolbar toolbar, TextView tvDescription) {
        this.rootView = rootView;
        this.btnInstall = btnInstall;
        this.btnShare = btnShare;
        this.ivImage = ivImage;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
     * the root by hand; passing true with a null parent fails at addView.
     */
    public static ActivityDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDetailBinding bind(View rootView) {
        // id always holds the ID being looked up, so on failure the message names the first
        // missing view; for example, if btn_install and btn_share resolve but iv_image does not,
        // the message names iv_image.
        int id = R.id.btn_install;
        TextView btnInstall = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_install);
        if (btnInstall != null) {
            id = R.id.btn_share;
            TextView btnShare = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_share);
            if (btnShare != null) {
                id = R.id.iv_image;
                ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_image);
                if (ivImage != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.tv_description;
                        TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_description);
                        if (tvDescription != null) {
                            // The cast requires the layout's root to be a LinearLayout.
                            return new ActivityDetailBinding((LinearLayout) rootView, btnInstall, btnShare, ivImage, toolbar, tvDescription);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
