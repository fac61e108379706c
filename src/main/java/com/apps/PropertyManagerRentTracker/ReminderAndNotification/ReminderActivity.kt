/*
 * Sets the toolbar up as the action bar with an up arrow and adds the fragment only on first
 * creation. The up arrow is then mapped to the back action.
 */
package com.apps.PropertyManagerRentTracker.ReminderAndNotification

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.apps.PropertyManagerRentTracker.R

/**
 * The reminder settings screen: a toolbar over ReminderTaskFragment.
 */
class ReminderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.reminder_title)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // After a rotation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.reminder_settings, ReminderTaskFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up therefore returns to the previous screen just like back.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
