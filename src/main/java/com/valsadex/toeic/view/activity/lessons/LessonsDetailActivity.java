/*
 * Shows one lesson as two tabs, its lecture content and the tests that go with it, after loading
 * data in two steps through the presenter. onCreate reads the lesson passed in the intent and asks
 * for its detail records. showLessonsDetail stores them on the lesson, collects the distinct test
 * ids named in each record's comma-separated follow-up field, and then either requests those tests
 * or goes on with an empty list. showTests stores the tests on the same lesson object, hides the
 * spinner and builds the pager, so both tab fragments receive a lesson that already carries
 * details and tests. updateTestFragment filters the tests tab by a key once the pager exists.
 */
package com.valsadex.toeic.view.activity.lessons;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.tabs.TabLayout;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24LessonsDetailForm;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;

import app.contract.LessonCategoryPresenter;
import app.contract.LessonCategoryView;
import app.config.AppSettings;
import app.database.DatabaseProvider;
import app.lessons.LessonTestsFragment;
import app.lessons.LessonsRootFragment;
import app.api.ApiClient;
import app.presenter.LessonsPresenter;
import app.support.Logger;

import java.util.ArrayList;
import java.util.List;

public class LessonsDetailActivity extends BaseActivity implements LessonCategoryView{

    private static final String TAG = Logger.tagFor(LessonsDetailActivity.class);
    Toolbar toolbar;
    LinearLayout progressContainer;
    CircularProgressView progressView;
    private LessonCategoryPresenter presenter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Lesson received from the intent; it is filled in place, first with details and then with
     * tests, before the tabs are created.
     */
    Itest24Lessons lessons;
    Itest24LessonsDetailForm lessonsDetailForm;
    Itest24TestsForm testsForm;
    /**
     * Last key passed to updateTestFragment; within this class it is only written, never read.
     */
    String selectedKey;
    String title;

    /**
     * Builds the presenter from the shared settings singleton; it must run before any load call in
     * onCreate, since every request goes through presenter.
     */
    private void initPresenter() {
        final AppSettings appSettings = AppSettings.getInstance(ApiClient.getInstance(this), DatabaseProvider.getInstance(this));
        presenter = new LessonsPresenter(appSettings, this);

    }
    /**
     * Both tabs get the same lesson object and the same mode string. The order of addFragment
     * calls fixes the page index, so the tests tab is position 1, which updateTestFragment relies
     * on.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(LessonsRootFragment.newInstance(lessons, null,"LESSONS_MAIN"), "Bài giảng");
        adapter.addFragment(LessonTestsFragment.newInstance(lessons, null,"LESSONS_MAIN"), "Bài trắc nghiệm đi kèm");
        viewPager.setAdapter(adapter);

    }

    @Override
    public void showLessons(List<Itest24Lessons> lstObjectBO) {

    }

    @Override
    public void showLessonsDetail(List<Itest24LessonsDetail> lstObjectBO) {
        // A null or empty result ends the load here: the spinner stops, a message is shown, and no
        // tabs are built.
        if (lstObjectBO == null || lstObjectBO.isEmpty()) {
            progressView.stopAnimation();
            progressContainer.setVisibility(View.GONE);
            Toast.makeText(this, R.string.load_data_failed_msg, Toast.LENGTH_SHORT).show();
        }else {
            lessons.setLstItest24LessonsDetail(lstObjectBO);
            // Test ids are gathered across all detail records without duplicates, in first-seen
            // order; for example, records holding "3,5" and "5,8" give [3, 5, 8].
            List<Long> idTestList =  new ArrayList<>() ;
            for (Itest24LessonsDetail itest24LessonsDetail: lstObjectBO){
                if (itest24LessonsDetail.getTestFollow() !=null){
                    String[] idtests  = itest24LessonsDetail.getTestFollow().split(",");
                    for (int i = 0; i < idtests.length; i++){
                        // Each comma-separated piece is parsed as it stands, so it has to be plain
                        // digits with no spaces.
                        long  idTest = Long.parseLong(idtests[i]);
                        if (!idTestList.contains(idTest)){
                            idTestList.add(idTest);
                        }
                    }

                }
            }
            // The form asks for exactly the collected ids, with the three flag fields set to 1;
            // the presenter answers through showTests.
            if (!idTestList.isEmpty()){
                testsForm = new Itest24TestsForm();
                testsForm.setLstIdTestSelected(idTestList);
                testsForm.setTestType(1L);
                testsForm.setTestEnabled(1L);
                testsForm.setLessonsSelectSatus(1L);
                presenter.loadTestsFollowLesson(testsForm);

            }
            else {showTests(new ArrayList<>());}
        }
    }

    @Override
    public void showCategories(List<Itest24Category> lstObjectBO) { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The lesson extra is required; if it is missing, the activity closes before any view is
        // bound or any request is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            lessons = (Itest24Lessons) bundle.getSerializable("LESSONS_DETAIL");
            if(lessons == null){
                finish();
                return;
            }
            title = lessons.getLessonsTitle();
            // The detail request filters by this lesson's id and a status of 1.
            lessonsDetailForm = new Itest24LessonsDetailForm();
            lessonsDetailForm.setStatus(1L);
            lessonsDetailForm.setLessonsId(lessons.getId());
        }
        progressView = findViewById(R.id.load_category_data_progress);
        progressContainer = findViewById(R.id.parent_progressBar);
        initPresenter();
        // The spinner starts after the request is issued and is stopped in showTests, or with the
        // message that a lesson has no details.
        presenter.loadLessonsDetail(lessonsDetailForm);
        progressContainer.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();

    }

    /**
     * Clearing the bundle after the superclass has filled it drops the fragment and view state
     * saved there, so a recreated activity runs the load in onCreate from the start.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }


    /**
     * Final step of the load, reached after either the test request or the no-tests shortcut. The
     * pager is built only at this point, so the fragments are created with the lesson's tests
     * already set.
     */
    @Override
    public void showTests(List<Itest24Tests> lstObjectBO) {
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        lessons.setLstItest24TestsBO(lstObjectBO);
        // The scroll view is reset to the top and stretched to fill the viewport, so the pager
        // inside it gets the full height.
        NestedScrollView scrollView = findViewById(R.id.nest_scrollview);
        scrollView.setFillViewport(true);
        scrollView.scrollTo(0, 0);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void showLessonTags(List<Itest24Lessons> lstObjectBO) {

    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment; the same index in
     * both gives a page and its tab label, and getCount follows the fragments list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager){
            super(manager);
        }
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Filters the tests tab by a key. The fragment is looked up by the tag that the pager adapter
     * assigns, so this works only after showTests has attached the pager and the second page has
     * been created.
     */
    public void updateTestFragment(String key_search){
        selectedKey = key_search;

        // Tag given by the pager adapter to the second page (tests tab)
        LessonTestsFragment testsFragment = (LessonTestsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        testsFragment.filterTests(key_search);
    }
}
