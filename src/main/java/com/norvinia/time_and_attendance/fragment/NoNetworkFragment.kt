/*
 * Stands in for a screen when there is no connection, and retries that screen when the button is
 * pressed. The screen to return to is chosen by reading the toolbar title text from the host
 * activity. If the device is connected, it navigates to the matching destination. Otherwise it
 * navigates to the no-network destination again. Titles other than the three handled ones make the
 * button do nothing.
 */
package com.norvinia.time_and_attendance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.norvinia.time_and_attendance.network.NetworkUtil

/**
 * Fragment class of show the no network
 */
class NoNetworkFragment : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_no_network, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The cast requires the host to be an AppCompatActivity. The action bar is hidden while this
    // screen is shown.
    val appCompatActivity = activity as AppCompatActivity
    appCompatActivity.supportActionBar?.hide()
    // Navigate to the corresponding fragment when retrying
    val retryButton = requireView().findViewById<Button>(R.id.retry_button)
    retryButton.setOnClickListener(View.OnClickListener {
      // The title is null if the toolbar or its title view is missing, and then no branch matches.
      val title =
        activity?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<TextView>(R.id.toolbar_title)?.text
      when {
        title == "Schedule" -> {
          // With the title "Schedule" and no connection, this picks noNetworkFragment, so the user
          // lands on this screen once more.
          val destination = if(NetworkUtil.isConnected()) R.id.schedule else R.id.noNetworkFragment
          NavHostFragment.findNavController(this@NoNetworkFragment)
            .navigate(destination)
        }
        title == "Timesheet" -> {
          val destination = if(NetworkUtil.isConnected()) R.id.timesheet else R.id.noNetworkFragment
          NavHostFragment.findNavController(this@NoNetworkFragment)
              .navigate(destination)
        }
        title == "Timeoff" -> {
          val destination = if(NetworkUtil.isConnected()) R.id.timeoff else R.id.noNetworkFragment
          NavHostFragment.findNavController(this@NoNetworkFragment)
              .navigate(destination)
        }
      }
    })
    CommonUtils.logEvent("UI", "onViewCreated", "NoNetworkFragment")
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
