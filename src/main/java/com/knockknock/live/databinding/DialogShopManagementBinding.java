/*
 * Binds the shop-management dialog layout. inflate builds the view without attaching it, adds it
 * to parent when asked, and passes it to bind, which resolves six child views one by one and stops
 * at the first absent id. rootView is private and reachable only through getRoot, while the child
 * views are public fields.
 */
package com.knockknock.live.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.knockknock.live.R;

/** Views of R.layout.dialog_shop_management. */
public final class DialogShopManagementBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageButton iBClose;
    public final Button btnDeleteAll;
    public final Button btnAddProduct;
    public final RecyclerView rcvProductsList;
    public final LinearLayout viewGroupEmpty;
    public final Button btnEmptyAddProduct;

    private DialogShopManagementBinding(ConstraintLayout rootView, ImageButton iBClose, Button btnDeleteAll, Button btnAddProduct, RecyclerView rcvProductsList, LinearLayout viewGroupEmpty, Button btnEmptyAddProduct) {
        this.rootView = rootView;
        this.iBClose = iBClose;
        this.btnDeleteAll = btnDeleteAll;
        this.btnAddProduct = btnAddProduct;
        this.rcvProductsList = rcvProductsList;
        this.viewGroupEmpty = viewGroupEmpty;
        this.btnEmptyAddProduct = btnEmptyAddProduct;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToRoot false, inflate returns the layout's own root rather than parent, so bind
     * receives the ConstraintLayout it casts, and attaching is then done by hand. parent may be
     * null only when attachToParent is false.
     */
    public static DialogShopManagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_shop_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static DialogShopManagementBinding bind(View rootView) {
        // Each lookup is checked before the next one. For example, a layout with iBClose but
        // without btnDeleteAll throws an error naming btnDeleteAll, and the other four views are
        // never looked up.
        ImageButton iBClose = ViewBindings.findChildViewById(rootView, R.id.iBClose);
        if (iBClose == null) throw missing(rootView, R.id.iBClose);
        Button btnDeleteAll = ViewBindings.findChildViewById(rootView, R.id.btnDeleteAll);
        if (btnDeleteAll == null) throw missing(rootView, R.id.btnDeleteAll);
        Button btnAddProduct = ViewBindings.findChildViewById(rootView, R.id.btnAddProduct);
        if (btnAddProduct == null) throw missing(rootView, R.id.btnAddProduct);
        RecyclerView rcvProductsList = ViewBindings.findChildViewById(rootView, R.id.rcvProductsList);
        if (rcvProductsList == null) throw missing(rootView, R.id.rcvProductsList);
        LinearLayout viewGroupEmpty = ViewBindings.findChildViewById(rootView, R.id.viewGroupEmpty);
        if (viewGroupEmpty == null) throw missing(rootView, R.id.viewGroupEmpty);
        Button btnEmptyAddProduct = ViewBindings.findChildViewById(rootView, R.id.btnEmptyAddProduct);
        if (btnEmptyAddProduct == null) throw missing(rootView, R.id.btnEmptyAddProduct);
        // Reached only when all six views exist; the root cast still requires a ConstraintLayout.
        return new DialogShopManagementBinding((ConstraintLayout) rootView, iBClose, btnDeleteAll, btnAddProduct, rcvProductsList, viewGroupEmpty, btnEmptyAddProduct);
    }

    /**
     * Builds the exception but does not throw it. bind throws it, so the resource name is resolved
     * only after a view has been found missing.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
