/*
 * Holds typed references to the views of the fragment_ask_ai layout, so callers can reach the send
 * button, query field, message list, titles and animation without repeated lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child in a
 * fixed order and either builds the holder or throws, naming the first ID it could not find. Every
 * reference is final and set once in the private constructor.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentAskAiBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; it is the same object as the public root field,
     * since bind casts rootView for both.
     */
    private final ConstraintLayout rootView;

    public final View bottomLinear;

    public final FloatingActionButton btnSend;

    public final FrameLayout contentContainer;

    public final TextInputEditText query;

    public final TextInputLayout queryLayout;

    public final NestedScrollView readyforaskLinear;

    public final RecyclerView recyclerView;

    /**
     * Not looked up by ID: bind fills it by casting the root view itself, so it never differs from
     * getRoot().
     */
    public final ConstraintLayout root;

    public final LottieAnimationView yapayzekaAiAnimMain;

    public final TextView ypTitle1;

    public final TextView ypTitle2;

    /**
     * Only bind calls this, after every lookup has returned non-null, so no field is ever null.
     */
    private FragmentAskAiBinding(ConstraintLayout rootView, View bottomLinear, FloatingActionButton btnSend,
            FrameLayout contentContainer, TextInputEditText query, TextInputLayout queryLayout,
            NestedScrollView readyforaskLinear, RecyclerView recyclerView, ConstraintLayout root,
            LottieAnimationView yapayzekaAiAnimMain, TextView ypTitle1, TextView ypTitle2) {
        this.rootView = rootView;
        this.bottomLinear = bottomLinear;
        this.btnSend = btnSend;
        this.contentContainer = contentContainer;
        this.query = query;
        this.queryLayout = queryLayout;
        this.readyforaskLinear = readyforaskLinear;
        this.recyclerView = recyclerView;
        this.root = root;
        this.yapayzekaAiAnimMain = yapayzekaAiAnimMain;
        this.ypTitle1 = ypTitle1;
        this.ypTitle2 = ypTitle2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters from the XML are not applied, and the view
     * stays detached until the caller adds it somewhere.
     */
    public static FragmentAskAiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAskAiBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and attaching manually below lets the parent supply LayoutParams
        // while still handing the inflated root, not the parent, to bind.
        View root = inflater.inflate(R.layout.fragment_ask_ai, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first missing view stops the chain and the error names it. For example, if
     * btnSend is absent, id still holds R.id.btnSend when the block is left.
     */
    public static FragmentAskAiBinding bind(View rootView) {
        int id;
        // Every failed null check falls out of this labelled block to the throw below, with id
        // holding the last ID looked up.
        missingId: {
            id = R.id.bottomLinear;
            View bottomLinear = ViewBindings.findChildViewById(rootView, id);
            if (bottomLinear != null) {
                id = R.id.btnSend;
                FloatingActionButton btnSend = ViewBindings.findChildViewById(rootView, id);
                if (btnSend != null) {
                    id = R.id.content_container;
                    FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
                    if (contentContainer != null) {
                        id = R.id.query;
                        TextInputEditText query = ViewBindings.findChildViewById(rootView, id);
                        if (query != null) {
                            id = R.id.queryLayout;
                            TextInputLayout queryLayout = ViewBindings.findChildViewById(rootView, id);
                            if (queryLayout != null) {
                                id = R.id.readyforaskLinear;
                                NestedScrollView readyforaskLinear = ViewBindings.findChildViewById(rootView, id);
                                if (readyforaskLinear != null) {
                                    id = R.id.recycler_view;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        // Cast, not looked up: rootView must itself be a
                                        // ConstraintLayout or this throws ClassCastException, and
                                        // that happens only after the seven preceding lookups have
                                        // succeeded.
                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                        id = R.id.yapayzeka_ai_anim_main;
                                        LottieAnimationView yapayzekaAiAnimMain = ViewBindings.findChildViewById(rootView, id);
                                        if (yapayzekaAiAnimMain != null) {
                                            id = R.id.yp_title1;
                                            TextView ypTitle1 = ViewBindings.findChildViewById(rootView, id);
                                            if (ypTitle1 != null) {
                                                id = R.id.yp_title2;
                                                TextView ypTitle2 = ViewBindings.findChildViewById(rootView, id);
                                                if (ypTitle2 != null) {
                                                    return new FragmentAskAiBinding((ConstraintLayout) rootView, bottomLinear, btnSend, contentContainer, query, queryLayout, readyforaskLinear, recyclerView, root, yapayzekaAiAnimMain, ypTitle1, ypTitle2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a full name of the form package:id/entry, so the message names
        // the view rather than giving a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
