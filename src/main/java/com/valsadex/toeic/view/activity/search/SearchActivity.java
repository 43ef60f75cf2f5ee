/*
 * Runs a full-screen search screen: onCreate wires the SearchView, puts a SearchOptionsFragment
 * tagged "search_options" into R.id.search_fragment and, on API 21+, reveals the panel with a
 * circular animation. Typing brings the options fragment back if it is missing. A non-empty submit
 * replaces it with a SearchResultFragment tagged "search_result", whose arguments carry the
 * options' search type and the query. The chosen type is kept in the static lastSearchType for the
 * next options fragment. Closing the SearchView or calling dismiss shrinks the panel and finishes
 * the activity.
 */
package com.valsadex.toeic.view.activity.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;

import search.SearchOptionsFragment;
import search.SearchResultFragment;

import com.valsadex.toeic.R;
import com.valsadex.toeic.view.activity.BaseActivity;

/**
 * Search Activity for search result. It contain search panel and search results.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private SearchView searchView;
    /**
     * Reassigned from the fragment manager on each text change, so it points at the fragment
     * currently tagged "search_options" when one exists; onQueryTextSubmit reads its search type.
     */
    private SearchOptionsFragment searchOptionsFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Static, so the value outlives this activity and is shared by every SearchActivity instance.
     * It stays null until the first submit with text.
     */
    private static String lastSearchType;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealSearchPanel() {
        // The scrim fades in over 500 ms while the panel's reveal runs separately in the pre-draw
        // callback below.
        findViewById(R.id.scrim)
                .animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(
                        AnimationUtils.loadInterpolator(SearchActivity.this,
                                android.R.interpolator.fast_out_slow_in))
                .start();
        final View searchPanel = findViewById(R.id.search_panel);
        if (searchPanel != null) {
            // The panel's position and its parent's height are only known once layout has run, so
            // the reveal waits for the first pre-draw pass.
            searchPanel.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing the listener first makes the reveal run once, not on every
                            // later frame.
                            searchPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                            int parentHeight = ((ViewGroup) searchPanel.getParent()).getHeight();
                            // The circle grows from the panel's top-right corner, from radius 0 to
                            // the parent's height.
                            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(searchPanel,
                                    searchPanel.getRight(),
                                    searchPanel.getTop(),
                                    0,
                                    parentHeight);
                            revealAnimator.setDuration(250);
                            revealAnimator.setInterpolator(
                                    AnimationUtils.loadInterpolator(SearchActivity.this,
                                            android.R.interpolator.fast_out_slow_in));
                            revealAnimator.start();
                            // Returning false cancels this draw pass, so the panel is not drawn
                            // fully shown for one frame before the animation starts.
                            return false;
                        }
                    });
        }
    }

    @SuppressLint("WrongViewCast")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void hideSearchPanel() {
        final View searchPanel = findViewById(R.id.search_panel);
        // The start radius is the panel's diagonal, so the circle covers the whole panel from its
        // corner; a 300 by 400 panel gives sqrt(90000 + 160000) = 500.
        int radius = (int) Math.sqrt(Math.pow(searchPanel.getWidth(), 2)
                + Math.pow(searchPanel.getHeight(),2));
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(searchPanel,
                searchPanel.getRight(),
                searchPanel.getTop(),
                radius,
                0);
        revealAnimator.setDuration(200);
        revealAnimator.setInterpolator(
                AnimationUtils.loadInterpolator(SearchActivity.this,
                        android.R.interpolator.fast_out_slow_in));
        // The panel stays visible while the circle shrinks and becomes INVISIBLE only at the end.
        // ActivityCompat.finishAfterTransition runs only after that.
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                searchPanel.setVisibility(View.INVISIBLE);
                ActivityCompat.finishAfterTransition(SearchActivity.this);
            }
        });
        revealAnimator.start();
        // The scrim fades out with the same 200 ms duration, so both end together.
        findViewById(R.id.scrim).animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(
                        AnimationUtils.loadInterpolator(SearchActivity.this,
                                android.R.interpolator.fast_out_slow_in))
                .start();
    }

    private void setupSearchView() {
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the view to this component's searchable configuration from SearchManager.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Not iconified means the field is expanded and ready for typing as soon as the screen
        // opens.
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // After a submit, replace has taken the options fragment out of the container, so
                // this lookup finds nothing and typing puts a fresh options fragment back in.
                searchOptionsFragment = (SearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("search_options");

                if (searchOptionsFragment == null) {
                    // lastSearchType may still be null here if nothing has been submitted yet.
                    searchOptionsFragment = SearchOptionsFragment.newInstance(lastSearchType);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    transaction.replace(R.id.search_fragment,
                            searchOptionsFragment, "search_options");
                    transaction.commit();

                } else {
                    return true;
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty submit only shows a toast and leaves the current fragment in place.
                if (query == null || query.isEmpty()) {
                    Toast.makeText(SearchActivity.this, getString(R.string.data_search_empty),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Clearing focus hides the keyboard so the results can be seen.
                    searchView.clearFocus();
                    searchResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag("search_result");

                    // When a results fragment is already present, this query is not passed to it;
                    // only the first submit after the options fragment returns builds new results.
                    if (searchResultFragment == null) {
                        searchResultFragment = new SearchResultFragment();
                        Bundle args = new Bundle();

                        // Reads the type from the options fragment that is still shown, and saves
                        // it for the next options fragment created in onQueryTextChange.
                        lastSearchType = searchOptionsFragment.getSearchType();
                        args.putString("parram_search", lastSearchType);
                        args.putString("query_search", query);
                        searchResultFragment.setArguments(args);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        transaction.replace(R.id.search_fragment,
                                searchResultFragment, "search_result");
                        transaction.commit();

                    }
                }

                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Passes null because dismiss does not use its View argument.
                dismiss(null);
                // Returning false lets the SearchView also run its own close handling.
                return false;
            }
        });
    }

    /**
     * view is not used; the close listener passes null. Before API 21 there is no reveal, so
     * ActivityCompat.finishAfterTransition runs at once.
     */
    public void dismiss(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hideSearchPanel();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // searchView must be set before setupSearchView, which configures it.
        searchView = findViewById(R.id.search_view);

        setupSearchView();

        // current main screen flag passed in the intent
        Bundle args = getIntent().getExtras();
        // Without extras the options start on "TEST"; with extras but no such key, the value is
        // null.
        String mainScreen = (args != null) ? args.getString("MAIN_SCREEN_CURRENT") : "TEST";

        // After a recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none exists.
        searchOptionsFragment = (SearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("search_options");
        if (searchOptionsFragment == null) {
            searchOptionsFragment = SearchOptionsFragment.newInstance(mainScreen);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.search_fragment, searchOptionsFragment, "search_options");
            transaction.commit();
        }

        Toolbar toolbar = initToolbar();

        //change icon toolbar
        Drawable upArrow = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_up));
        DrawableCompat.setTint(upArrow, getResources().getColor(R.color.app_body_text_2));
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.navigateToActivity(SearchActivity.this, null);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On older versions the panel simply appears with no animation.
            revealSearchPanel();
        }

        // disable default animation
        overridePendingTransition(0, 0);

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
