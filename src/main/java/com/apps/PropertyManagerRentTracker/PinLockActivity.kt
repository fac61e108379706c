package com.apps.PropertyManagerRentTracker

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher activity and the PIN screen. Started by the launcher (ACTION_MAIN) it goes straight
 * on to MainActivity when the lock is off, and asks for the PIN first when it is on. Started by the
 * settings it sets a new PIN and turns the lock on, or, with isFromChangePassword,
 * changes the PIN once the current one is given. A wrong PIN is refused with a message.
 */
class PinLockActivity : AppCompatActivity() {
    private var sessionManager: SessionManager? = null
    private var pinTitle: TextView? = null
    private var pinInput: EditText? = null
    private var pinOk: Button? = null
    private var step = STEP_UNLOCK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager(this)
        val fromLauncher = Intent.ACTION_MAIN == intent.action
        // The flag is read once, so a later start from the settings sets a PIN again.
        val changing = isFromChangePassword
        isFromChangePassword = false
        if (fromLauncher && !sessionManager!!.pinLock) {
            openHome()
            return
        }
        setContentView(R.layout.activity_pin_lock)
        pinTitle = findViewById(R.id.pin_title)
        pinInput = findViewById(R.id.pin_input)
        pinOk = findViewById(R.id.pin_ok)
        pinOk!!.setOnClickListener {
            onPinEntered(pinInput!!.text.toString().trim())
        }
        step = when {
            fromLauncher -> STEP_UNLOCK
            changing -> STEP_CURRENT
            else -> STEP_NEW
        }
        showStep()
    }

    private fun onPinEntered(pin: String) {
        when (step) {
            STEP_UNLOCK, STEP_CURRENT -> {
                if (pin != sessionManager!!.password) {
                    refuse(R.string.pin_wrong)
                } else if (step == STEP_UNLOCK) {
                    openHome()
                } else {
                    step = STEP_NEW
                    showStep()
                }
            }
            STEP_NEW -> {
                sessionManager!!.savePassword(pin)
                sessionManager!!.savePinLock(true)
                Global.showToastMessage(this, resources.getString(R.string.pin_saved))
                finish()
            }
        }
    }

    private fun showStep() {
        pinTitle!!.text = resources.getString(
            when (step) {
                STEP_UNLOCK -> R.string.pin_enter
                STEP_CURRENT -> R.string.pin_enter_current
                else -> R.string.pin_enter_new
            }
        )
        pinInput!!.setText("")
    }

    private fun refuse(message: Int) {
        Global.showToastMessage(this, resources.getString(message))
        pinInput!!.setText("")
    }

    private fun openHome() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        /** Set by the settings' "Change PIN" before starting this screen. */
        var isFromChangePassword = false

        private const val STEP_UNLOCK = 0
        private const val STEP_CURRENT = 1
        private const val STEP_NEW = 2
    }
}
