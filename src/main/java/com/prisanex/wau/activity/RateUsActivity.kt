/*
 * Shows the rate-us screen: it records a "rating_us" analytics event, and when the button is
 * pressed it opens this app's store page for ratings of 4 stars or more, then closes the screen.
 */
package com.prisanex.wau.activity

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.Button
import android.widget.RatingBar
import com.base.library.base.activity.BaseActivity
import com.prisanex.wau.R
import com.prisanex.wau.business.util.AnalyticsManager

class RateUsActivity : BaseActivity() {
    public override fun getLayoutId(): Int {
        return R.layout.activity_rate_us
    }

    public override fun initData() {}

    public override fun initView() {
        AnalyticsManager.record("rating_us", true)
        // The !! requires the theme to supply an action bar; without one, initView throws here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Button>(R.id.btnRating).setOnClickListener {
            val ratingBar: RatingBar = findViewById(R.id.ratingbar)
            // Only good ratings are sent on to the store page
            if (ratingBar.rating >= 4) {
                try {
                    // The store URI is built from this app's own package name. setPackage then
                    // limits the intent to that single store app, so if that app is missing,
                    // startActivity throws and the catch takes the exception.
                    val uri = Uri.parse("market://details?id=${packageName}")
                    val goToMarket = Intent(Intent.ACTION_VIEW,uri)
                    goToMarket.setPackage("com.android.vending")
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(goToMarket)
                } catch (e: Exception) {
                }
            }
            // This runs for every rating, including ratings below 4 and a failed store launch, so
            // a press always closes the screen.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
