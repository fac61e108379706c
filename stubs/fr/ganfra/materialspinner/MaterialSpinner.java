// Stand-in for fr.ganfra.materialspinner.MaterialSpinner (the served versions do not behave as
// the app relies on). Not the library: a Spinner with an optional hint row at position 0.
//
// With a hint set, the adapter is wrapped so that raw position 0 is the hint and raw position
// i + 1 is item i of the caller's adapter:
//  - setSelection, getSelectedItemPosition, getSelectedItem and getAdapter use raw positions;
//  - getItemAtPosition(i) and the position handed to an OnItemSelectedListener are indexes
//    into the caller's adapter (the hint row is reported as -1).
// Without a hint it behaves as a plain Spinner.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.apps.PropertyManagerRentTracker.R;

public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence hint;
    private CharSequence error;
    private CharSequence floatingLabelText;
    // the adapter as the caller gave it (never the hint wrapper)
    private SpinnerAdapter realAdapter;

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner);
        CharSequence xmlHint = a.getText(R.styleable.MaterialSpinner_ms_hint);
        a.recycle();
        if (xmlHint != null) {
            setHint(xmlHint);
        }
    }

    // Sets (or with null removes) the hint row and re-wraps the current adapter.
    public void setHint(CharSequence hint) {
        boolean hadHint = this.hint != null;
        int selected = getSelectedItemPosition();
        this.hint = hint;
        if (realAdapter == null) {
            return;
        }
        super.setAdapter(wrap(realAdapter));
        // a hint-to-hint change keeps the raw selection
        if (hadHint && hint != null && selected > 0 && selected < getCount()) {
            setSelection(selected);
        }
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
    }

    // Shows the error on the selected row (when it is a TextView); null clears it.
    public void setError(CharSequence error) {
        this.error = error;
        View selected = getSelectedView();
        if (selected instanceof TextView) {
            ((TextView) selected).setError(error);
        }
    }

    public CharSequence getError() {
        return error;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (adapter instanceof HintAdapter) {
            // our own wrapper coming back (AppCompatSpinner re-sets its adapter once)
            super.setAdapter(adapter);
            return;
        }
        realAdapter = adapter;
        super.setAdapter(wrap(adapter));
    }

    // Item i of the caller's adapter; throws ArrayIndexOutOfBoundsException outside it.
    @Override
    public Object getItemAtPosition(int position) {
        if (!hasHintRow()) {
            return super.getItemAtPosition(position);
        }
        if (position < 0 || position >= realAdapter.getCount()) {
            throw new ArrayIndexOutOfBoundsException(position);
        }
        return realAdapter.getItem(position);
    }

    // Listeners get indexes into the caller's adapter: -1 for the hint row.
    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, hasHintRow() ? position - 1 : position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    public void setSelection(int position) {
        clearShownError();
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        clearShownError();
        super.setSelection(position, animate);
    }

    // A new choice removes the error mark from the row that showed it.
    private void clearShownError() {
        if (error == null) {
            return;
        }
        View selected = getSelectedView();
        if (selected instanceof TextView) {
            ((TextView) selected).setError(null);
        }
        error = null;
    }

    private boolean hasHintRow() {
        return realAdapter != null && getAdapter() instanceof HintAdapter;
    }

    private SpinnerAdapter wrap(SpinnerAdapter adapter) {
        if (adapter == null || hint == null) {
            return adapter;
        }
        return new HintAdapter(adapter);
    }

    // Puts the hint in front of the caller's items.
    private class HintAdapter extends BaseAdapter {

        // marks the views made for the hint row, so they are not recycled as item rows
        private final Object hintTag = new Object();
        private final SpinnerAdapter inner;

        HintAdapter(SpinnerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : inner.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : inner.getItemId(position - 1);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_item, parent);
            }
            return inner.getView(position - 1, itemConvertView(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_dropdown_item, parent);
            }
            return inner.getDropDownView(position - 1, itemConvertView(convertView), parent);
        }

        // The caller's adapter tells the spinner about its own changes.
        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        private View itemConvertView(View convertView) {
            return convertView != null && convertView.getTag() == hintTag ? null : convertView;
        }

        // The hint row: the hint text in grey.
        private View hintView(int layout, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);
            view.setText(hint);
            view.setTextColor(Color.GRAY);
            view.setTag(hintTag);
            return view;
        }
    }
}
