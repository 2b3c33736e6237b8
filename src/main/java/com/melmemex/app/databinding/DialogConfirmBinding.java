/*
 * Gives typed access to the confirmation dialog layout: its ConstraintLayout root, a close image,
 * a content text and a restart button text. inflate loads the layout and delegates to bind, which
 * looks the three children up in turn and only constructs the binding once all are found. The same
 * bind can be applied to a root inflated elsewhere.
 */
package com.melmemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmemex.app.R;

public final class DialogConfirmBinding implements ViewBinding {
    public final TextView btnRestart;
    public final ImageView ivClose;
    private final ConstraintLayout rootView;
    public final TextView tvContent;

    private DialogConfirmBinding(ConstraintLayout rootView, TextView btnRestart, ImageView ivClose, TextView tvContent) {
        this.rootView = rootView;
        this.btnRestart = btnRestart;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the root is added to it after inflation.
     */
    public static DialogConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogConfirmBinding bind(View rootView) {
        // Order is btn_restart, iv_close, tv_content; id tracks the current one, so if only
        // tv_content is absent the exception names tv_content.
        int id = R.id.btn_restart;
        TextView btnRestart = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_restart);
        if (btnRestart != null) {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
            if (ivClose != null) {
                id = R.id.tv_content;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
                if (tvContent != null) {
                    // Casting the root to ConstraintLayout throws ClassCastException if the
                    // layout's root is of another type.
                    return new DialogConfirmBinding((ConstraintLayout) rootView, btnRestart, ivClose, tvContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
