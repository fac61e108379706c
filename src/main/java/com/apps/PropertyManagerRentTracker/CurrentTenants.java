/*
 * Lists the current tenants, loaded from DatabaseHandler, by first and last name. When there are
 * none, it shows the "no items" view instead. Tapping a row opens ViewTenant with that Tenant and
 * closes the host activity. The adapter's filter is published through the static filter field so
 * other code can narrow the list, and the click handler maps the filtered row back to its tenant.
 */
package com.apps.PropertyManagerRentTracker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class CurrentTenants extends Fragment {

    ListView listview;
    List<String> itemslist;
    TextView tvnoitems;
    /**
     * Static, so it holds the filter of the most recently built list; it stays null until a list
     * with at least one tenant has been shown.
     */
    public static Filter filter;
    ArrayAdapter<String> adapter;

    private static final String TAG = "CurrentTenants";

    public CurrentTenants() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_current_tenants, container, false);
        listview = view.findViewById(R.id.currtenlist);
        tvnoitems = view.findViewById(R.id.noitems);
        final DatabaseHandler db = new DatabaseHandler(getContext());
        final List<Tenant> currtenlist = db.getAllCurrentTenants();
        if(currtenlist==null || currtenlist.size()==0){
            tvnoitems.setVisibility(View.VISIBLE);
        }
        else {
            Log.d(TAG, "onCreateView: "+currtenlist.size());
            itemslist = new ArrayList<String>();
            // Names follow currtenlist order, so an index into itemslist indexes the tenant too.
            for (int i = 0; i < currtenlist.size(); i++) {
                Tenant tenant = currtenlist.get(i);
                String tenantname = tenant.getFname() + " " + tenant.getLname();
                itemslist.add(tenantname);
            }
            adapter = new ArrayAdapter<>(getContext(), R.layout.list_item, itemslist);
            listview.setAdapter(adapter);
            // Typing into the list itself does not filter it; filtering goes only through the
            // static filter.
            listview.setTextFilterEnabled(false);
            filter = adapter.getFilter();

        }
        // Set even when the list is empty, in which case there are no rows to tap.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is a row of the (maybe filtered) adapter; its name is the very String
                // built for its tenant, so that String's index in itemslist indexes currtenlist.
                int k = 0;
                while (itemslist.get(k) != adapterView.getItemAtPosition(i)) k++;
                // Example: with "Ann Lee" and "Bob Ray" filtered down to "Bob Ray" at position 0,
                // the search finds k = 1 and opens Bob's record. Because != compares identity, two
                // tenants with the same name still map to their own records.
                Tenant currtenant = currtenlist.get(k);
                Intent intent = new Intent(getActivity(), ViewTenant.class);
                // putExtra takes the Tenant object as an extra, so Tenant must be Serializable or
                // Parcelable.
                intent.putExtra("tenant", currtenant);
                startActivity(intent);
                // Finishing the host activity means going back from ViewTenant does not return to
                // this list.
                getActivity().finish();
            }
        });
        return view;
    }
}
