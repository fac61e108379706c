/*
 * Edits one of three email templates kept in SessionManager, picked by a type code: L for late
 * tenants, E for expiring leases, P for payments. onCreate copies the stored title, body, prefix
 * and postfix for that code into the four text fields; share checks the fields and saves all four
 * through the matching SessionManager method, then closes. Any other code leaves the fields blank
 * and saves nothing, though share still closes the dialog. Cancel and back close it without
 * saving.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Needs no database and no insert-or-update choice: each type code maps straight to its own
 * getters and save method on SessionManager.
 */
public class SessionEmailTemplateDialog extends Dialog
        implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    TextView tv_share, tv_cancel;
    EditText et_title, et_body, et_prefix, et_postfix;
    SessionManager sessionManager;
    ProgressDialog dialog;
    String type;

    /**
     * SessionManager is built here so it is ready when onCreate reads the stored templates.
     */
    public SessionEmailTemplateDialog(Activity a, String type) {
        super(a);
        this.c = a;
        this.type = type;
        sessionManager = new SessionManager(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_email_template);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Stretches the dialog to the full window height; the width keeps the theme's value.
        getWindow().setAttributes(lp);


        et_title = (EditText) findViewById(R.id.et_title);
        et_body = (EditText) findViewById(R.id.et_body);
        et_prefix = (EditText) findViewById(R.id.et_prefix);
        et_postfix = (EditText) findViewById(R.id.et_postfix);

        Global.printLog("Dialog", "===type==" + type + "====");

        // type must not be null, and each branch here must match the one in isValidate so a
        // template is saved under the code it was loaded from.
        if (type.equals("L")) { // Late Tenant
            et_title.setText(sessionManager.getLateTitle());
            et_body.setText(sessionManager.getLateBody());
            et_prefix.setText(sessionManager.getLatePrefix());
            et_postfix.setText(sessionManager.getLatePostfix());
        } else if (type.equals("E")) { // lease Expires
            Global.printLog("Dialog", "===getLeaseTitle==" + sessionManager.getLeaseTitle() + "====" + sessionManager.getLeaseBody());
            et_title.setText(sessionManager.getLeaseTitle());
            et_body.setText(sessionManager.getLeaseBody());
            et_prefix.setText(sessionManager.getLeasePrefix());
            et_postfix.setText(sessionManager.getLeasePostfix());
        } else if (type.equals("P")) { // Payments
            Global.printLog("Dialog", "===getLeaseTitle==" + sessionManager.getLeaseTitle() + "====" + sessionManager.getLeaseBody());
            et_title.setText(sessionManager.getPaymentTitle());
            et_body.setText(sessionManager.getPaymentBody());
            et_prefix.setText(sessionManager.getPaymentPrefix());
            et_postfix.setText(sessionManager.getPaymentPostfix());
        }


        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                isValidate();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Same check order as EmailTemplateDialog: title, prefix, body, postfix, flagging only the
     * first empty field; text made only of spaces passes and is saved trimmed to empty.
     */
    private void isValidate() {
        if (et_title.getText().toString().equalsIgnoreCase("")) {
            et_title.setError("please enter title");
        } else if (et_prefix.getText().toString().equalsIgnoreCase("")) {
            et_prefix.setError("please enter Details");
        } else if (et_body.getText().toString().equalsIgnoreCase("")) {
            et_body.setError("please enter Details");
        } else if (et_postfix.getText().toString().equalsIgnoreCase("")) {
            et_postfix.setError("please enter Details");
        } else {
            // Values are trimmed before saving, so the next load shows them without surrounding
            // spaces.
            if (type.equals("L")) { // Late Tenant
                sessionManager.saveLateTenants(et_title.getText().toString().trim(), et_body.getText().toString().trim(), et_prefix.getText().toString().trim(), et_postfix.getText().toString().trim());
            } else if (type.equals("E")) { // lease Expires
                sessionManager.saveLeaseTenants(et_title.getText().toString().trim(), et_body.getText().toString().trim(), et_prefix.getText().toString().trim(), et_postfix.getText().toString().trim());
            } else if (type.equals("P")) { // Payments

                sessionManager.savePaymentTemplates(et_title.getText().toString().trim(), et_body.getText().toString().trim(), et_prefix.getText().toString().trim(), et_postfix.getText().toString().trim());

            }

            // Closing only after the save means a failed check keeps the dialog open.
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog without saving, the same as cancel.
        super.onBackPressed();

        dismiss();

    }
}
