/*
 * Shows one list of saved items, either tests or lessons, taken from the Itest24DataResponse and
 * type string in the fragment's arguments. onCreateView picks the list by type, and any type other
 * than LESSONS_DATA shows tests. A null response or a missing or empty list hides the RecyclerView
 * and shows the empty view. Otherwise the items are copied into a field list and then into an
 * Object list for the adapter. The spinner starts and stops within the same call, since the data
 * already sits in the arguments.
 */
package app.saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TestListAdapter;
import app.lessons.adapter.LessonsAdapter;
import app.support.Logger;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24DataResponse;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24Tests;

import java.util.ArrayList;
import java.util.List;

public class SavedItemsFragment extends Fragment {
    private static final String TAG = Logger.tagFor(SavedItemsFragment.class);

    /**
     * Holds the items shown; cleared before refilling on each onCreateView so a recreated view
     * does not show duplicates.
     */
    private List<Itest24Tests> tests = new ArrayList<Itest24Tests>();
    private List<Itest24Lessons> lessons = new ArrayList<Itest24Lessons>();
    private String dataType;
    private LinearLayout progressContainer;
    private RecyclerView recyclerView;
    TextView emptyView;
    CircularProgressView progressView;
    TestListAdapter testAdapter;

    LessonsAdapter lessonAdapter;
    /**
     * Read back from the arguments every time the view is created.
     */
    Itest24DataResponse response;

    /**
     * The fragment's arguments. The keys must match the ones read back in onCreateView.
     */
    public static Bundle newArguments(Itest24DataResponse response, String typeData) {
        Bundle args = new Bundle();
        args.putSerializable("DATA_SAVE", response);
        args.putString("TYPE_DATA_SAVE", typeData);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_data_save, container, false);
        setHasOptionsMenu(true);
        progressContainer = view.findViewById(R.id.parent_progressBar);
        recyclerView = view.findViewById(R.id.recycler_test_follow_lessons_categories);
        emptyView = view.findViewById(R.id.test_follow_notfound);
        progressView = view.findViewById(R.id.load_main_lessons_progress);
        progressContainer.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // getArguments() must be non-null, so the fragment has to be created with the Bundle from
        // newArguments; without it this line throws.
        dataType = getArguments().getString("TYPE_DATA_SAVE");
        response = (Itest24DataResponse) getArguments().getSerializable("DATA_SAVE");
        // Any type but LESSONS_DATA, null included, takes the tests branch, e.g. TEST_DATA as set
        // by SavedTabsFragment.
        if (!"LESSONS_DATA".equals(dataType)) {
            if (response == null || response.getLstItest24TestsBO() == null || response.getLstItest24TestsBO().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                this.tests.clear();
                this.tests.addAll(response.getLstItest24TestsBO());
                // The adapter takes a List<Object>, so the typed items are copied once more.
                List<Object> objects = new ArrayList<Object>();
                objects.addAll(tests);
                testAdapter = new TestListAdapter(getContext(), recyclerView, objects, 4);
                recyclerView.setAdapter(testAdapter);
            }
        } else {
            // Same empty check as for tests: a null response, a null list or an empty list all
            // show the empty view.
            if (response == null || response.getLstItest24LessonsBO() == null || response.getLstItest24LessonsBO().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                this.lessons.clear();
                this.lessons.addAll(response.getLstItest24LessonsBO());
                List<Object> objects = new ArrayList<Object>();
                objects.addAll(lessons);
                lessonAdapter = new LessonsAdapter(getContext(), recyclerView, objects, 4);
                recyclerView.setAdapter(lessonAdapter);
            }
        }
        // The spinner is stopped on every branch, including the empty one, before the view is
        // returned.
        progressView.stopAnimation();
        progressContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
