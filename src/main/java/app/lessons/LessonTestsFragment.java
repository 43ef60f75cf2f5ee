/*
 * Lists the tests of one lesson, which newInstance stores in the arguments together with an
 * optional lesson detail and a type string. onCreateView shows every test of the lesson or, for
 * the type LESSONS_DETAIL, only the tests whose ids appear in the detail's comma-separated
 * test-follow string, and it creates the TestListAdapter once. filterTests later refills the same
 * tests list and pushes it into that adapter, either for a comma-separated id string or for the
 * MAIN_LESSONS value that restores all tests. The spinner starts and stops within onCreateView,
 * since all data come from the arguments.
 */
package app.lessons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TestListAdapter;
import app.support.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24Tests;

import java.util.ArrayList;
import java.util.List;

public class LessonTestsFragment extends Fragment {
    private static final String TAG = Logger.tagFor(LessonTestsFragment.class);
    private LinearLayout progressContainer;
    private RecyclerView testsRecycler;
    private String lessonType;
    TextView emptyText;
    TestListAdapter testsAdapter;
    CircularProgressView progressView;
    private List<Itest24LessonsDetail> details = new ArrayList<>();
    Itest24Lessons lesson = new Itest24Lessons();
    Itest24LessonsDetail lessonDetail = new Itest24LessonsDetail();
    /**
     * Working list of the tests on screen. Each rebuild clears and refills it, and a copy goes to
     * the adapter.
     */
    private List<Itest24Tests> tests = new ArrayList<>();

    // new instance for fragment opening
    public static LessonTestsFragment newInstance(Itest24Lessons lessonsSelected,
                                                  Itest24LessonsDetail detailSelected, String lessonsType) {
        // These keys must match the ones read back in onCreateView.
        LessonTestsFragment fragment = new LessonTestsFragment();
        Bundle b = new Bundle();
        b.putSerializable("LESSONS_SELECTED", lessonsSelected);
        b.putSerializable("LESSONS_DETAIL_SELECTED", detailSelected);
        b.putString("LESSONS_TYPE", lessonsType);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_follow_lessons, container, false);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        progressContainer = view.findViewById(R.id.parent_progressBar);
        testsRecycler = view.findViewById(R.id.recycler_test_follow_lessons_categories);
        emptyText = view.findViewById(R.id.test_follow_notfound);
        progressView = view.findViewById(R.id.load_main_lessons_progress);
        progressContainer.setVisibility(View.VISIBLE);
        progressView.startAnimation();

        getActivity().setTitle(
                getResources().getString(R.string.app_name));
        lessonType = getArguments().getString("LESSONS_TYPE");
        lesson = (Itest24Lessons) getArguments().getSerializable("LESSONS_SELECTED");
        // With no tests, the empty message is shown and testsAdapter is not created. filterTests
        // keeps to this: its adapter calls run only when the lesson has tests.
        if (null == lesson || null == lesson.getLstItest24TestsBO() || lesson.getLstItest24TestsBO().isEmpty()) {
            testsRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            if ("LESSONS_DETAIL".equals(lessonType)) {
                // get test follow that reference to lesson detail
                tests.clear();
                lessonDetail = (Itest24LessonsDetail) getArguments().getSerializable("LESSONS_DETAIL_SELECTED");
                // The detail must be present for this type, because it is dereferenced without a
                // null check. A null or empty test-follow string leaves the list empty.
                if (null != lessonDetail.getTestFollow() && !lessonDetail.getTestFollow().isEmpty()) {
                    // Commas on both sides make matches whole ids. Test-follow "12,3" becomes
                    // ",12,3,", so test 3 matches ",3," but test 1 does not, though 1 occurs
                    // inside 12. Ids must be separated by bare commas; "12, 3" would not match 3.
                    String testIds = "," + lessonDetail.getTestFollow() + ",";
                    for (Itest24Tests test : lesson.getLstItest24TestsBO()) {
                        if (testIds.contains("," + test.getTestid() + ",")) {
                            this.tests.add(test);
                        }
                    }
                }
            } else {
                tests.clear();
                tests.addAll(lesson.getLstItest24TestsBO());
            }

            List<Object> dataCategory = new ArrayList<>();
            dataCategory.addAll(tests);
            // Built only here; later filters reuse it through updateItems.
            testsAdapter = new TestListAdapter(getContext(), testsRecycler, dataCategory, 4);
            testsRecycler.setAdapter(testsAdapter);
        }
        progressView.stopAnimation();
        progressContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void filterTests(String testId) {
        // The outline's page is made first and calls this before this page has its view; this
        // page then shows every test when its view is made.
        if (getView() == null) return;
        // Uses the same comma wrapping as onCreateView. A null id concatenates to ",null," without
        // throwing, but such an id skips the loop below.
        String testIds = "," + testId + ",";
        // MAIN_LESSONS is a reserved value meaning all tests, not an id.
        if ("MAIN_LESSONS".equals(testId)) {
            tests.clear();
            // A lesson without tests leaves the list empty, as onCreateView does.
            if (null != lesson && null != lesson.getLstItest24TestsBO()) {
                tests.addAll(lesson.getLstItest24TestsBO());
            }
            if (null == tests || tests.isEmpty()) {
                testsRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                testsRecycler.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                List<Object> dataCategory = new ArrayList<>();
                dataCategory.addAll(tests);
                testsAdapter.updateItems(dataCategory);
                testsAdapter.notifyDataSetChanged();
            }
        } else if (null == lesson || null == lesson.getLstItest24TestsBO() || lesson.getLstItest24TestsBO().isEmpty()) {
            return;
        } else {
            tests.clear();
            // A null or empty id selects nothing, so the empty message shows.
            if (null != testId && !testId.isEmpty()) {
                for (Itest24Tests test : lesson.getLstItest24TestsBO()) {
                    if (testIds.contains("," + test.getTestid() + ",")) {
                        tests.add(test);
                    }
                }
            }
            if (null == tests || tests.isEmpty()) {
                testsRecycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                testsRecycler.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                List<Object> dataCategory = new ArrayList<>();
                dataCategory.addAll(tests);
                testsAdapter.updateItems(dataCategory);
                testsAdapter.notifyDataSetChanged();
            }
        }
    }


}
