/*
 * Holds direct references to the around-me layout's root, two buttons, list and toolbar, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order, then either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the around-me screen; each required view is looked up once in bind and kept as
 * a final field.
 */
public final class ActivityAroundMeListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllPlaces;

  @NonNull
  public final Button btnPopularPlaces;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar190;

  private ActivityAroundMeListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllPlaces,
      @NonNull Button btnPopularPlaces, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar190) {
    this.rootView = rootView;
    this.btnAllPlaces = btnAllPlaces;
    this.btnPopularPlaces = btnPopularPlaces;
    this.recyclerView = recyclerView;
    this.toolbar190 = toolbar190;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAroundMeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's own layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAroundMeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterward, so the returned root is the inflated view
    // rather than the parent; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_around_me_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAroundMeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id just tried,
    // which the code after the block reports.
    missingId: {
      id = R.id.btnAllPlaces;
      Button btnAllPlaces = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPlaces == null) {
        break missingId;
      }

      id = R.id.btnPopularPlaces;
      Button btnPopularPlaces = ViewBindings.findChildViewById(rootView, id);
      if (btnPopularPlaces == null) {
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

      // Reached only when all four lookups returned non-null, so every @NonNull field is filled.
      return new ActivityAroundMeListBinding((LinearLayout) rootView, btnAllPlaces,
          btnPopularPlaces, recyclerView, toolbar190);
    }
    // getResourceName gives the id's full package:type/name form, for example
    // com.oz.world:id/btnAllPlaces when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
