package com.prisanex.wau.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import com.base.library.base.util.ActivityLauncher
import com.prisanex.wau.R
import com.prisanex.wau.fragment.TabFragment
import com.prisanex.wau.fragment.VideoFragment

/**
 * The main screen: 0 the 3D wallpapers, 1 the static ones, 2 the videos, chosen by the bottom
 * navigation or by the "navigation_position" extra.
 */
class MainActivity : AppCompatActivity() {
    private val sections = intArrayOf(R.id.navigation_3d, R.id.navigation_static, R.id.navigation_video)
    private lateinit var navigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation = findViewById(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener { item ->
            showSection(sections.indexOf(item.itemId))
            true
        }
        openSection(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openSection(intent)
    }

    private fun openSection(intent: Intent) {
        navigation.selectedItemId = sections[intent.getIntExtra("navigation_position", 0)]
    }

    private fun showSection(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (index in sections.indices) {
            val fragment = supportFragmentManager.findFragmentByTag("section_$index")
            if (index == position) {
                if (fragment == null) transaction.add(R.id.container, createSection(index), "section_$index")
                else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    private fun createSection(position: Int): Fragment = when (position) {
        0 -> TabFragment.newInstance("type_3d")
        1 -> TabFragment.newInstance("type_static")
        else -> VideoFragment()
    }

    /**
     * The title leads to the downloads and to the rating screen.
     */
    fun onTitleClick() {
        AlertDialog.Builder(this)
                .setItems(arrayOf(getString(R.string.downloads), getString(R.string.rate_us))) { _, which ->
                    ActivityLauncher.start(this, if (which == 0) DownloadActivity::class.java else RateUsActivity::class.java)
                }
                .show()
    }
}
