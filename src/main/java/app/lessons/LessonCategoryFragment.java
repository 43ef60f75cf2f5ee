/*
 * Shows lesson categories as a list in which each row holds its own nested list of lessons.
 * onCreateView wires the outer RecyclerView to a CategoryAdapter that shares the fragment's
 * categories list. It reads the request from the arguments, builds a LessonsPresenter and asks it
 * for categories while a spinner runs, then sets the activity title from the request. The
 * presenter answers through showCategories, which refills that shared list in place and notifies
 * the adapter. Tapping a row's header, see-all area, more text or more icon opens
 * ListCategoryLessonsActivity for the category's first shown lesson, titled with the category name
 * and the suffix chosen here.
 */
package app.lessons;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lessons.adapter.LessonsAdapter;
import app.presenter.LessonsPresenter;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.Itest24Category;
import com.valsadex.toeic.model.Itest24CategoryRequest;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.lessons.ListCategoryLessonsActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

import decoration.SpacingItemDecoration;
import app.contract.LessonCategoryPresenter;
import app.contract.LessonCategoryView;
import app.config.AppSettings;
import app.database.DatabaseProvider;
import app.api.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonCategoryFragment extends Fragment implements LessonCategoryView, View.OnClickListener {
    private RecyclerView categoriesRecycler;
    /**
     * Backing list for the adapter, handed over by reference at creation. showCategories clears
     * and refills this same object, so it must stay the same object for the adapter to see the
     * changes.
     */
    private List<Itest24Category> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private LessonCategoryPresenter presenter;
    /**
     * Replaced in onCreateView by the request from the arguments, which may be null.
     */
    Itest24CategoryRequest categoryRequest = new Itest24CategoryRequest();
    /**
     * Set in onCreateView to " - " plus a label, or to the empty string. It is appended to the
     * titles sent to ListCategoryLessonsActivity so they match this screen's title.
     */
    String titleSuffix;
    CircularProgressView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the presenter from settings drawn from the API client and database singletons for
     * this context, with this fragment as the view it reports to. It must run before
     * loadCategories, since presenter stays null until then.
     */
    private void initPresenter() {
        AppSettings settings = AppSettings.getInstance(
                ApiClient.getInstance(getContext()),
                DatabaseProvider.getInstance(getContext()));
        presenter = new LessonsPresenter(settings, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_lessons, container, false);

        categoriesRecycler = view.findViewById(R.id.recycler_lessons_categories);
        // Lets the RecyclerView skip re-measuring itself when its item contents change.
        categoriesRecycler.setHasFixedSize(true);

        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_micro);
        categoriesRecycler.addItemDecoration(new SpacingItemDecoration(0, spacing, 0, spacing));

        categoryAdapter = new CategoryAdapter(getContext(), categories);
        categoriesRecycler.setAdapter(categoryAdapter);

        progressView = view.findViewById(R.id.load_main_lessons_progress);
        // init controller
        categoryRequest = (Itest24CategoryRequest) getArguments().getSerializable("CLASS_SELECTED");
        initPresenter();
        // The result comes back through showCategories, which stops the spinner started below.
        presenter.loadCategories(categoryRequest);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // The title is chosen in this order: the first category's name, then the other-class label
        // when only parent ids are given, then the plain lessons title. For a request whose first
        // category is named X, the title is the lessons string followed by " - X", and titleSuffix
        // keeps " - X" for the rows.
        if (null != categoryRequest && null != categoryRequest.getLstCategory() && !categoryRequest.getLstCategory().isEmpty()) {
            titleSuffix = " - " + categoryRequest.getLstCategory().get(0).getCategoryName();
            getActivity().setTitle(getResources().getString(R.string.itest24Lessons) +
                    titleSuffix);

        } else if (null != categoryRequest && null != categoryRequest.getLstParrentId() && !categoryRequest.getLstParrentId().isEmpty()) {
            titleSuffix = " - " + getResources().getString(R.string.other_menu_class);
            getActivity().setTitle(getResources().getString(R.string.itest24Lessons) +
                    titleSuffix);

        } else {
            titleSuffix = "";
            getActivity().setTitle(getResources().getString(R.string.itest24Lessons));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the lessons tab as current in the activity's static field each time this screen
        // becomes visible.
        Itest24IOActivity.currentTab = NavTab.LESSONS;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showCategories(List<Itest24Category> categories) {
        // An answer that comes after the user left finds no screen to fill.
        if (!isAdded()) return;
        // The spinner is stopped before the null check, so it goes away on failure as well as on
        // success.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        // Null stands for a failed load: a toast is shown and the rows already on screen are kept.
        if (categories == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.load_data_failed_msg),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Copies into the shared list rather than keeping the caller's list; an empty result
        // clears the screen.
        this.categories.clear();
        for (int i = 0; i < categories.size(); i++) {
            this.categories.add(categories.get(i));
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLessons(List<Itest24Lessons> lessons) {

    }

    @Override
    public void showTests(List<Itest24Tests> tests) {

    }

    @Override
    public void showLessonsDetail(List<Itest24LessonsDetail> details) {
    }

    @Override
    public void showLessonTags(List<Itest24Lessons> lessonsList) {
    }

    // Adapters
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * The fragment's own list object, so refills made by the fragment show up here after
         * notifyDataSetChanged.
         */
        private List<Itest24Category> categories;
        private Context context;

        public CategoryAdapter(Context context, List<Itest24Category> categories) {
            this.context = context;

            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            // Icon and display name come from ConstantKey lookups keyed by the raw category name;
            // the note is the same fixed string on every row.
            final Itest24Category category = categories.get(position);
            // handle data
            // set category icon
            holder.iconView.setImageDrawable(ConstantKey.getDrawablesubjectsIconMenu(category.getCategoryName(), context));
            // display category name
            holder.nameText.setText(ConstantKey.getsubjectsNameMenu(category.getCategoryName(), context));
            // display category note
            holder.noteText.setText(context.getText(R.string.note_lessons_category));
            // set data for list line of category
            List<Object> dataCategory = new ArrayList<>();
            // getLstLessonsShow must not return null, since addAll throws on a null collection.
            dataCategory.addAll(category.getLstLessonsShow());
            // A new nested adapter is made on each bind, so a recycled row never keeps the lessons
            // of the category it showed before.
            LessonsAdapter lessonsAdapter = new LessonsAdapter(context, null, dataCategory, 2);
            holder.listRecycler.setAdapter(lessonsAdapter);

            // All four click targets in the row run the same steps. Each opens
            // ListCategoryLessonsActivity with the custom animations, passes the first shown
            // lesson and the display name plus titleSuffix, and starts it through the host's
            // interstitial launch. With display name N and suffix " - X", the title extra is "N -
            // X".
            holder.seeAllAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host activity must be a BaseActivity for the cast at launch to succeed.
                    Intent intent = new Intent(getContext(), ListCategoryLessonsActivity.class);
                    Bundle options = ActivityOptions.makeCustomAnimation(getContext(),
                            R.anim.act_animation, R.anim.act_animation2).toBundle();
                    // Requires at least one shown lesson, since get(0) throws on an empty list.
                    // The lesson object must also be Serializable for the cast.
                    intent.putExtra("category_lessons", (Serializable) category.getLstLessonsShow().get(0));
                    intent.putExtra("category_lessons_title",
                            ConstantKey.getsubjectsNameMenu(category.getCategoryName(), context)
                                    + titleSuffix);
                    ((BaseActivity) getActivity()).startActivityWithInterstitial(intent, options);
                }
            });

            // Header tap gives the same navigation as the see-all action.
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ListCategoryLessonsActivity.class);
                    Bundle options = ActivityOptions.makeCustomAnimation(getContext(),
                            R.anim.act_animation, R.anim.act_animation2).toBundle();
                    intent.putExtra("category_lessons", (Serializable) category.getLstLessonsShow().get(0));
                    intent.putExtra("category_lessons_title",
                            ConstantKey.getsubjectsNameMenu(category.getCategoryName(), context)
                                    + titleSuffix);
                    ((BaseActivity) getActivity()).startActivityWithInterstitial(intent, options);
                }
            });

            // More text gives the same navigation.
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ListCategoryLessonsActivity.class);
                    Bundle options = ActivityOptions.makeCustomAnimation(getContext(),
                            R.anim.act_animation, R.anim.act_animation2).toBundle();
                    intent.putExtra("category_lessons", (Serializable) category.getLstLessonsShow().get(0));
                    intent.putExtra("category_lessons_title",
                            ConstantKey.getsubjectsNameMenu(category.getCategoryName(), context)
                                    + titleSuffix);
                    ((BaseActivity) getActivity()).startActivityWithInterstitial(intent, options);
                }
            });

            // More icon gives the same navigation.
            holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ListCategoryLessonsActivity.class);
                    Bundle options = ActivityOptions.makeCustomAnimation(getContext(),
                            R.anim.act_animation, R.anim.act_animation2).toBundle();
                    intent.putExtra("category_lessons", (Serializable) category.getLstLessonsShow().get(0));
                    intent.putExtra("category_lessons_title",
                            ConstantKey.getsubjectsNameMenu(category.getCategoryName(), context)
                                    + titleSuffix);
                    ((BaseActivity) getActivity()).startActivityWithInterstitial(intent, options);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count reflects the latest refill once the adapter is
            // notified.
            return categories.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binds only set contents.
         */
        class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            ImageView moreIcon;
            TextView nameText;
            TextView moreText;
            TextView noteText;
            RecyclerView listRecycler;
            LinearLayout seeAllAction;
            RelativeLayout headerLayout;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                iconView = itemView.findViewById(R.id.img_icon_category);
                moreIcon = itemView.findViewById(R.id.img_more_cate);
                nameText = itemView.findViewById(R.id.category_name);
                moreText = itemView.findViewById(R.id.text_more_cate);
                noteText = itemView.findViewById(R.id.note_cate);
                listRecycler = itemView.findViewById(R.id.listDataCategory);
                seeAllAction = itemView.findViewById(R.id.see_all_action);
                headerLayout = itemView.findViewById(R.id.relative_cate_header);
            }
        }
    }
}
