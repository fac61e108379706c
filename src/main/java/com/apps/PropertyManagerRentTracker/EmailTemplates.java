/*
 * Fills a plain list with the template names from resources and maps each tapped position to a
 * type code. The dialog does the loading and saving, so this screen keeps no state of its own.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Lists the email templates that DatabaseHandler seeds; a tap opens EmailTemplateDialog, which
 * loads, edits and saves that template in the database.
 */
public class EmailTemplates extends AppCompatActivity {

    /**
     * Template type codes, in the order of the email_template_names labels.
     */
    static final String[] TYPES = {"L", "E", "P", "EI", "ER", "LPR"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_templates);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.email_templates_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView list = (ListView) findViewById(R.id.lv_templates);
        // simple_list_item_1 shows each name as one line of text.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.email_template_names)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes TYPES directly, so the email_template_names array must have the
                // same order and no more entries than TYPES, or a tap reads the wrong code or
                // throws.
                new EmailTemplateDialog(EmailTemplates.this, TYPES[position]).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true so the home press is consumed here and not passed on to the superclass.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
