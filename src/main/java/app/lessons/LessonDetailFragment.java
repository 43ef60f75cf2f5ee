/*
 * Shows a lesson in one of two modes chosen by the LESSONS_TYPE argument: a tree of its
 * sub-lessons, or the HTML content of a single sub-lesson. onCreateView reads the arguments set by
 * newInstance or onItemClick. Detail mode wraps the content in a MathJax-enabled page inside a web
 * view, whose up or down scroll gestures hide or show the header and action bar. Tree mode links
 * every detail to its children and lists the roots; tapping one pushes a new detail-mode instance
 * onto the back stack. The options menu toggles the lesson's saved state by id, opens comments, or
 * shares the title and URL.
 */
package app.lessons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.database.Itest24DatabaseHelper;
import app.lessons.adapter.LessonsTreeAdapter;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.lessons.LessonsDetailActivity;
import com.valsadex.toeic.view.activity.main.FbCommentsActivity;

import app.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailFragment extends Fragment
    implements View.OnClickListener, ObservableScrollViewCallbacks, OnItemClickListener {
  /**
   * Set in onAttach and used to tell the host activity which test fragment to show.
   */
  LessonsDetailActivity activity;
  TextView titleView;
  LinearLayout actionHeader;
  CircularProgressView progressView;
  private LinearLayout progressContainer;
  private ObservableWebView webView;
  private String lessonsType;
  private RecyclerView recyclerLessons;
  private Itest24DatabaseHelper lessonsStore;
  /**
   * Replaced in onCreateView by the LESSONS_SELECTED argument; its id keys the saved state, and
   * its detail list feeds the tree.
   */
  Itest24Lessons lessons = new Itest24Lessons();
  /**
   * Only replaced in detail mode; in tree mode it stays a fresh empty object.
   */
  Itest24LessonsDetail lessonDetail = new Itest24LessonsDetail();
  /**
   * Holds only root details, those with no parent; each carries its own child list built by
   * buildLessonTree.
   */
  private List<Itest24LessonsDetail> detailList = new ArrayList<>();

  /**
   * The three keys written here must match the ones read in onCreateView and written again in
   * onItemClick.
   */
  public static LessonDetailFragment newInstance(
      Itest24Lessons lessons, Itest24LessonsDetail detail, String lessonsType) {
    LessonDetailFragment fragment = new LessonDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable("LESSONS_SELECTED", lessons);
    args.putSerializable("LESSONS_DETAIL_SELECTED", detail);
    args.putString("LESSONS_TYPE", lessonsType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Whatever getActivity() returns must be a LessonsDetailActivity. Otherwise attaching fails with a new
      // ClassCastException that carries only this message.
      activity = (LessonsDetailActivity) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException("Error in retrieving data. Please try again");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_lessons_detail, menu);
    super.onCreateOptionsMenu(menu, inflater);
    // Relies on lessonsStore having been created in onCreateView, which also requests this menu. A
    // saved lesson gets ic_love, an unsaved one ic_saved_menu, the same mapping
    // onOptionsItemSelected applies when it toggles.
    boolean isExistLessons = lessonsStore.isLessonSaved(lessons.getId());
    MenuItem item = menu.findItem(R.id.menu_lessons_detail_save);
    item.setIcon(ContextCompat.getDrawable(getContext()
        , isExistLessons ? R.drawable.ic_love : R.drawable.ic_saved_menu));
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_detail_lessons, container, false);
    setHasOptionsMenu(true);
    progressContainer = rootView.findViewById(R.id.parent_progressBar);
    recyclerLessons = rootView.findViewById(R.id.recycler_lessons_categories);
    progressView = rootView.findViewById(R.id.load_main_lessons_progress);
    titleView = rootView.findViewById(R.id.title_lessons);
    progressContainer.setVisibility(View.VISIBLE);
    progressView.startAnimation();
    lessonsStore = new Itest24DatabaseHelper(getContext());
    getActivity().setTitle(getResources().getString(R.string.app_name));
    lessonsType = getArguments().getString("LESSONS_TYPE");
    lessons = (Itest24Lessons) getArguments().getSerializable("LESSONS_SELECTED");
    // Only the exact string LESSONS_DETAIL selects detail mode; any other value, including null,
    // builds the tree.
    if ("LESSONS_DETAIL".equals(lessonsType)) {
      lessonDetail =
          (Itest24LessonsDetail) getArguments().getSerializable("LESSONS_DETAIL_SELECTED");
      titleView.setText(lessonDetail.getTitle());
      recyclerLessons.setVisibility(View.GONE);
      // actionHeader is looked up only here, so it stays null in tree mode and the scroll callback
      // then does nothing.
      actionHeader = rootView.findViewById(R.id.action_lessons_header);
      webView = rootView.findViewById(R.id.lessons_detail_data);
      webView.setVisibility(View.VISIBLE);
      webView.setScrollViewCallbacks(this);
      // JavaScript must be on for the MathJax scripts embedded in the page to run.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadWithOverviewMode(true);

      // The lesson content goes into the body, followed by a MathJax config that treats $...$ and
      // \(...\) as inline TeX with automatic line breaks, then the async loader script. The page
      // is loaded as UTF-8 HTML under a fixed base URL with an empty history URL.
      webView.loadDataWithBaseURL("http://bar",
          "<html>"
              + "<head> "
              + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" />"
              + "<style>img {\n"
              + "    border: 0;\n"
              + "    vertical-align: middle;\n"
              + "}</style>"
              + "</head>"
              + "<body>" + lessonDetail.getContent() + " "
              + "</br> "
              + "<script type=\"text/x-mathjax-config\">  MathJax.Hub.Config({\n"
              + "  CommonHTML: { linebreaks: { automatic: true },EqnChunk:(MathJax.Hub.Browser.isMobile?10:50) },displayAlign: \"left\",\n"
              + "  \"HTML-CSS\": { linebreaks: { automatic: true } ,\n"
              + "    preferredFont: \"STIX\"},extensions: [\"tex2jax.js\"],messageStyle:\"none\",jax: [\"input/TeX\", \"input/MathML\",\"output/HTML-CSS\"],tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]}});</script>"
              + "<script type=\"text/javascript\" async src=\"https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>"
              + "</body>"
              + "</html>", "text/html", "utf-8", "");
      // Asks every touch's parent not to intercept, so scroll gestures stay with the web view;
      // returning false still lets the web view handle the event itself.
      webView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          v.getParent()
              .requestDisallowInterceptTouchEvent(true);
          return false;
        }
      });
    } else {
      // Tree mode shows the action bar again, since scrolling in a detail page may have hidden it.
      if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
      ((AppCompatActivity) getActivity()).getSupportActionBar().show();}

      titleView.setText(lessons.getLessonsTitle());
      // A new list on each view creation keeps buildLessonTree, which only appends, from adding
      // the roots twice.
      detailList = new ArrayList<>();
      buildLessonTree();
      LessonsTreeAdapter adapter = new LessonsTreeAdapter(getContext(),
          detailList, null, this);
      recyclerLessons.setAdapter(adapter);
      // Tells the host to show the test fragment for the main lessons list.
      activity.updateTestFragment("MAIN_LESSONS");
    }
    progressView.stopAnimation();
    progressContainer.setVisibility(View.GONE);
    return rootView;
  }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_lessons_detail_save:
        // Toggles the saved record for this lesson id and swaps the icon to match: an unsaved
        // lesson is saved and shows ic_love, a saved one is removed and shows ic_saved_menu.
        if (lessonsStore.isLessonSaved(lessons.getId())) {
          lessonsStore.removeLesson(lessons.getId());
          item.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_saved_menu));
        } else {
          lessonsStore.saveLesson(lessons.getId());
          item.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_love));
        }
        break;
      case R.id.menu_lessons_detail_comment:
        Intent intent = new Intent(getActivity(), FbCommentsActivity.class);
        // Detail mode comments on the sub-lesson's URL, tree mode on the whole lesson's URL.
        intent.putExtra("url",
            "LESSONS_DETAIL".equals(lessonsType) ? lessonDetail.getUrl()
                : lessons.getLessonsUrl());
        ((BaseActivity) getActivity()).startActivityWithInterstitial(intent, null);
        break;
      case R.id.menu_lessons_detail_share:
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Subject and text come from the sub-lesson in detail mode and from the lesson otherwise.
        if ("LESSONS_DETAIL".equals(lessonsType)) {
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, lessonDetail.getTitle());
          shareIntent.putExtra(Intent.EXTRA_TEXT, lessonDetail.getUrl());
        } else {
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, lessons.getLessonsTitle());
          shareIntent.putExtra(Intent.EXTRA_TEXT, lessons.getLessonsUrl());
        }
        getContext().startActivity(
            Intent.createChooser(shareIntent, getContext().getString(R.string.share_via)));        break;
      default:
        break;
    }
    // Each handled item still falls through to the superclass, whose result is returned.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public void onPause() {
    super.onPause();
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
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Ignored; the header only reacts to the direction reported when a gesture ends.
   */
  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

  }

  /**
   * Scans the whole detail list once per call. Long.equals compares values, so boxed ids outside
   * the small cached range still match, but parrentId must not be null.
   */
  public List<Itest24LessonsDetail> getChildLessons(Long parrentId) {
    List<Itest24LessonsDetail> rs = new ArrayList<>();
    for (Itest24LessonsDetail detail : lessons.getLstItest24LessonsDetail()) {
      if (parrentId.equals(detail.getParrentId())) {
        rs.add(detail);
      }
    }
    return rs;
  }

  /**
   * Gives every detail its children, then appends parentless ones to detailList in list order;
   * this is quadratic in the detail count. Example: A(id 1, no parent), B(id 2, parent 1), C(id 3,
   * parent 2) gives A→[B], B→[C], C→[] and detailList [A]. A null lesson or an empty or null list
   * leaves detailList unchanged.
   */
  public void buildLessonTree() {
    if (lessons == null
        || lessons.getLstItest24LessonsDetail() == null
        || lessons.getLstItest24LessonsDetail().isEmpty()) {
      return;
    }
    for (Itest24LessonsDetail detail : lessons.getLstItest24LessonsDetail()) {
      detail.setLstChild(getChildLessons(detail.getId()));
      if (detail.getParrentId() == null) {
        detailList.add(detail);
      }
    }
  }

  @Override
  public void onDownMotionEvent() {
  }

  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    // Null in tree mode, so only detail mode reacts to scrolling.
    if (actionHeader == null) return;
    // Scrolling up hides both the header and the action bar and scrolling down shows them; any
    // other state changes nothing.
    if (scrollState == ScrollState.UP) {
      if (actionHeader.getVisibility() == View.VISIBLE) {
        actionHeader.setVisibility(View.GONE);
      }
      if(((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
      ((AppCompatActivity) getActivity()).getSupportActionBar().hide();}
    } else if (scrollState == ScrollState.DOWN) {
      if (actionHeader.getVisibility() == View.GONE) {
        actionHeader.setVisibility(View.VISIBLE);
      }
      if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();}
    }
  }

  @Override
  public void onItemClick(Object item, int position) {
    // Passes the tapped detail's follow-up test to the host before the new page opens.
    activity.updateTestFragment(((Itest24LessonsDetail) item).getTestFollow());
    FragmentTransaction ft = getParentFragmentManager().beginTransaction();

    // Builds the same arguments as newInstance, with the type forced to LESSONS_DETAIL so the new
    // instance opens in detail mode.
    Fragment fragment = new LessonDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("LESSONS_SELECTED", lessons);
    bundle.putSerializable("LESSONS_DETAIL_SELECTED", (Itest24LessonsDetail) item);
    bundle.putString("LESSONS_TYPE", "LESSONS_DETAIL");
    fragment.setArguments(bundle);
    ft.replace(R.id.root_frame, fragment);
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    // Adding to the back stack lets back return to the tree.
    ft.addToBackStack(null);
    ft.commit();
    // Back (and the toolbar's up) reaches this back stack only while its page leads the activity's.
    getParentFragment().getParentFragmentManager().beginTransaction()
        .setPrimaryNavigationFragment(getParentFragment()).commit();
  }
}
