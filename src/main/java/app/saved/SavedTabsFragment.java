/*
 * Builds the Saved screen with two tabs, tests and lessons, each hosting a SavedItemsFragment fed
 * the same shared response object. Saved ids come from the local database helper. A non-empty id
 * list is handed to the presenter, and the next step waits for its callback through the
 * LessonCategoryView this fragment implements. An empty list skips the presenter and calls the
 * show method directly with an empty list. The response field gathers both lists across the
 * callbacks before setupTabs puts it into each tab's arguments.
 */
package app.saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.api.ApiClient;
import app.database.DatabaseProvider;
import app.database.Itest24DatabaseHelper;
import app.contract.LessonCategoryPresenter;
import app.contract.LessonCategoryView;
import app.presenter.LessonsPresenter;
import app.config.AppSettings;
import app.support.Logger;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24DataResponse;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24LessonsForm;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads saved lessons first, then saved tests, then builds the tabs. The chain always runs
 * showLessons, then showTests, then setupTabs, whether or not any ids are saved.
 */
public class SavedTabsFragment extends Fragment implements LessonCategoryView {
    private static final String TAG = Logger.tagFor(SavedTabsFragment.class);

    private FragmentTabHost tabHost;
    /**
     * Source of the saved lesson and test ids; created in onCreateView, so it is null before the
     * view exists.
     */
    private Itest24DatabaseHelper savedRepository;
    private LessonCategoryPresenter presenter;
    /**
     * Created once per fragment instance; showLessons and showTests fill it, and a null list
     * leaves the earlier value in place.
     */
    Itest24DataResponse response = new Itest24DataResponse();

    private TabWidget tabWidget;
    CircularProgressView progressView;
    LinearLayout progressContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.saved));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save, container, false);

        // Must exist before the lesson ids are read below; showLessons reads it again for test
        // ids.
        savedRepository = new Itest24DatabaseHelper(getContext());
        progressContainer = view.findViewById(R.id.parent_progressBar);
        progressView = view.findViewById(R.id.load_data_progress);
        tabHost = view.findViewById(android.R.id.tabhost);
        // setup must run before any addTab; tab fragments go into tabFrameLayout under the child
        // fragment manager, so they live inside this fragment.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.tabFrameLayout);
        tabWidget = view.findViewById(android.R.id.tabs);
        tabWidget.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The presenter must exist before the lesson load below uses it.
        initPresenter();

        Itest24LessonsForm form;
        progressContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        List<Long> ids = savedRepository.getSavedLessonIds();
        if (ids != null && !ids.isEmpty()) {
            form = new Itest24LessonsForm();
            form.setLstIdLessonsSelected(ids);
            // Only the saved lesson ids are requested; the status values are fixed here.
            form.setLessonsStatus("publish");
            form.setStatusQueryLstLessonsId(1L);
            presenter.loadLessons(form);
        } else {
            // No saved lessons: go straight to the test step with an empty list, which replaces
            // any lessons held in response.
            showLessons(new ArrayList<Itest24Lessons>());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity's static current tab to SAVED each time this fragment resumes.
        Itest24IOActivity.currentTab = NavTab.SAVED;
    }

    /**
     * The tab name serves as both the tag and the visible label, so each title is also its tab's
     * tag.
     */
    private void addTab(String tabName, Class<?> c, Bundle bundle) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tabName);
        spec.setIndicator(tabName);
        tabHost.addTab(spec, c, bundle);
    }

    /**
     * Each call adds the tabs again, so this must run only once per created view; showTests is its
     * only caller.
     */
    private void setupTabs() {
        // Both tabs get the same response as a Serializable; the type string picks which list each
        // child shows.
        addTab(getString(R.string.itest24Tests), SavedItemsFragment.class, SavedItemsFragment.newArguments(response, "TEST_DATA"));
        addTab(getString(R.string.itest24Lessons), SavedItemsFragment.class, SavedItemsFragment.newArguments(response, "LESSONS_DATA"));

        // The tab titles show in white on the colorPrimary tab bar.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    @Override
    public void showTests(List<Itest24Tests> tests) {
        // A null list keeps any tests already in response instead of clearing them.
        if (tests != null) {
            response.setLstItest24TestsBO(tests);
        }
        // Tabs are built only here, at the end of the chain, so both lists are set in response
        // before it goes into the tab arguments.
        setupTabs();
        // The spinner started in onCreateView is hidden only once the tabs exist.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    private void initPresenter() {
        AppSettings appSettings = AppSettings.getInstance(ApiClient.getInstance(getContext()), DatabaseProvider.getInstance(getContext()));
        // The presenter reports back through this fragment as its view.
        presenter = new LessonsPresenter(appSettings, this);
    }

    @Override
    public void showCategories(List<Itest24Category> categories) {
    }

    @Override
    public void showLessons(List<Itest24Lessons> itest24Lessons) {
        // A null list keeps any lessons already in response.
        if (itest24Lessons != null) {
            response.setLstItest24LessonsBO(itest24Lessons);
        }
        List<Long> ids = savedRepository.getSavedTestIds();
        Itest24TestsForm form;
        // With saved test ids the presenter loads them and showTests waits for its callback;
        // without any, showTests runs at once with an empty list.
        if (ids != null && !ids.isEmpty()) {
            form = new Itest24TestsForm();
            form.setLstIdTestSelected(ids);
            // Fixed filter values sent with the saved test ids.
            form.setTestType(1L);
            form.setTestEnabled(1L);
            form.setLessonsSelectSatus(1L);
            presenter.loadTestsFollowLesson(form);
        } else {
            showTests(new ArrayList<Itest24Tests>());
        }
    }

    @Override
    public void showLessonTags(List<Itest24Lessons> itest24Lessons) {
    }

    @Override
    public void showLessonsDetail(List<Itest24LessonsDetail> itest24LessonsDetails) {
    }
}
