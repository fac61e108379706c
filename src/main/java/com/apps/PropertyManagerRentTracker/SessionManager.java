/*
 * Wraps one SharedPreferences file, named by the app_name string resource. It holds the PIN lock
 * flag and password, the subscription and first-run flags, and title, body, prefix and postfix
 * text for late-payment, expired-lease and payment messages. Getters return a built-in default
 * when a key is absent. Setters write through the shared editor and call commit, which stores the
 * change synchronously before returning.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager extends Activity {

    // Shared Preferences
    static SharedPreferences pref;

    // Editor for Shared preferences
    public static SharedPreferences.Editor editor;

    // Context
    Context context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    /* KEY */
    public static final String IS_FIRST_RUN = "IS_FIRST_RUN", SUBSCRIPTION = "SUBSCRIPTION";

    public static final String PIN_LOCK = "pinLock", PASSWORD = "password";
    /**
     * Message keys come in sets of title, body, prefix and postfix, and the matching save method
     * writes each set together.
     */
    public static final String LATE_TENANT_BODY = "lateBody", LATE_TENANT_PREFIX = "lateBodyPrefix",
            LATE_TENANT_POSTFIX = "lateBodyPostFix";
    public static final String LATE_TENANT_TITLE = "lateTitle";
    public static final String LEASE_TENANT_BODY = "leaseBody", LEASE_TENANT_PREFIX = "leaseBodyPrefix",
            LEASE_TENANT_POSTFIX = "leaseBodyPostFix", PAYMENT_BODY = "paymentBody", PAYMENT_PREFIX = "paymentBodyPrefix",
            PAYMENT_POSTFIX = "paymentBodyPostFix";
    public static final String LEASE_TENANT_TITLE = "leaseTitle";
    public static final String PAYMENT_TITLE = "paymentTitle";



    // Constructor
    public SessionManager(Context context) {
        this.context = context;
        // Reassigns the static pref and editor, so every instance uses whatever the latest
        // construction opened. Each construction opens the same file name with mode 0, the value
        // of Context.MODE_PRIVATE.
        pref = this.context.getSharedPreferences(context.getString(R.string.app_name), PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * To save the PIN Lock setting
     **/
    public void savePinLock(boolean isEnabled) {
        editor.putBoolean(PIN_LOCK, isEnabled);
        editor.commit();
    }

    public boolean getPinLock() {
        return pref.getBoolean(PIN_LOCK, false);
    }

    /**
     * To save the password
     **/
    public void savePassword(String password) {
        editor.putString(PASSWORD, password);
        editor.commit();
    }

    public String getPassword() {
        return pref.getString(PASSWORD, "");
    }

    /**
     * To set Subscription
     **/
    public void setSubscription(boolean isSubscribed) {
        editor.putBoolean(SUBSCRIPTION, isSubscribed);
        editor.commit();

    }

    /**
     * Defaults to true, so the app counts as being on its first run until setFirstRun(false) is
     * stored.
     */
    public boolean getFirstRun() {
        return pref.getBoolean(IS_FIRST_RUN, true);
    }

    public void setFirstRun(boolean isFirstRun) {
        editor.putBoolean(IS_FIRST_RUN, isFirstRun);
        editor.commit();
    }

    /**
     * Defaults to false when nothing is stored; Reports sets up ads only when this returns false.
     */
    public boolean getSubscription() {
        return pref.getBoolean(SUBSCRIPTION, false);
    }

    /**
     * To save notification templates
     **/
    public void saveLateTenants(String title, String body, String prefix, String postfix) {
        // Each save method puts four strings and commits once, so a whole template is written in
        // one step. A null argument removes that key, and its getter then falls back to the
        // default.
        editor.putString(LATE_TENANT_TITLE, title);
        editor.putString(LATE_TENANT_BODY, body);
        editor.putString(LATE_TENANT_PREFIX, prefix);
        editor.putString(LATE_TENANT_POSTFIX, postfix);
        editor.commit();
    }

    public void saveLeaseTenants(String title, String body, String prefix, String postfix) {
        editor.putString(LEASE_TENANT_TITLE, title);
        editor.putString(LEASE_TENANT_BODY, body);
        editor.putString(LEASE_TENANT_PREFIX, prefix);
        editor.putString(LEASE_TENANT_POSTFIX, postfix);
        editor.commit();
    }

    public void savePaymentTemplates(String title, String body, String prefix, String postfix) {
        editor.putString(PAYMENT_TITLE, title);
        editor.putString(PAYMENT_BODY, body);
        editor.putString(PAYMENT_PREFIX, prefix);
        editor.putString(PAYMENT_POSTFIX, postfix);
        editor.commit();
    }

    /**
     * Default texts include angle-bracket tokens such as <Tenant_First_Name> and <Time_Period>,
     * which are returned here as literal text.
     */
    public String getLateTitle() {
        return pref.getString(LATE_TENANT_TITLE, "Late on payment");
    }

    public String getLatePrefix() {
        return pref.getString(LATE_TENANT_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
    }

    public String getLatePostfix() {
        return pref.getString(LATE_TENANT_POSTFIX, "Thanks.");
    }

    public String getLateBody() {
        return pref.getString(LATE_TENANT_BODY, "You are late on payment for the period:\n <Time_Period>. " +
                "Please make the payment as soon as possible.");
    }

    public String getLeaseTitle() {
        return pref.getString(LEASE_TENANT_TITLE, "Expired Lease");
    }

    public String getLeasePrefix() {
        return pref.getString(LEASE_TENANT_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
    }

    public String getLeasePostfix() {
        return pref.getString(LEASE_TENANT_POSTFIX, "Thanks.");
    }

    public String getLeaseBody() {
        return pref.getString(LEASE_TENANT_BODY, "Your lease is expired as of: <Time_Period>. " +
                "Please take the appropriate action.");
    }

    public String getPaymentTitle() {
        return pref.getString(PAYMENT_TITLE, "Payment Made");
    }

    public String getPaymentPrefix() {
        return pref.getString(PAYMENT_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,");
    }

    public String getPaymentPostfix() {
        return pref.getString(PAYMENT_POSTFIX, "Thanks Again.");
    }

    public String getPaymentBody() {
        return pref.getString(PAYMENT_BODY, "Thank you for making payment for the period: <Time_Period>.");
    }



}
