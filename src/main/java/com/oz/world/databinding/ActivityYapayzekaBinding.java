/*
 * Holds typed references to the views of the activity_yapayzeka layout, rooted at a
 * ConstraintLayout. bind looks up each child by id in a fixed order. Ten children are required and
 * throw a NullPointerException naming the first missing id. appbar_divider, content_container and
 * top_divider are optional and are stored as null when absent, which is why those three fields are
 * @Nullable. The root itself is exposed both through getRoot and as the root field.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class ActivityYapayzekaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Optional: holds null when the layout has no appbar_divider, so check it before use; the same
   * holds for contentContainer and topDivider.
   */
  @Nullable
  public final View appbarDivider;

  @NonNull
  public final LinearLayout bottomLinear;

  @NonNull
  public final FloatingActionButton btnSend;

  @Nullable
  public final FrameLayout contentContainer;

  @NonNull
  public final TextInputEditText query;

  @NonNull
  public final TextInputLayout queryLayout;

  @NonNull
  public final NestedScrollView readyforaskLinear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed only as View, because bind requests a plain View for toolbar_yapayzeka; code needing
   * toolbar-specific methods must cast it.
   */
  @NonNull
  public final View toolbarYapayzeka;

  @Nullable
  public final View topDivider;

  @NonNull
  public final LottieAnimationView yapayzekaAiAnimMain;

  @NonNull
  public final TextView ypTitle1;

  @NonNull
  public final TextView ypTitle2;

  private ActivityYapayzekaBinding(@NonNull ConstraintLayout rootView,
      @Nullable View appbarDivider, @NonNull LinearLayout bottomLinear,
      @NonNull FloatingActionButton btnSend, @Nullable FrameLayout contentContainer,
      @NonNull TextInputEditText query, @NonNull TextInputLayout queryLayout,
      @NonNull NestedScrollView readyforaskLinear, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout root, @NonNull View toolbarYapayzeka, @Nullable View topDivider,
      @NonNull LottieAnimationView yapayzekaAiAnimMain, @NonNull TextView ypTitle1,
      @NonNull TextView ypTitle2) {
    this.rootView = rootView;
    this.appbarDivider = appbarDivider;
    this.bottomLinear = bottomLinear;
    this.btnSend = btnSend;
    this.contentContainer = contentContainer;
    this.query = query;
    this.queryLayout = queryLayout;
    this.readyforaskLinear = readyforaskLinear;
    this.recyclerView = recyclerView;
    this.root = root;
    this.toolbarYapayzeka = toolbarYapayzeka;
    this.topDivider = topDivider;
    this.yapayzekaAiAnimMain = yapayzekaAiAnimMain;
    this.ypTitle1 = ypTitle1;
    this.ypTitle2 = ypTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYapayzekaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYapayzekaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; the view is attached by
    // the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_yapayzeka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYapayzekaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Looked up without setting id or checking for null, so its absence never reaches the error
      // path. id is still assigned before the first possible break, which keeps it definitely
      // assigned for the code after the block.
      View appbarDivider = ViewBindings.findChildViewById(rootView, R.id.appbar_divider);

      id = R.id.bottomLinear;
      LinearLayout bottomLinear = ViewBindings.findChildViewById(rootView, R.id.bottomLinear);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.btnSend;
      FloatingActionButton btnSend = ViewBindings.findChildViewById(rootView, R.id.btnSend);
      if (btnSend == null) {
        break missingId;
      }

      // Optional like appbarDivider: a null result is passed straight to the constructor instead
      // of breaking out.
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);

      id = R.id.query;
      TextInputEditText query = ViewBindings.findChildViewById(rootView, R.id.query);
      if (query == null) {
        break missingId;
      }

      id = R.id.queryLayout;
      TextInputLayout queryLayout = ViewBindings.findChildViewById(rootView, R.id.queryLayout);
      if (queryLayout == null) {
        break missingId;
      }

      id = R.id.readyforaskLinear;
      NestedScrollView readyforaskLinear = ViewBindings.findChildViewById(rootView, R.id.readyforaskLinear);
      if (readyforaskLinear == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar_yapayzeka;
      View toolbarYapayzeka = ViewBindings.findChildViewById(rootView, R.id.toolbar_yapayzeka);
      if (toolbarYapayzeka == null) {
        break missingId;
      }

      // Also optional, with no id update, so a missing top_divider leaves id pointing at
      // toolbar_yapayzeka. That is harmless, because no break can follow before id is set again.
      View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);

      id = R.id.yapayzeka_ai_anim_main;
      LottieAnimationView yapayzekaAiAnimMain = ViewBindings.findChildViewById(rootView, R.id.yapayzeka_ai_anim_main);
      if (yapayzekaAiAnimMain == null) {
        break missingId;
      }

      id = R.id.yp_title1;
      TextView ypTitle1 = ViewBindings.findChildViewById(rootView, R.id.yp_title1);
      if (ypTitle1 == null) {
        break missingId;
      }

      id = R.id.yp_title2;
      TextView ypTitle2 = ViewBindings.findChildViewById(rootView, R.id.yp_title2);
      if (ypTitle2 == null) {
        break missingId;
      }

      return new ActivityYapayzekaBinding((ConstraintLayout) rootView, appbarDivider, bottomLinear,
          btnSend, contentContainer, query, queryLayout, readyforaskLinear, recyclerView, root,
          toolbarYapayzeka, topDivider, yapayzekaAiAnimMain, ypTitle1, ypTitle2);
    }
    // For a missing btnSend, id holds R.id.btnSend, and the message ends with its resource name in
    // package:id/btnSend form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
