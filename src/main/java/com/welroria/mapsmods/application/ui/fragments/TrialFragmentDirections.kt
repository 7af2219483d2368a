/*
 * Supplies the argument-free navigation action from the trial screen to the main screen; callers
 * attach their own bundle.
 */
package com.welroria.mapsmods.application.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welroria.mapsmods.R

class TrialFragmentDirections private constructor() {
  companion object {
    public fun actionTrialToMain(): NavDirections =
        ActionOnlyNavDirections(R.id.action_trial_to_main)
  }
}
