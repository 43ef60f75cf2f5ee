/*
 * Shows the details of one test passed in the launching intent and lets the user act on it.
 * onCreate fills the header fields, turns the instructions HTML into plain text and builds one
 * clickable chip per tag from the comma-separated tag string. A single click handler routes share,
 * favorite, comments, read-more, start-testing and tag chips. A tag chip sends a search through
 * the presenter, whose results come back through the listener callbacks that fill the
 * related-tests list. The favorite state is kept in step with the local database. When the session
 * flag allows, a native ad is loaded into a placeholder and owned by this screen until it is
 * replaced or the activity is destroyed.
 */
package com.valsadex.toeic.view.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TestListAdapter;
import app.api.ApiClient;
import app.database.Itest24DatabaseHelper;
import app.contract.DownloadListener;
import app.presenter.TestPresenter;
import app.database.DatabaseProvider;
import app.api.SessionState;
import app.config.AppSettings;
import app.support.Logger;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.main.FbCommentsActivity;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;
import com.valsadex.toeic.view.activity.main.ViewHtmlDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Acts as the presenter's DownloadListener, where only showLoading and showTests do any work, and
 * as the click listener for every action row and tag chip.
 */
public class TestDetailActivity extends BaseActivity implements DownloadListener, View.OnClickListener {

	private static final String TAG = Logger.tagFor(TestDetailActivity.class);

	private TextView testNameView, creatorView, testCodeView, questionCountView, testTimeView, descView;
	private Itest24DatabaseHelper databaseHelper;

	RecyclerView relatedRecycler;
	RelativeLayout relatesContainer;
	NestedScrollView scrollView;
	Toolbar toolbar;
	/**
	 * Read from the "TEST_DETAIL" extra in onCreate; the lines that follow and every click handler
	 * dereference it, so the activity must be started with that extra holding an Itest24Tests.
	 */
	Itest24Tests test;

	CircularProgressView relatesProgress;

	LinearLayout testingLayout;
	LinearLayout shareLayout;
	LinearLayout saveLayout;
	LinearLayout tagsLayout;
	private ImageView favoriteIcon;
	/**
	 * Mirrors whether the database holds this test's id: set from the database in onCreate, then
	 * flipped only by toggleFavorite.
	 */
	boolean isSaved = false;
	private TextView readMoreView;
	/**
	 * Filled once in onCreate from the test's comma-separated tag string, with empty entries
	 * dropped; each entry becomes one chip.
	 */
	private List<String> tagNames = new ArrayList<>();

	private TestPresenter testPresenter;

	/**
	 * Latest native ad on screen; this activity destroys it when a newer ad replaces it and in
	 * onDestroy.
	 */
	private NativeAd nativeAd;
	Button commentButton;

	/**
	 * Jsoup parses the HTML and text() returns only the visible text, with tags removed and
	 * whitespace collapsed, so "<p>Read <b>all</b></p>" becomes "Read all".
	 */
	public static String stripHtml(String html) {
		return Jsoup.parse(html).text();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_test_detail);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Created before the views are looked up, so the presenter exists before any tag chip can
		// be clicked.
		initPresenter();
		databaseHelper = new Itest24DatabaseHelper(getApplicationContext());
		relatesProgress = findViewById(R.id.wait_load_relates);
		scrollView = findViewById(R.id.detail_scroll_view);
		testingLayout = findViewById(R.id.testing);
		shareLayout = findViewById(R.id.share);
		saveLayout = findViewById(R.id.save);
		favoriteIcon = findViewById(R.id.ic_saved);
		testingLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// If there are no extras, test stays null.
			test =  (Itest24Tests) extras.getSerializable("TEST_DETAIL");
		}

		testNameView = findViewById(R.id.test_name);
		creatorView = findViewById(R.id.testCreater);
		testCodeView = findViewById(R.id.testCode);
		questionCountView = findViewById(R.id.testCountQuestion);
		testTimeView = findViewById(R.id.testTime);
		descView = findViewById(R.id.test_desc_nonhtml);
		testNameView.setText(test.getTestName());
		testCodeView.setText(test.getTestCode());
		creatorView.setText(test.getUserName());
		questionCountView.setText(test.getQuestionQty()+" "+ getString(R.string.question));
		testTimeView.setText(test.getTestTime()+" "+getString(R.string.minutes));
		// Only the plain-text form is shown here; the read-more action passes the raw HTML to
		// ViewHtmlDataActivity.
		descView.setText(stripHtml(test.getTestInstructions()));

		tagsLayout = findViewById(R.id.test_tags);
		if (test.getTagNames() != null && !test.getTagNames().isEmpty()) {
			// Splitting "grammar,,listening" gives "grammar", "" and "listening", and the empty
			// entry is skipped, so two chips result; entries are not trimmed, so "a, b" yields a
			// chip reading " b".
			if (test.getTagNames().contains(",")) {
				String[] arrayTags = test.getTagNames().split(",");
				for (int i = 0; i < arrayTags.length; i++) {
					if (arrayTags[i] != null && !arrayTags[i].isEmpty()) {
						tagNames.add(arrayTags[i]);
					}
				}
			} else {
				// A string with no comma is used whole as one tag.
				tagNames.add(test.getTagNames());
			}
			final LayoutInflater inflater = LayoutInflater.from(this);
			for (String tagName : tagNames) {
				// Inflated with attachToRoot false so the chip can be configured before addView;
				// the tag name is also stored as the view tag, which onClick reads back.
				TextView chip = (TextView) inflater.inflate(R.layout.include_tag_chip, tagsLayout, false);
				chip.setText(tagName);
				chip.setTag(tagName);
				// Chips have no id matched by the switch in onClick, so their clicks fall through
				// to the default branch.
				chip.setOnClickListener(this);
				tagsLayout.addView(chip);
			}
		}

		commentButton = findViewById(R.id.commentFb);
		commentButton.setOnClickListener(this);

		readMoreView = findViewById(R.id.readmore_test_desc);
		readMoreView.setOnClickListener(this);

		// The favorite icon and flag start from what the database says for this test id.
		if (databaseHelper.isTestSaved(test.getTestid())) {
			isSaved = true;
			favoriteIcon.setImageResource(R.drawable.ic_love
			);
		} else {
			isSaved = false;
			favoriteIcon.setImageResource(R.drawable.ic_love_border);
		}
		// Load native ad
		if (SessionState.showInterstitial) {
			// The ad is requested only when the session flag is set; otherwise the placeholder is
			// left as laid out.
			loadNativeAd();
		}
		// End load native ad
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// The held ad is released before the activity is torn down.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.menu_home) {
			// The event is still passed to super, so the base class also sees the home item.
			startActivityWithInterstitial(new Intent(this, Itest24IOActivity.class), null);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void showLoading() {
		// Show progress bar
		relatesContainer = findViewById(R.id.relates_container);
		// relatedRecycler is only looked up here, and showTests uses it, so this callback has
		// to run before any related tests arrive.
		relatedRecycler = findViewById(R.id.list_test_tags_relates);
		relatesContainer.setVisibility(View.VISIBLE);
		relatesProgress.setVisibility(View.VISIBLE);
		relatesProgress.startAnimation();
	}

	@Override
	public void onReportResult(String message) {

	}

	@Override
	public void showAnswerMethodFiles(List<Itest24AnswersMethodFile> answers) {

	}

	@Override
	public void showTests(List<Itest24Tests> tests) {
		List<Object> objects = new ArrayList<>();
		// A failed load (null) leaves the related list empty.
		if (tests != null) objects.addAll(tests);
		// A new adapter is set on each result, so every tag search replaces the related list
		// instead of adding to it.
		TestListAdapter testListAdapter = new TestListAdapter(this, null, objects, 3);
		relatedRecycler.setAdapter(testListAdapter);
		// The progress view is stopped and hidden, but the container that showLoading made visible
		// stays visible, even when the list is empty.
		relatesProgress.stopAnimation();
		relatesProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showQuestions(List<Itest24Questions> questions) {

	}

	public void initPresenter() {
		// Settings are built from the shared API client and database provider; the presenter gets
		// this activity as its listener.
		AppSettings appSettings = AppSettings.getInstance(
				ApiClient.getInstance(this), DatabaseProvider.getInstance(this));

		// Instantiate presenter
		testPresenter = new TestPresenter(appSettings, this);

	}

	// Share test
	public void shareTest() {
		// Shares as plain text, with the test name as subject and the test URL as body, through a
		// chooser.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, test.getTestName());
		sendIntent.putExtra(Intent.EXTRA_TEXT, test.getTestUrl());
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
	}

	// End share test

	@Override
	public void onClick(View v) {

		Intent intent;
		// Share and save act in place; comments, read-more and testing open other screens through
		// startActivityWithInterstitial.
		switch (v.getId()) {
			case R.id.share:
				shareTest();
				break;
			case R.id.save:
				toggleFavorite();
				break;
			case R.id.commentFb:
				intent = new Intent(this, FbCommentsActivity.class);
				intent.putExtra("url", test.getTestUrl());
				startActivityWithInterstitial(intent, null);
				break;
			case R.id.readmore_test_desc:
				intent = new Intent(this, ViewHtmlDataActivity.class);
				intent.putExtra("html_data", test.getTestInstructions());
				startActivityWithInterstitial(intent, null);
				break;
			case R.id.testing:
				// The null check comes first because getMethodType is a boxed Long; method type 1
				// goes straight to TestingActivityV2 in TESTING mode without asking.
				if (test.getMethodType() != null && test.getMethodType() == 1L) {
					intent = new Intent(TestDetailActivity.this, TestingActivityV2.class);
					intent.putExtra("TESTING_OPTION", "TESTING");
					intent.putExtra("TEST_DETAIL", test);
					startActivityWithInterstitial(intent, null);
				} else {
					// Any other method type lets the user pick a mode from a dialog and then opens
					// TestingActivity.
					new MaterialDialog.Builder(TestDetailActivity.this)
							.title(R.string.testing_option_title)
							.items(R.array.testing_option_array)
							.itemsColor(ContextCompat.getColor(this, R.color.colorAccent))
							.itemsGravity(GravityEnum.CENTER)
							.itemsCallback(new MaterialDialog.ListCallback() {
								@Override
								public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
									Intent intent1 = new Intent(TestDetailActivity.this, TestingActivity.class);
									// The chosen text is matched against the first two entries of
									// the option array: the first sets PRACTICE, the second
									// TESTING; any other text sends no mode extra.
									if (text.toString().equalsIgnoreCase(getResources().getStringArray(R.array.testing_option_array)[0]))
										intent1.putExtra("TESTING_OPTION", "PRACTICE");
									else
										if (text.toString().equalsIgnoreCase(getResources().getStringArray(R.array.testing_option_array)[1]))
											intent1.putExtra("TESTING_OPTION", "TESTING");
									intent1.putExtra("TEST_DETAIL", test);
									startActivityWithInterstitial(intent1, null);
								}
							})
							.show();
				}
				break;
			default:
				// Tag chips carry their tag name
				searchByTag(String.valueOf(v.getTag()));
				break;
		}
	}


	private void loadNativeAd() {
		// The ad unit id comes from a string resource.
		AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_banner_native));

		builder.forNativeAd(
				new NativeAd.OnNativeAdLoadedListener() {
					@Override
					public void onNativeAdLoaded(NativeAd nativeAd) {
						// Show the ad.

						if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
							nativeAd.destroy();
							return;
						}
						// If this callback occurs after the activity is destroyed, you must call
						// destroy and return or you may get a memory leak.
						// Note `isDestroyed()` is a method on Activity.

						if (TestDetailActivity.this.nativeAd != null) {
							TestDetailActivity.this.nativeAd.destroy();
						}
						TestDetailActivity.this.nativeAd = nativeAd;

						FrameLayout frameLayout =
								findViewById(R.id.fl_adplaceholder);

						NativeAdView adView =
								(NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, frameLayout, false);

						// The view is filled and registered before it is attached; removeAllViews
						// keeps at most one ad in the placeholder.
						populateAdView(nativeAd, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				});

		// Video ads start muted.
		VideoOptions videoOptions =
				new VideoOptions.Builder().setStartMuted(true).build();

		NativeAdOptions adNativeOptions =
				new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(adNativeOptions);

		AdListener adListener =
				new AdListener() {
					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
						// A failed load is only logged; the placeholder keeps whatever it showed
						// before.
						Log.e("NHT_ADS_Native", "Failed to load native ad with error " + String.format(Locale.getDefault(), "domain: %s, code: %d, message: %s",
								adError.getDomain(), adError.getCode(), adError.getMessage()));

					}
				};

		AdLoader adLoader = builder.withAdListener(adListener).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Binds every asset view inside the inflated layout, fills it from the ad and then registers
	 * the ad with the view. Headline and media are set without checks; each optional asset is
	 * hidden when the ad lacks it, and INVISIBLE keeps its space while the icon uses GONE and
	 * frees it.
	 */
	private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
		adView.setMediaView(adView.findViewById(R.id.ad_media));
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

		// Optional assets are hidden when missing.
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}

		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Register the native ad with its view.
		adView.setNativeAd(nativeAd);

			// The lifecycle callback only forwards onVideoEnd to the default handling.
			if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
			// Get the video controller for the ad.
			VideoController mVideoController = nativeAd.getMediaContent().getVideoController();

			// Listen to video lifecycle events.
			mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});
		}
	}

	// Search test by tags in test sibling
	private void searchByTag(String tagName) {
		// Searches for tests with this tag from offset 0 with a row-per-page of 8; the results
		// arrive through the listener callbacks above.
		Itest24TestsForm testForm = new Itest24TestsForm();
		testForm.setTagNames(tagName);
		testForm.setBegin(0);
		testForm.setRowPerPage(8);
		testPresenter.loadTestTags(testForm);
	}
	// End search test by tags in test sibling

	// Toggle favorite icon and save to database
	private void toggleFavorite() {
		// The flag and icon change together with the database write, so a second tap undoes the
		// first: save then remove.
		if (!isSaved) {
			// Save to database
			isSaved = true;
			databaseHelper.saveTest(test.getTestid());
			favoriteIcon.setImageResource(R.drawable.ic_love);
		} else {
			// Delete from database
			isSaved = false;
			databaseHelper.removeTest(test.getTestid());
			favoriteIcon.setImageResource(R.drawable.ic_love_border);
		}
	}
	// End toggle favorite icon and save to database

}
