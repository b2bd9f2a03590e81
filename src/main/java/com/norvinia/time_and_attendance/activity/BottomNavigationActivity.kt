/*
 * Hosts the signed-in app shell: a toolbar, a navigation drawer and a bottom tab bar, all driven
 * by one NavController inside content_host. onCreate ties the action bar, drawer and tabs to that
 * controller. Drawer clicks and tab selections then go through this class's own listeners instead
 * of the ones NavigationUI installs. Tabs are built from the employee's permissions, and each tab
 * switch opens the real page or the no-network page depending on connectivity. Drawer links show a
 * ViewUrlFragment over the whole drawer layout, which onClick removes again, and the drawer header
 * is refreshed from GhModelEmployee shortly after each onStart.
 */
package com.norvinia.time_and_attendance.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.norvinia.time_and_attendance.application.MyApplication
import com.norvinia.time_and_attendance.data.employee.GhModelEmployee
import com.norvinia.time_and_attendance.data.user.AccessPermission
import com.norvinia.time_and_attendance.data.user.UserSession
import com.norvinia.time_and_attendance.deluxeStaging.R
import com.norvinia.time_and_attendance.fragment.NoNetworkFragment
import com.norvinia.time_and_attendance.fragment.ViewUrlFragment
import com.norvinia.time_and_attendance.helpers.CommonUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import de.hdodenhof.circleimageview.CircleImageView

class BottomNavigationActivity : AppCompatActivity(), View.OnClickListener,
    NavigationView.OnNavigationItemSelectedListener {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private var toolbarTitle: TextView? = null
    private var pageTitle: CharSequence? = null
    /**
     * Holds the page from the most recent showUrl call; onClick removes this exact instance, so it
     * must already be set when onClick runs.
     */
    private var webViewFragment: ViewUrlFragment? = null
    private var noNetworkFragment: NoNetworkFragment? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window: Window = this.window

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.statusBarColor = ContextCompat.getColor(this, R.color.COLOR_BAR)
        setContentView(R.layout.activity_bottom_navigation)
        setSupportActionBar(findViewById(R.id.toolbar))
        toolbarTitle = findViewById(R.id.toolbar_title)
        supportActionBar?.show()
        // If the host fragment is missing, onCreate returns here, and none of the navigation,
        // drawer, version label, permission request or fragment setup below happens.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.content_host) as NavHostFragment?
                ?: return
        val navController = navHostFragment.navController

        // Destinations in this set count as top level, so the action bar shows the drawer toggle
        // on them instead of an Up arrow.
        val topLevelDestinationIds =
            setOf(R.id.dashboard, R.id.schedule, R.id.timesheet, R.id.timeoff, R.id.noNetworkFragment)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        setupBottomNavigation(navController)

        val navView = findViewById<NavigationView>(R.id.nav_view)
        NavigationUI.setupWithNavController(navView, navController)

        // The label wraps the installed versionName as v<name>_staging, so versionName 2.4.1 shows
        // v2.4.1_staging; the !! throws if the layout has no version_textview.
        findViewById<TextView>(R.id.version_textview)!!.text =
            "v" + packageManager.getPackageInfo(packageName, 0).versionName + "_staging"
        // This is the same nav_view configured above; setting this activity as its listener
        // replaces the one NavigationUI installed, so drawer clicks reach onNavigationItemSelected
        // and not the NavController directly.
        val navigationView = drawerLayout.findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        // The location request runs only on API levels above M, and uses request code 1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1
            )
        }
        noNetworkFragment = NoNetworkFragment()
        CommonUtils.logEvent("UI", "onCreate", "BottomNavigationActivity")
    }

    /**
     * Handles drawer items; it returns true for every item, including ones no branch matches, so
     * the view treats each click as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.privacy_policy -> {
                // The drawer is closed first and the page is shown 200 ms later, so the fragment
                // replacement happens after the close has already begun.
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                Handler(Looper.getMainLooper()).postDelayed({
                    showUrl(
                        "https://timeclock.example/site/privacy-policy",
                        getString(R.string.privacy_policy_link)
                    )
                }, 200)
            }

            R.id.signOut -> {
                CommonUtils.logEvent("UI", "signOut", "BottomNavigationActivity")
                val intent: Intent = Intent(this@BottomNavigationActivity, MainActivity::class.java)
                // CLEAR_TOP brings an existing MainActivity in the task to the front and removes
                // the activities above it; finish then also ends this activity when MainActivity
                // is a new instance.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()

                UserSession.clear()

                startActivity(intent)
                finish()

            }

            R.id.termsOfService -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                Handler(Looper.getMainLooper()).postDelayed({
                    showUrl(
                        "https://timeclock.example/site/terms-of-service",
                        getString(R.string.terms_of_service_link)
                    )
                }, 200)
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // refresh the drawer profile header after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The refresh reads GhModelEmployee when it runs, so a profile loaded during the 300
            // ms wait is shown as well.
            refreshProfile(this);
        }, 300)

    }

    /**
     * Each call builds a new ViewUrlFragment and replaces whatever is in drawer_layout with it;
     * this activity is its back listener, so the fragment's back click lands in onClick.
     */
    fun showUrl(url: String, title: String) {
        CommonUtils.logEvent("UI", "showUrl: $url", "BottomNavigationActivity")
        val transaction = supportFragmentManager.beginTransaction()
        webViewFragment = ViewUrlFragment()
        webViewFragment!!.url = url
        webViewFragment!!.title = title
        webViewFragment!!.backClickListener = this
        // show the fragment in the drawer layout container
        transaction.replace(R.id.drawer_layout, webViewFragment!!)
        transaction.commit()
    }

    /**
     * Removes the page from the latest showUrl call; webViewFragment is non-null only after
     * showUrl has run at least once.
     */
    override fun onClick(view: View) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(webViewFragment!!).commit()
    }

    /**
     * Because the drawer is set as openable, Up on a top-level destination opens the drawer and
     * elsewhere pops the back stack; the fallback makes the result false when neither applies.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.content_host)
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    /**
     * Builds tabs from the employee's permissions, replaces NavigationUI's selection handling with
     * a title-based one, then navigates to the first tab.
     */
    private fun setupBottomNavigation(navController: NavController) {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // This keeps the checked tab in step with the current destination; the listener set below
        // replaces its click handling.
        NavigationUI.setupWithNavController(bottomNavigationView, navController)

        val bottomNavMenu = bottomNavigationView.menu
        bottomNavigationView.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        // Add one tab per permission the employee has
        for (permission in GhModelEmployee.tabBarOptions ?: return) {
            when (permission) {
                AccessPermission.able_to_do_punch -> bottomNavMenu.add(
                    Menu.NONE, R.id.dashboard, Menu.NONE,
                    getString(R.string.dashboard)
                ).setIcon(R.drawable.dashboard)

                AccessPermission.able_to_view_schedule -> bottomNavMenu.add(
                    Menu.NONE, R.id.schedule, Menu.NONE,
                    getString(R.string.schedule)
                ).setIcon(R.drawable.schedule)

                AccessPermission.able_to_view_sheet -> bottomNavMenu.add(
                    Menu.NONE, R.id.timesheet, Menu.NONE,
                    getString(R.string.timesheets)
                ).setIcon(R.drawable.timesheet)

                AccessPermission.able_to_view_timeoff -> bottomNavMenu.add(
                    Menu.NONE, R.id.timeoff, Menu.NONE,
                    getString(R.string.timeoff)
                ).setIcon(R.drawable.timeoff)
            }
        }

        // Navigate to the selected tab's destination when switching tabs
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            if (pageTitle != item.title) {

                // pageTitle starts null, so the first selection always runs, while reselecting the
                // current tab matches pageTitle and is skipped. Tabs are told apart by their
                // titles, not their ids.
                if (item.title == getString(R.string.dashboard)) {
                    // Only the Dashboard tab triggers an employee sync, and it never falls back to
                    // the no-network page.
                    MyApplication.instance.ghApi.syncEmployee()
                    Navigation.findNavController(this@BottomNavigationActivity, R.id.content_host)
                        .navigate(R.id.dashboard)
                    toolbarTitle?.setText(getString(R.string.dashboard))
                } else if (item.title ==
                    getString(R.string.schedule)
                ) {
                    // When offline the tab opens noNetworkFragment instead, while the toolbar
                    // title still names the chosen tab.
                    val destinationId: Int = if (MyApplication.instance.networkUtil.isConnected()) {
                        R.id.schedule
                    } else {
                        R.id.noNetworkFragment
                    }
                    Navigation.findNavController(this@BottomNavigationActivity, R.id.content_host)
                        .navigate(destinationId)
                    toolbarTitle?.setText(
                        getString(
                            R.string.webview_title,
                            getString(R.string.schedule)
                        )
                    )
                    // The action bar stays hidden until UserSession marks the schedule page as
                    // built; the timesheet and time-off branches follow the same rule with their
                    // own flags.
                    if (!UserSession.isSchedulePageBuilt) {
                        supportActionBar?.hide()
                    } else {
                        supportActionBar?.show()
                    }
                } else if (item.title == getString(R.string.timesheets)) {
                    val destinationId: Int = if (MyApplication.instance.networkUtil.isConnected()) {
                        R.id.timesheet
                    } else {
                        R.id.noNetworkFragment
                    }
                    Navigation.findNavController(this@BottomNavigationActivity, R.id.content_host)
                        .navigate(destinationId)
                    toolbarTitle?.setText(
                        getString(
                            R.string.webview_title,
                            getString(R.string.timesheets)
                        )
                    )
                    if (!UserSession.isTimesheetPageBuilt) {
                        supportActionBar?.hide()
                    } else {
                        supportActionBar?.show()
                    }
                } else if (item.title == getString(R.string.timeoff)) {
                    val destinationId: Int = if (MyApplication.instance.networkUtil.isConnected()) {
                        R.id.timeoff
                    } else {
                        R.id.noNetworkFragment
                    }
                    Navigation.findNavController(this@BottomNavigationActivity, R.id.content_host)
                        .navigate(destinationId)
                    toolbarTitle?.setText(
                        getString(
                            R.string.webview_title,
                            getString(R.string.timeoff)
                        )
                    )
                    if (!UserSession.isTimeoffPageBuilt) {
                        supportActionBar?.hide()
                    } else {
                        supportActionBar?.show()
                    }
                }
                CommonUtils.logEvent("UI", "goto ${item.title}", "BottomNavigationActivity")


                // Recorded after navigating, so a later selection with the same title is skipped.
                this.pageTitle = item.title
                item.isChecked = true
            }
            // Returning true lets the tab show as selected even when the reselect check skipped
            // the work.
            true
        }

        // popUpTo dashboard, inclusive, removes dashboard and anything above it from the back
        // stack, if present, before the first tab opens.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.dashboard, true)
            .build()
        // Open the first tab
        val defaultMenuItem = bottomNavMenu.getItem(0)
        // getItem(0) needs at least one tab, so this throws when the permissions added none. The
        // first tab opens through the controller directly, not through the listener, so pageTitle
        // stays unset.
        Navigation.findNavController(this@BottomNavigationActivity, R.id.content_host)
            .navigate(defaultMenuItem.itemId, null, navOptions)
    }

    companion object {

        /**
         * Calls are null-safe, so nothing happens if the drawer or header views are not found. The
         * image is replaced only when GhModelEmployee has one, while the name is always written.
         */
        @JvmStatic
        fun refreshProfile(activity: BottomNavigationActivity) {
            if (GhModelEmployee.getProfileImage() != null) {
                activity.findViewById<DrawerLayout>(R.id.drawer_layout)?.findViewById<CircleImageView>(R.id.profile_image_view)?.setImageBitmap(
                    GhModelEmployee.getProfileImage()
                )
            }
            activity.findViewById<DrawerLayout>(R.id.drawer_layout)?.findViewById<TextView>(R.id.profile_title)
                ?.text = GhModelEmployee.getName()
        }
    }
}
