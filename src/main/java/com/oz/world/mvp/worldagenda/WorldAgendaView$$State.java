package com.oz.world.mvp.worldagenda;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import com.oz.world.data.models.NewsStory;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records every call as a ViewCommand before forwarding it, so a view attached afterwards can be
 * brought to the same state by replaying the stored commands.
 */
public class WorldAgendaView$$State extends MvpViewState<WorldAgendaView> implements WorldAgendaView {
   public void hideLoading() {
      WorldAgendaView$$State.HideLoadingCommand command = new WorldAgendaView$$State.HideLoadingCommand();
      ViewCommands<WorldAgendaView> viewCommands = this.viewCommands;
      // The command is stored first even when no view is attached; without this step a view that
      // attaches later would never receive the call.
      viewCommands.beforeApply(command);
      // With no view attached, the call lives only as the stored command until a view attaches.
      if(!this.hasNotView()) {
         // Every attached view receives the call, in the iteration order of mViews.
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.hideLoading();
         }

         viewCommands = this.viewCommands;
         // Runs after the views are updated, so it always comes after the live calls and never
         // before them.
         viewCommands.afterApply(command);
      }
   }

   public void setRefreshing(boolean refreshing) {
      // The flag is copied into the command so a replay passes the same value that was passed
      // here.
      WorldAgendaView$$State.SetRefreshingCommand command = new WorldAgendaView$$State.SetRefreshingCommand(refreshing);
      ViewCommands<WorldAgendaView> viewCommands = this.viewCommands;
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.setRefreshing(refreshing);
         }

         viewCommands = this.viewCommands;
         viewCommands.afterApply(command);
      }
   }

   public void showCurrentEvents(List<NewsStory> events) {
      // The command holds this same list reference, so a replay shows the list as it is at replay
      // time, including any later changes made to it.
      WorldAgendaView$$State.ShowCurrentEventsCommand command = new WorldAgendaView$$State.ShowCurrentEventsCommand(events);
      ViewCommands<WorldAgendaView> viewCommands = this.viewCommands;
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.showCurrentEvents(events);
         }

         viewCommands = this.viewCommands;
         viewCommands.afterApply(command);
      }
   }

   public void showError(String message) {
      // The message is kept in the command and shown again on replay to a view that attaches
      // later.
      WorldAgendaView$$State.ShowErrorCommand command = new WorldAgendaView$$State.ShowErrorCommand(message);
      ViewCommands<WorldAgendaView> viewCommands = this.viewCommands;
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.showError(message);
         }

         viewCommands = this.viewCommands;
         viewCommands.afterApply(command);
      }
   }

   public void showLoading() {
      WorldAgendaView$$State.ShowLoadingCommand command = new WorldAgendaView$$State.ShowLoadingCommand();
      ViewCommands<WorldAgendaView> viewCommands = this.viewCommands;
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.showLoading();
         }

         viewCommands = this.viewCommands;
         viewCommands.afterApply(command);
      }
   }

   /**
    * Each command is built with its method name and AddToEndSingleStrategy.class, which together set how
    * it is kept in the stored command list.
    */
   public class SetRefreshingCommand extends ViewCommand<WorldAgendaView> {
      public final boolean refreshing;

      public SetRefreshingCommand(boolean refreshing) {
         super("setRefreshing", AddToEndSingleStrategy.class);
         this.refreshing = refreshing;
      }

      @Override // moxy.viewstate.ViewCommand
      public void apply(WorldAgendaView mvpView) {
         mvpView.setRefreshing(this.refreshing);
      }
   }

   public class ShowCurrentEventsCommand extends ViewCommand<WorldAgendaView> {
      public final List<NewsStory> events;

      public ShowCurrentEventsCommand(List<NewsStory> events) {
         super("showCurrentEvents", AddToEndSingleStrategy.class);
         this.events = events;
      }

      @Override // moxy.viewstate.ViewCommand
      public void apply(WorldAgendaView mvpView) {
         mvpView.showCurrentEvents(this.events);
      }
   }

   public class ShowErrorCommand extends ViewCommand<WorldAgendaView> {
      public final String message;

      public ShowErrorCommand(String message) {
         super("showError", AddToEndSingleStrategy.class);
         this.message = message;
      }

      @Override // moxy.viewstate.ViewCommand
      public void apply(WorldAgendaView mvpView) {
         mvpView.showError(this.message);
      }
   }

   /**
    * Carries no data; replaying it only calls hideLoading on the view.
    */
   public class HideLoadingCommand extends ViewCommand<WorldAgendaView> {
      public HideLoadingCommand() {
         super("hideLoading", AddToEndSingleStrategy.class);
      }

      @Override // moxy.viewstate.ViewCommand
      public void apply(WorldAgendaView mvpView) {
         mvpView.hideLoading();
      }
   }

   public class ShowLoadingCommand extends ViewCommand<WorldAgendaView> {
      public ShowLoadingCommand() {
         super("showLoading", AddToEndSingleStrategy.class);
      }

      @Override // moxy.viewstate.ViewCommand
      public void apply(WorldAgendaView mvpView) {
         mvpView.showLoading();
      }
   }
}
