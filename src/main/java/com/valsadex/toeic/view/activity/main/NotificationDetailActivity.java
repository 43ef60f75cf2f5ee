/*
 * Shows one notification passed in through the intent extras: its title, its image, a relative or
 * formatted creation time, and its HTML body in a WebView. Sections for a related test or lesson
 * are hidden when their name is missing. When at least one name is present, loadDetail asks the
 * server for them by notification id, and showDetail fills the matching lists. If the extra is
 * missing, the screen stays empty and no request is made.
 */
package com.valsadex.toeic.view.activity.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.user.Itest24Notification;
import com.valsadex.toeic.model.user.Itest24NotificationForm;
import com.valsadex.toeic.model.user.Itest24NotificationResponse;
import com.valsadex.toeic.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.TestListAdapter;
import app.api.RetrofitClient;
import app.api.UserApi;
import app.lessons.adapter.LessonsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support.FormatUtils;
import app.support.WebAppInterface;

public class NotificationDetailActivity extends BaseActivity {

    private Itest24Notification notificationItem;
    TextView headerText;
    ImageView notifyImage;
    TextView timeText;
    WebView contentWebView;
    CircularProgressView progressView;
    RecyclerView testRecyclerView;
    RecyclerView lessonRecyclerView;
    LinearLayout progressLayout;
    LinearLayout testLayout;
    LinearLayout lessonLayout;
    /**
     * Only the notification id is set on this form, just before loadDetail is called.
     */
    private Itest24NotificationForm requestForm = new Itest24NotificationForm();
    private static String LOG_TAG = "NotificationDetailActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(R.string.notification_title_detail);
        testRecyclerView = findViewById(R.id.listDataTestFollow);
        lessonRecyclerView = findViewById(R.id.listDataLessonsFollow);
        progressLayout = findViewById(R.id.parent_progressBar);
        testLayout = findViewById(R.id.linear_test);
        lessonLayout = findViewById(R.id.linear_lessons);
        progressView = findViewById(R.id.load_category_data_progress);
        contentWebView = findViewById(R.id.webview_content_notify);
        headerText = findViewById(R.id.notification_header);
        timeText = findViewById(R.id.text_time_create);
        notifyImage = findViewById(R.id.imageView_notifyurl);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The sender must put a Serializable Itest24Notification under this key; any other
            // type would fail the cast.
            notificationItem = (Itest24Notification) bundle.getSerializable("NOTIFY_DETAIL");
        }
        if(notificationItem != null){
            if(notificationItem.getNotificationTitle() != null){
                headerText.setText(notificationItem.getNotificationTitle());
            }
            // Glide loads the image asynchronously; the transparent placeholder keeps the view
            // blank until the image arrives.
            if(notificationItem.getNotificationUrl() != null)
                Glide.with(this)
                        .load(notificationItem.getNotificationUrl())
                        .placeholder(R.color.transparent)
                        .into(notifyImage);
            if(notificationItem.getNotificationCreate() != null){
                // The age in milliseconds is compared against 86400000, one day. Under a day shows
                // today, two days or more shows the date through ConstantKey.simpleDateFormat, and
                // anything between shows yesterday. For example, a notification created 30 hours
                // ago falls in the middle branch. Each comparison builds its own Date, so the two
                // checks use slightly different current times.
                if(new Date().getTime() - notificationItem.getNotificationCreate().getTime() < 86400000){
                    timeText.setText("" + getString(R.string.today));
                }else if(new Date().getTime() - notificationItem.getNotificationCreate().getTime() >= 2 * 86400000){
                    timeText.setText(ConstantKey.simpleDateFormat.format(notificationItem.getNotificationCreate()));
                }else{
                    timeText.setText("" + getString(R.string.yesterday));
                }
            }
            if(notificationItem.getNotificationDetail() != null){
                // Use WebSettings to set some of the WebView properties
                contentWebView.getSettings().setJavaScriptEnabled(true);
                contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                contentWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                contentWebView.setWebChromeClient(new WebChromeClient());
                contentWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
                // The HTML comes from the notification object itself rather than from a URL, and
                // the base URL passed is empty.
                contentWebView.loadDataWithBaseURL("", notificationItem.getNotificationDetail(), "text/html", "UTF-8", null);
            }
            // Each section is hidden independently when its name is null or empty, so both can be
            // hidden at once.
            if(notificationItem.getTestName() == null || notificationItem.getTestName().isEmpty()){
                testLayout.setVisibility(View.GONE);
            }
            if(notificationItem.getLessonName() == null || notificationItem.getLessonName().isEmpty()){
                lessonLayout.setVisibility(View.GONE);
            }
            // The server is asked for details only when at least one of the two sections is still
            // shown, and both callbacks of loadDetail reach showDetail, which stops the spinner
            // started here.
            if((notificationItem.getTestName() != null && !notificationItem.getTestName().isEmpty()) ||(notificationItem.getLessonName() != null && !notificationItem.getLessonName().isEmpty())){
                progressLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();
                requestForm.setNotificationId(notificationItem.getNotificationId());
                loadDetail();
            }
        }

    }

    /**
     * Loads the tests and lessons linked to the notification.
     */
    public void loadDetail(){
        // Initilize object to call the API and get result
        Call<Itest24NotificationResponse> call = RetrofitClient.getRetrofit(this, FormatUtils.getBaseUrl(this))
                .create(UserApi.class).getNotificationDetail(requestForm);
        call.enqueue(new Callback<Itest24NotificationResponse>() {
            @Override
            public void onFailure(Call<Itest24NotificationResponse> call, Throwable t) {
                Log.e(LOG_TAG, "get list notification err: " + t.getCause());
                // A failure only hides the spinner; the visible sections stay empty and no message
                // is shown.
                showDetail(null);
            }

            @Override
            public void onResponse(Call<Itest24NotificationResponse> call, Response<Itest24NotificationResponse> response) {
                showDetail(response.body() == null ? null : response.body());
            }
        });
    }

    /**
     * Update the UI
     * @param detailResponse
     */
    public void showDetail(Itest24NotificationResponse detailResponse){
        // The spinner is cleared first so it ends on every path, including a null response.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if(detailResponse != null){
            // Each list is copied into a List<Object> for its adapter; a null or empty list leaves
            // its RecyclerView without an adapter.
            if(detailResponse.getLstItest24LessonsBO() != null && !detailResponse.getLstItest24LessonsBO().isEmpty()){
                List<Object> lstLesson = new ArrayList<>();
                lstLesson.addAll(detailResponse.getLstItest24LessonsBO());
                LessonsAdapter lessonsAdapter = new LessonsAdapter(this, null, lstLesson, 2);
                lessonRecyclerView.setAdapter(lessonsAdapter);
            }
            if(detailResponse.getLstItest24TestsBO() != null && !detailResponse.getLstItest24TestsBO().isEmpty()){
                List<Object> lstTest = new ArrayList<>();
                lstTest.addAll(detailResponse.getLstItest24TestsBO());
                TestListAdapter testListAdapter = new TestListAdapter(this, null, lstTest, 2);
                testRecyclerView.setAdapter( testListAdapter);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * See parent class
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
