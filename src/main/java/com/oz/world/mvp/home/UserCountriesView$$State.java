/*
 * Sits between the presenter and any attached UserCountriesView. Each setCountriesList call is
 * wrapped in a command and recorded in viewCommands, then forwarded to every attached view. With
 * no view attached, the call is only recorded and afterApply is skipped. The command's strategy
 * decides which earlier setCountriesList commands are kept.
 */
package com.oz.world.mvp.home;

import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.data.models.OptionColors;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class UserCountriesView$$State extends MvpViewState<UserCountriesView> implements UserCountriesView {
   public void setCountriesList(List<CountryEntity> countries, OptionColors optionColors) {
      SetCountriesListCommand command = new SetCountriesListCommand(countries, optionColors);
      // This runs before the view check, so the list is recorded even while no view is attached.
      viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator<UserCountriesView> iterator = views.iterator();

         while(iterator.hasNext()) {
            UserCountriesView view = iterator.next();
            view.setCountriesList(countries, optionColors);
         }

         // This is reached only after at least one view has received the list.
         viewCommands.afterApply(command);
      }
   }

   /**
    * Only the latest list is kept: a view that attaches later gets the last one set.
    */
   public class SetCountriesListCommand extends ViewCommand<UserCountriesView> {
      public final List<CountryEntity> countries;

      public final OptionColors optionColors;

      public SetCountriesListCommand(List<CountryEntity> countries, OptionColors optionColors) {
         // The name and strategy class are what viewCommands goes by when it handles earlier
         // commands of this type.
         super("setCountriesList", AddToEndSingleStrategy.class);
         this.countries = countries;
         this.optionColors = optionColors;
      }

      @Override
      public void apply(UserCountriesView mvpView) {
         // Replays the stored list and colours exactly as they were first passed.
         mvpView.setCountriesList(this.countries, this.optionColors);
      }
   }
}
