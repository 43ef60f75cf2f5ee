/*
 * Shows the top-level categories of an Itest24CategoryRequest, taken from the fragment arguments,
 * as a two-column card grid. onCreateView builds the grid and keeps only categories without a
 * parent. It then either forwards a pending notification stored in ConstantKey to
 * NotificationDetailActivity and returns early, or may show a share, affiliate or remove-ads
 * dialog chosen at random. Tapping a card's icon or its see-all view runs openCategory. If the
 * category has children, they appear in a ListViewDialogFragment whose choice comes back through
 * onItemSelected; otherwise ListCategoryTestActivity opens directly. The DownloadListener and
 * click callbacks are empty.
 */
package quiz.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.SessionState;
import app.profile.AffiliateAppDialogFragment;
import app.profile.RateAppDialogFragment;
import app.profile.RemoveAdsDialogFragment;
import app.support.UserPrefs;

import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.AppCategory;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24CategoryRequest;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.user.Itest24Notification;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.NotificationDetailActivity;
import com.valsadex.toeic.view.activity.test.ListCategoryTestActivity;

import app.contract.DownloadListener;
import lists.ListViewDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryFragment extends Fragment implements DownloadListener, View.OnClickListener, ListViewDialogFragment.OnItemSelectedListener {
    private String tag = CategoryFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    /**
     * The adapter receives this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<AppCategory> categories = new ArrayList<AppCategory>();
    /**
     * Replaced from the arguments in onCreateView; openCategory scans its full category list for
     * children, so it has to be set before any card is tapped.
     */
    Itest24CategoryRequest categoryRequest = new Itest24CategoryRequest();

    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void onReportResult(String link) {

    }

    /**
     * Converts density-independent pixels with the display density and rounds, so 10dp at density
     * 2.0 gives 20px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Splits the spacing between neighbouring cells so every column in the grid ends up the same
     * width.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column
                // 1 gets left 10 and right 20. Each cell loses 30px and the gap between the
                // columns is 10+10 = 20, equal to the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing in edge mode, because every item's bottom
                // offset already supplies the gap below it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and column 1
                // gets left 10 and right 0. That gives a 20px inner gap and no outer margin.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top spacing, so rows are separated but nothing is added
                // above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private List<AppCategory> categories;
        private Context context;

        public CategoryAdapter(Context context, List<AppCategory> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_category_cardview, parent, false);
            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // The final local is captured by both click listeners. Binding a recycled holder again
            // replaces those listeners, so each card opens the category it currently shows.
            final AppCategory category = categories.get(position);
            holder.iconView.setImageDrawable(ConstantKey.getDrawableToeicCateIconMenu(category.getCategoryIcon(), context));
            holder.nameView.setText(ConstantKey.getsubjectsNameMenu(category.getCategoryName(), context));

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the fragment's context rather than the adapter's field, because
                    // openCategory casts it to AppCompatActivity to reach the fragment manager.
                    openCategory(getContext(), category);
                }
            });

            holder.seeAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCategory(getContext(), category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView noteView;
            LinearLayout seeAllView;
            LinearLayout itemLayout;

            public CategoryViewHolder(View view) {
                super(view);
                iconView = view.findViewById(R.id.img_icon_category);
                nameView = view.findViewById(R.id.category_name);
                noteView = view.findViewById(R.id.note_cate);
                seeAllView = view.findViewById(R.id.see_all_action);
                itemLayout = view.findViewById(R.id.relative_item);
            }
        }
    }

    @Override
    public void showQuestions(List<Itest24Questions> lst) {

    }

    @Override
    public void showTests(List<Itest24Tests> lst) {

    }

    @Override
    public void showAnswerMethodFiles(List<Itest24AnswersMethodFile> lst) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main_test, container, false);

        this.recyclerView = v.findViewById(R.id.recycler_categories);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CategoryAdapter(getContext(), categories);
        recyclerView.setAdapter(adapter);

        // The fragment must be created with arguments holding the request under "CLASS_SELECTED";
        // the cast and the loop below use it without a null check.
        categoryRequest = (Itest24CategoryRequest) getArguments().getSerializable("CLASS_SELECTED");
        getActivity().setTitle(getResources().getString(R.string.itest24TestsTitle));

        List<AppCategory> lstCategory = new ArrayList<>();

        // A null parentId marks a top-level category. Children stay in the request and are found
        // later in openCategory by matching parentId to categoryId.
        for (AppCategory mapCategory : categoryRequest.getLsAppCategoryBO()) {
            if (mapCategory.getParentId() == null) {
                lstCategory.add(mapCategory);
            }
        }

        // Refilled in place because the adapter holds this same list, and notifyDataSetChanged
        // redraws the grid.
        this.categories.clear();
        this.categories.addAll(lstCategory);
        this.adapter.notifyDataSetChanged();

        // A pending notification is copied field by field into a new Itest24Notification and
        // launched instead of the ad dialogs. The early return skips the random dialog step below.
        if (ConstantKey.ITEST24NOTIFICATION != null) {
            Intent intent = new Intent(getContext(), NotificationDetailActivity.class);

            Itest24Notification notification = new Itest24Notification();
            notification.setNotificationTitle(ConstantKey.ITEST24NOTIFICATION.getNotificationTitle());
            notification.setNotificationUrl(ConstantKey.ITEST24NOTIFICATION.getNotificationUrl());
            notification.setNotificationCreate(ConstantKey.ITEST24NOTIFICATION.getNotificationCreate());
            notification.setNotificationDetail(ConstantKey.ITEST24NOTIFICATION.getNotificationDetail());
            notification.setTestName(ConstantKey.ITEST24NOTIFICATION.getTestName());
            notification.setLessonName(ConstantKey.ITEST24NOTIFICATION.getLessonName());
            notification.setNotificationId(ConstantKey.ITEST24NOTIFICATION.getNotificationId());

            // Cleared before launching, so a later onCreateView does not open the same
            // notification again.
            ConstantKey.ITEST24NOTIFICATION = null;

            intent.putExtra("NOTIFY_DETAIL", notification);
            ((BaseActivity) getActivity()).startActivityWithInterstitial(intent, null);
            return v;
        }

        Random r = new Random();
        // nextInt(9)+1 yields 1..9, so this first draw passes on 1..6, 6 chances in 9. A second
        // draw in 1..9 then picks which dialog to show.
        int showAdScreen = r.nextInt(9) + 1;
        if(showAdScreen < 7) {
            showAdScreen = r.nextInt(9) + 1;
            // The flag is set false before any dialog appears, so one setting of it shows at most
            // one dialog.
            if (ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP) {
                ConstantKey.SHOW_DIALOG_ADS_MAIN_SCREEN_APP = false;
                // Draws 1..4 show the share dialog when sharing is enabled. Draws 5..6 with
                // affiliate enabled, or any draw while SessionState.showBanner is false, show the
                // affiliate dialog. Everything else shows remove-ads. For example, a draw of 3
                // with sharing disabled and the banner shown falls through to remove-ads.
                if (showAdScreen < 5 && UserPrefs.isShareAppEnabled(getContext())) {
                    showShareDialog(getContext());
                } else if ((showAdScreen < 7 && showAdScreen >= 5 && UserPrefs.isAffiliateAppEnabled(getContext())) || !SessionState.showBanner) {
                    showAffiliateDialog(getContext());
                } else {
                    showRemoveAdsDialog(getContext());
                }
            }
        }

        return v;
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
    public void onResume() {
        super.onResume();
        // Records the test tab in a static field of Itest24IOActivity each time this fragment
        // resumes.
        Itest24IOActivity.currentTab = NavTab.TEST;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each show*Dialog method casts the context to AppCompatActivity to reach its support fragment
     * manager. If the context is another type, the ClassCastException is only logged and no dialog
     * appears.
     */
    private void showAffiliateDialog(Context context) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            AffiliateAppDialogFragment frag = AffiliateAppDialogFragment.newInstance();
            frag.show(activity.getSupportFragmentManager(), "DialogAffiliateApp");
        }
        catch (ClassCastException cce) {
            Log.d(tag, "Can't get the fragment manager with this");
        }

    }

    private void showRemoveAdsDialog(Context context) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            RemoveAdsDialogFragment frag = RemoveAdsDialogFragment.newInstance();
            frag.show(activity.getSupportFragmentManager(), "DialogRemoveAds");
        }
        catch (ClassCastException cce) {
            Log.d(tag, "Can't get the fragment manager with this");
        }

    }


    private void showShareDialog(Context context) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            RateAppDialogFragment frag = RateAppDialogFragment.newInstance();
            frag.show(activity.getSupportFragmentManager(), "DialogShareApp");
        }
        catch (ClassCastException cce) {
            Log.d(tag, "Can't get the fragment manager with this");
        }

    }

    /**
     * Builds dialog items from every category whose parentId equals this category's id. Only the
     * description and name are copied, so those are all onItemSelected can pass on.
     */
    private void openCategory(final Context context, AppCategory category) {
        try {
            AppCompatActivity activity = (AppCompatActivity) context;
            List<ListViewDialogFragment.Item> categoriesSub = new ArrayList<>();

            for (AppCategory mapCategory : categoryRequest.getLsAppCategoryBO()) {
                // categoryId must be non-null for this call. A top-level entry's null parentId
                // makes equals return false, so a category never lists itself or the other roots.
                if (category.getCategoryId().equals(mapCategory.getParentId())) {
                    ListViewDialogFragment.Item catItem = new ListViewDialogFragment.Item();
                    catItem.setDescription(mapCategory.getCategoryDesc());
                    catItem.setName(mapCategory.getCategoryName());
                    categoriesSub.add(catItem);
                }
            }

            // A category without children opens the test list directly. It passes the same two
            // extras that onItemSelected passes for a chosen subcategory, so the activity handles
            // both cases alike.
            if(categoriesSub.isEmpty()) {
                Intent categoryList = new Intent(getContext(),
                        ListCategoryTestActivity.class);

                // The custom enter and exit animations travel as an options bundle to
                // startActivityWithInterstitial.
                Bundle opts = ActivityOptions.makeCustomAnimation(getContext(),
                        R.anim.act_animation, R.anim.act_animation2).toBundle();

                // Start activity
                categoryList.putExtra("category_test", category.getCategoryDesc());
                categoryList.putExtra("category_test_title", category.getCategoryName());

                ((BaseActivity) getActivity()).startActivityWithInterstitial(categoryList, opts);
            } else {
                // Passes this fragment as the selection listener, so the chosen child arrives in
                // onItemSelected.
                ListViewDialogFragment frag = ListViewDialogFragment.newInstance(categoriesSub, this);
                frag.show(activity.getSupportFragmentManager(), "DialogListViewFragment");
            }
        } catch (ClassCastException cce) {
            Log.d(tag, "Can't get the fragment manager with this");
        }
    }

    /**
     * Opens the test list for the subcategory picked in the dialog, using the same extras and
     * animations as a leaf category in openCategory.
     */
    @Override
    public void onItemSelected(ListViewDialogFragment.Item item) {

        Intent categoryList = new Intent(getContext(),
                ListCategoryTestActivity.class);

        Bundle opts = ActivityOptions.makeCustomAnimation(getContext(),
                R.anim.act_animation, R.anim.act_animation2).toBundle();

		// Start activity
        categoryList.putExtra("category_test", item.getDescription());
        categoryList.putExtra("category_test_title", item.getName());

        ((BaseActivity) getActivity()).startActivityWithInterstitial(categoryList, opts);
    }
}
