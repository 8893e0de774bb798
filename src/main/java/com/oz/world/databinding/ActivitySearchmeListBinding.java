/*
 * Keeps references to the web search layout's coordinator root, a text label, the floating action
 * button, two radio buttons, the list and the toolbar. Both inflate overloads lead to bind. bind
 * finds the six children by id one after another and stops at the first absent one, throwing with
 * that id's resource name. The binding is built only once all six are found, so its fields are
 * never null.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the web search screen; each required view is looked up once in bind and kept
 * as a final field.
 */
public final class ActivitySearchmeListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to CoordinatorLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView changeCountryText;

  /**
   * Typed as a plain View: the activity checks whether it is an extended or a regular floating
   * action button.
   */
  @NonNull
  public final View floatingActionButton;

  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioButton radioSimple;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar190;

  private ActivitySearchmeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView changeCountryText, @NonNull View floatingActionButton,
      @NonNull RadioButton radioAll, @NonNull RadioButton radioSimple,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar190) {
    this.rootView = rootView;
    this.changeCountryText = changeCountryText;
    this.floatingActionButton = floatingActionButton;
    this.radioAll = radioAll;
    this.radioSimple = radioSimple;
    this.recyclerView = recyclerView;
    this.toolbar190 = toolbar190;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchmeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchmeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so the root handed to bind is always the
    // inflated view and not the parent that attaching would return.
    View root = inflater.inflate(R.layout.activity_searchme_list, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchmeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves the labelled block with id still set to the id it just tried, which
    // is what the error below reports.
    missingId: {
      id = R.id.changeCountryText;
      TextView changeCountryText = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryText == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      // Looked up as a plain View, so bind succeeds whichever button class the layout uses; only a
      // missing view fails.
      View floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.radioAll;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radioSimple;
      RadioButton radioSimple = ViewBindings.findChildViewById(rootView, id);
      if (radioSimple == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar190;
      Toolbar toolbar190 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar190 == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null.
      return new ActivitySearchmeListBinding((CoordinatorLayout) rootView, changeCountryText,
          floatingActionButton, radioAll, radioSimple, recyclerView, toolbar190);
    }
    // For example, if radioAll is absent, id holds R.id.radioAll and the message names
    // com.oz.world:id/radioAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
