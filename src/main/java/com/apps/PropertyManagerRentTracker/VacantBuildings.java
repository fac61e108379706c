/*
 * Lists the buildings that have no current tenant and lets the user pick one to add a tenant to.
 * onCreate loads all current tenants and all buildings from DatabaseHandler. getVacantBuildings
 * keeps only buildings whose id matches no tenant's building id, and that list feeds
 * VacantBuildingsAdapter. Each change to the toolbar search text goes through onQueryTextChange to
 * the adapter's Filter, which narrows the shown rows by a case-insensitive address substring.
 * Tapping a row sends the chosen Building to AddTenant and closes this screen.
 */
package com.apps.PropertyManagerRentTracker;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class VacantBuildings extends AppCompatActivity implements SearchView.OnQueryTextListener {
    ListView listview;
    List<String> itemslist;
    ArrayAdapter<String> adapter;
    List<Building> buildings;
    List<Tenant> tenants;
    
    SessionManager sessionManager;
    DatabaseHandler databaseHandler;

    TextView tvnoitems;
    /**
     * Stays null when no building is vacant, because no adapter is built in that case;
     * onQueryTextChange checks for this before filtering.
     */
    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacant_buildings);

        sessionManager = new SessionManager(VacantBuildings.this);
        databaseHandler = new DatabaseHandler(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_vacant_buildings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Subscribers get no ad; for everyone else the ad view is made visible and loaded.
        if(!sessionManager.getSubscription()) {
            setUpAd();
        }

        listview = (ListView) findViewById(R.id.list);
        tvnoitems = (TextView)findViewById(R.id.noitems);
        DatabaseHandler db = new DatabaseHandler(this);
        tenants = db.getAllCurrentTenants();
        buildings = db.getAllBuildings();
        final ArrayList<Building> vacantBuildings = getVacantBuildings();
        // With nothing vacant, no adapter is attached, so the list stays empty and only the
        // no-items text is shown.
        if(vacantBuildings.size()==0){
            tvnoitems.setVisibility(View.VISIBLE);
        }else{
           itemslist = new ArrayList<>();
           for(int i=0;i<vacantBuildings.size();i++) {
               String addr = vacantBuildings.get(i).getAddr();
               itemslist.add(addr);
           }
           VacantBuildingsAdapter vacantBuildingsAdapter = new VacantBuildingsAdapter(this, vacantBuildings);
           listview.setAdapter(vacantBuildingsAdapter);
           listview.setTextFilterEnabled(false);
           // The Filter is kept in a field and reused for every query, because each getFilter call
           // builds a new Filter object.
           filter = vacantBuildingsAdapter.getFilter();
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so the position indexes
                // the filtered list, not the full vacant list; after a search leaves a single row,
                // position 0 is that match.
                Building building = (Building) parent.getItemAtPosition(position);
                Intent i = new Intent(VacantBuildings.this, AddTenant.class);
                i.putExtra("callingclass","VacantBuildings");
                // The whole Building goes into the extra, which requires Building to be
                // Serializable or Parcelable.
                i.putExtra("building",building);
                startActivity(i);
                // Finishing here means going back from AddTenant does not return to this list.
                finish();
            }
        });
    }
    private void setUpAd() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener hides the banner if the load fails, so a failed request leaves no empty ad
        // space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks every building against every tenant. The flag turns true as soon as a tenant's
     * building id equals this building's id, and only buildings whose flag stays false are kept,
     * in the order getAllBuildings returned them. Example: buildings 1, 2, 3 with tenants in 1 and
     * 3 give [building 2].
     */
    private ArrayList<Building> getVacantBuildings(){

        ArrayList<Building> vacantBuildings = new ArrayList<>();
        for(int i=0;i<buildings.size();i++){
            boolean isVacant =false;
            for(int j=0;j<tenants.size();j++){
                if(tenants.get(j).getBuildingId() == buildings.get(i).getId()){
                    isVacant = true;
                    break;
                }
            }
            if(!isVacant){
                vacantBuildings.add(buildings.get(i));
            }
        }
        return vacantBuildings;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacant_buildings, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Search settings come from the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already happens on every text change;
        // returning false lets the SearchView handle the submit itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter.filter runs performFiltering on a worker thread and then publishResults on the UI
        // thread, so rows update a moment after each keystroke.
        if(filter!=null)
            filter.filter(newText);

        return true;
    }
    /**
     * Keeps the full vacant list in allBuildings and the shown subset in
     * filteredBuildings. The item count and rows always come from the filtered list.
     */
    public class VacantBuildingsAdapter extends BaseAdapter implements Filterable {

        Context context;
        public ArrayList<Building> allBuildings,filteredBuildings;
        private LayoutInflater inflater=null;
        public VacantBuildingsAdapter(Context context,ArrayList<Building> allBuildings) {
            this.context = context;
            this.allBuildings = allBuildings;
            this.filteredBuildings = allBuildings;
            inflater = ( LayoutInflater )context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return  filteredBuildings.size();
        }

        @Override
        public Object getItem(int position) {
            return  filteredBuildings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, not the building's database id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            final ViewHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // ViewHolder stored in their tag instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                vi=inflater.inflate(R.layout.list__share_item, null);
                holder.iv_share=(ImageView)vi.findViewById(R.id.iv_share);
                holder.list_item = (TextView)vi.findViewById(R.id.list_item);

                vi.setTag(holder);
            }else{
                holder=(ViewHolder)vi.getTag();
            }
            holder.list_item.setText( filteredBuildings.get(position).getAddr());
            // The share icon from the shared row layout is always hidden in this list.
            holder.iv_share.setVisibility(View.GONE);

            return vi;
        }
        private class ViewHolder {

            private TextView list_item;
            private ImageView iv_share;

        }
        @Override
        public Filter getFilter() {
            return new Filter(){

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // For an empty query, results.values is allBuildings itself, so the adapter
                    // goes back to showing the full list.
                    filteredBuildings  = (ArrayList<Building>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // This runs off the UI thread and only reads allBuildings; the shown list is
                    // swapped later in publishResults.
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Building> tempList=new ArrayList<Building>();
                    //constraint is the result from text you want to filter against.
                    //allBuildings is your data set you want to filter.
                    String cs = constraint.toString().toLowerCase();
                    // An empty query skips the loop and returns the full vacant list.
                    if (constraint != null  && cs.length() != 0) {
                        for (int i=0;i< allBuildings.size();i++){
                            String itemname = allBuildings.get(i).getAddr();
                            // A null address becomes an empty string, so it never matches a
                            // non-empty query and is left out of search results.
                            if(itemname == null) {
                                itemname = "";
                            }
                            try {
                                // Example: the query "Main" becomes "main", and "12 Main St"
                                // lowercased contains "main", so that building is kept.
                                if(itemname.toLowerCase().contains(cs.toString())){
                                    tempList.add(allBuildings.get(i));
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                        }
                        filterResults.count = tempList.size();
                        filterResults.values = tempList;

                    } else {
                        filterResults.values = allBuildings;
                        filterResults.count = allBuildings.size();

                    }

                    return filterResults;
                }};

        }
    }
}
