/*
 * Holds typed references to the views of the activity_world_agenda layout, rooted at a
 * CoordinatorLayout. inflate builds the layout and hands it to bind. bind checks nine children in
 * a fixed order, takes the root itself as coordinatorLayout, and throws a NullPointerException
 * naming the first id it cannot find. Every view field is required, so a layout that drops or
 * renames any of these ids makes bind throw.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityWorldAgendaBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance is also exposed through the public coordinatorLayout
   * field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout agendaContentContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnRetryAgenda;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout layoutAgendaError;

  @NonNull
  public final RecyclerView recyclerCurrentEvents;

  @NonNull
  public final LinearLayout shimmerAgendaLoading;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshAgenda;

  @NonNull
  public final TextView textAgendaError;

  @NonNull
  public final MaterialToolbar toolbarWorldAgenda;

  private ActivityWorldAgendaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout agendaContentContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnRetryAgenda, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout layoutAgendaError, @NonNull RecyclerView recyclerCurrentEvents,
      @NonNull LinearLayout shimmerAgendaLoading, @NonNull SwipeRefreshLayout swipeRefreshAgenda,
      @NonNull TextView textAgendaError, @NonNull MaterialToolbar toolbarWorldAgenda) {
    this.rootView = rootView;
    this.agendaContentContainer = agendaContentContainer;
    this.appBarLayout = appBarLayout;
    this.btnRetryAgenda = btnRetryAgenda;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutAgendaError = layoutAgendaError;
    this.recyclerCurrentEvents = recyclerCurrentEvents;
    this.shimmerAgendaLoading = shimmerAgendaLoading;
    this.swipeRefreshAgenda = swipeRefreshAgenda;
    this.textAgendaError = textAgendaError;
    this.toolbarWorldAgenda = toolbarWorldAgenda;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the caller must place getRoot() into a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params here; attaching happens
    // separately just below.
    View root = inflater.inflate(R.layout.activity_world_agenda, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; passing attachToParent true with a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldAgendaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If, for example, btn_retry_agenda is absent, id already holds R.id.btn_retry_agenda when the
    // null check breaks out. The message then names that view, and the views after it are never
    // looked up.
    missingId: {
      id = R.id.agenda_content_container;
      FrameLayout agendaContentContainer = ViewBindings.findChildViewById(rootView, R.id.agenda_content_container);
      if (agendaContentContainer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_retry_agenda;
      MaterialButton btnRetryAgenda = ViewBindings.findChildViewById(rootView, R.id.btn_retry_agenda);
      if (btnRetryAgenda == null) {
        break missingId;
      }

      // Taken from the root rather than searched for; the cast throws ClassCastException if the
      // layout root is another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.layout_agenda_error;
      LinearLayout layoutAgendaError = ViewBindings.findChildViewById(rootView, R.id.layout_agenda_error);
      if (layoutAgendaError == null) {
        break missingId;
      }

      id = R.id.recycler_current_events;
      RecyclerView recyclerCurrentEvents = ViewBindings.findChildViewById(rootView, R.id.recycler_current_events);
      if (recyclerCurrentEvents == null) {
        break missingId;
      }

      id = R.id.shimmer_agenda_loading;
      LinearLayout shimmerAgendaLoading = ViewBindings.findChildViewById(rootView, R.id.shimmer_agenda_loading);
      if (shimmerAgendaLoading == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_agenda;
      SwipeRefreshLayout swipeRefreshAgenda = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_agenda);
      if (swipeRefreshAgenda == null) {
        break missingId;
      }

      id = R.id.text_agenda_error;
      TextView textAgendaError = ViewBindings.findChildViewById(rootView, R.id.text_agenda_error);
      if (textAgendaError == null) {
        break missingId;
      }

      id = R.id.toolbar_world_agenda;
      MaterialToolbar toolbarWorldAgenda = ViewBindings.findChildViewById(rootView, R.id.toolbar_world_agenda);
      if (toolbarWorldAgenda == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and coordinatorLayout end up as
      // the same object.
      return new ActivityWorldAgendaBinding((CoordinatorLayout) rootView, agendaContentContainer,
          appBarLayout, btnRetryAgenda, coordinatorLayout, layoutAgendaError, recyclerCurrentEvents,
          shimmerAgendaLoading, swipeRefreshAgenda, textAgendaError, toolbarWorldAgenda);
    }
    // Converts the failing int id into its full resource name so the exception message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
