/*
 * Records each WorldAgendaView call as a Moxy view command and forwards it to every attached view.
 * Each public method builds a command holding its arguments and hands it to
 * viewCommands.beforeApply. Only when at least one view is attached does it call the same method
 * on each view and then run afterApply. The nested command classes keep the arguments and replay
 * the call through apply, so the stored list can be re-applied to a view. Every command uses
 * AddToEndSingleStrategy, which keeps only the latest command per method. For example,
 * showLoading, hideLoading, showLoading leaves hideLoading followed by showLoading.
 */
package com.oz.world.mvp.worldagenda;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import com.oz.world.data.models.NewsStory;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class WorldAgendaView$$State extends MvpViewState<WorldAgendaView> implements WorldAgendaView {
   public void hideLoading() {
      HideLoadingCommand command = new HideLoadingCommand();
      // Recorded before the attach check, so a call made while no view is attached is still kept
      // in the command list for later replay.
      viewCommands.beforeApply(command);
      // hasNotView is true when no view is attached; the call then reaches no view now, and
      // afterApply is skipped.
      if(!this.hasNotView()) {
         // Every attached view receives the call, in the iteration order of views.
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.hideLoading();
         }

         // Runs only after every attached view has handled the call, so the strategy acts on the
         // stored list once delivery is done.
         viewCommands.afterApply(command);
      }
   }

   /**
    * The flag is captured in the command, so a replay restores the last value passed:
    * setRefreshing(true) then setRefreshing(false) leaves false.
    */
   public void setRefreshing(boolean refreshing) {
      SetRefreshingCommand command = new SetRefreshingCommand(refreshing);
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.setRefreshing(refreshing);
         }

         viewCommands.afterApply(command);
      }
   }

   public void showCurrentEvents(List<NewsStory> events) {
      ShowCurrentEventsCommand command = new ShowCurrentEventsCommand(events);
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.showCurrentEvents(events);
         }

         viewCommands.afterApply(command);
      }
   }

   /**
    * The message stays in the stored list, so a view replayed from it is shown the last error
    * again.
    */
   public void showError(String message) {
      ShowErrorCommand command = new ShowErrorCommand(message);
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.showError(message);
         }

         viewCommands.afterApply(command);
      }
   }

   /**
    * showLoading and hideLoading have different method names, so both can stay stored at once,
    * ordered by which was called last.
    */
   public void showLoading() {
      ShowLoadingCommand command = new ShowLoadingCommand();
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<WorldAgendaView> iterator = views.iterator();

         while(iterator.hasNext()) {
            WorldAgendaView view = iterator.next();
            view.showLoading();
         }

         viewCommands.afterApply(command);
      }
   }

   /**
    * Each command is built with its method name and AddToEndSingleStrategy.class, which together set how
    * it is kept in the stored command list.
    */
   public class SetRefreshingCommand extends ViewCommand<WorldAgendaView> {
      /**
       * Final, so the replayed value is always the one passed at call time.
       */
      public final boolean refreshing;

      public SetRefreshingCommand(boolean refreshing) {
         super("setRefreshing", AddToEndSingleStrategy.class);
         this.refreshing = refreshing;
      }

      @Override
      public void apply(WorldAgendaView mvpView) {
         // apply re-issues the call with the captured value and is how the stored list reaches a
         // view.
         mvpView.setRefreshing(this.refreshing);
      }
   }

   public class ShowCurrentEventsCommand extends ViewCommand<WorldAgendaView> {
      public final List<NewsStory> events;

      public ShowCurrentEventsCommand(List<NewsStory> events) {
         super("showCurrentEvents", AddToEndSingleStrategy.class);
         // The command keeps the reference it was given, and replay hands that same list object
         // back to the view.
         this.events = events;
      }

      @Override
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

      @Override
      public void apply(WorldAgendaView mvpView) {
         mvpView.showError(this.message);
      }
   }

   /**
    * Commands with no arguments carry only their method name and strategy.
    */
   public class HideLoadingCommand extends ViewCommand<WorldAgendaView> {
      public HideLoadingCommand() {
         super("hideLoading", AddToEndSingleStrategy.class);
      }

      @Override
      public void apply(WorldAgendaView mvpView) {
         mvpView.hideLoading();
      }
   }

   public class ShowLoadingCommand extends ViewCommand<WorldAgendaView> {
      public ShowLoadingCommand() {
         super("showLoading", AddToEndSingleStrategy.class);
      }

      @Override
      public void apply(WorldAgendaView mvpView) {
         mvpView.showLoading();
      }
   }
}
