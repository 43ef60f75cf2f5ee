/*
 * A dialog that lists item names in a plain ListView. The items and the listener are put on the
 * fields by newInstance. The view is built from them, and a tap looks up the item at the tapped
 * row's position.
 */
package lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of the given items. A tap hands the item to the listener and closes the dialog.
 */
public class ListViewDialogFragment extends DialogFragment {
    /**
     * Starts empty, so a fragment created without newInstance shows an empty list rather than
     * failing.
     */
    private List<Item> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public static ListViewDialogFragment newInstance(List<Item> items, OnItemSelectedListener listener) {
        ListViewDialogFragment fragment = new ListViewDialogFragment();
        fragment.items = items;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The names are copied in list order, so a row's position in the adapter is also that
        // item's index in items.
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            names.add(item.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap still closes the dialog; it just reports nothing.
                if (listener != null) {
                    listener.onItemSelected(items.get(position));
                }
                dismiss();
            }
        });
        return listView;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Item item);
    }

    /**
     * Only the name is shown in the list; the description is carried along to the listener
     * untouched.
     */
    public static class Item {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
