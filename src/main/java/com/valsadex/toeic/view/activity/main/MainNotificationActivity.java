/*
 * Shows the signed-in user's notifications in a scrolling list that pages in more rows from the
 * server as the user scrolls, and filters them from a toolbar search box. onCreate fills a shared
 * request form and calls loadNotifications for the first page. The adapter's load-more callback
 * moves the form's window forward and calls loadMoreNotifications. Both loaders post the same form
 * through Retrofit and pass the result to showNotifications or appendNotifications, which add rows
 * to the list the adapter was built on. A failed later page goes to retryPageLater, which steps
 * the window back so the next scroll repeats it.
 */
package com.valsadex.toeic.view.activity.main;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.ConstantKey;
import com.valsadex.toeic.model.user.Itest24Notification;
import com.valsadex.toeic.model.user.Itest24NotificationForm;
import com.valsadex.toeic.model.user.Itest24NotificationResponse;
import com.valsadex.toeic.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitClient;
import app.api.SessionState;
import app.api.UserApi;
import app.listener.OnLoadMoreListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.notification.NotificationAdapter;
import app.support.FormatUtils;
import app.support.Logger;

public class MainNotificationActivity extends BaseActivity {

    /**
     * The adapter used in this activity.
     */
    NotificationAdapter adapter;
    CircularProgressView progressView;
    LinearLayout progressLayout;
    /**
     * The same list object is given to the adapter at construction, so rows are added to it in
     * place and then announced with notify calls; replacing the list would detach it from the
     * adapter.
     */
    private List<Itest24Notification> notifications = new ArrayList<>();
    /**
     * Paging window shared by both loaders and the load-more callback: begin is the first row
     * asked for, and rowPerPage, despite its name, is moved forward as the last row of the window.
     */
    private Itest24NotificationForm requestForm = new Itest24NotificationForm();
    RecyclerView recyclerView;
    private SearchView searchView;

    private static final String LOG_TAG =
            Logger.tagFor(MainNotificationActivity.class);

    /**
     * See parent class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_notification);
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
        setTitle(R.string.notification_title);
        recyclerView = findViewById(R.id.recycler_data);
        progressLayout = findViewById(R.id.parent_progressBar);
        progressView = findViewById(R.id.load_category_data_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(this,recyclerView, notifications, 4);
        recyclerView.setAdapter(adapter);
        // The spinner stays up until showNotifications runs, which happens on success, on an empty
        // body and on network failure alike.
        progressLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // SessionState.user must already be set before this screen opens; its id limits the query
        // to the current user.
        requestForm.setNotificationUserid(SessionState.user.getUserId());
        requestForm.setChannel("com.valsadex.toeic");
        requestForm.setBegin(ConstantKey.BEGIN_REQUEST);
        requestForm.setRowPerPage(ConstantKey.END_BEGIN_REQUEST);
        loadNotifications();
        // Registered after the first request is queued; the adapter calls this when the user
        // scrolls near the end of the list.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The window moves forward by END_BEGIN_REQUEST rows. With a constant of 10 and
                // rowPerPage 10, begin becomes 11 and rowPerPage 20. begin is computed from the
                // old end before the end is raised, so these two lines must stay in this order.
                requestForm.setBegin(requestForm.getRowPerPage() + 1);
                requestForm.setRowPerPage(requestForm.getRowPerPage() + ConstantKey.END_BEGIN_REQUEST);
                loadMoreNotifications();
            }
        });

    }

    /**
     * Loads the first page of notifications.
     */
    public void loadNotifications(){
        // Initilize object to call the API and get result
        Call<Itest24NotificationResponse> call = RetrofitClient.getRetrofit(MainNotificationActivity.this, FormatUtils.getBaseUrl(this))
                .create(UserApi.class).getNotificationList(requestForm);
        call.enqueue(new Callback<Itest24NotificationResponse>() {
            @Override
            public void onFailure(Call<Itest24NotificationResponse> call, Throwable t) {
                // System error
                Log.e(LOG_TAG, "get list notification err: " + t.getCause());
                // Passing null makes showNotifications hide the spinner and show the error toast
                // instead of adding rows.
                showNotifications(null);
            }

            @Override
            public void onResponse(Call<Itest24NotificationResponse> call, Response<Itest24NotificationResponse> response) {
                // A non-2xx reply also arrives here with a null body, so it is treated the same as
                // a network failure.
                if(response.body() == null){
                    showNotifications(null);
                    return;
                }
                List<Itest24Notification> subNotifications = response.body().getLstNotificationBO();
                showNotifications(subNotifications);
            }
        });
    }

    /**
     * Loads the next page of notifications.
     */
    public void loadMoreNotifications(){
        // Initilize object to call the API and get result
        Call<Itest24NotificationResponse> call = RetrofitClient.getRetrofit(MainNotificationActivity.this, FormatUtils.getBaseUrl(this))
                .create(UserApi.class).getNotificationList(requestForm);
        call.enqueue(new Callback<Itest24NotificationResponse>() {
            @Override
            public void onFailure(Call<Itest24NotificationResponse> call, Throwable t) {
                Log.e(LOG_TAG, "get list notification err: " + t.getCause());
                // Unlike the first page, a failed later page keeps the rows already shown and only
                // rolls the window back.
                retryPageLater();
            }

            @Override
            public void onResponse(Call<Itest24NotificationResponse> call, Response<Itest24NotificationResponse> response) {
                if(response.body() == null){
                    retryPageLater();
                    return;
                }
                List<Itest24Notification> subNotifications = response.body().getLstNotificationBO();
                appendNotifications(subNotifications);
            }
        });
    }
    /**
     * Says that the page did not load and lets the next scroll ask for the same page again.
     */
    private void retryPageLater(){
        Toast.makeText(this, "Cannot load data", Toast.LENGTH_LONG).show();
        // Only the end is stepped back; begin keeps the failed page's start, so the next
        // onLoadMore recomputes the same window. With a constant of 10, an end of 20 drops to 10,
        // and the next scroll asks for rows 11 to 20 again.
        requestForm.setRowPerPage(requestForm.getRowPerPage() - ConstantKey.END_BEGIN_REQUEST);
        // Clears the adapter's loading state so that another scroll can trigger onLoadMore.
        adapter.setLoaded();
    }

    /**
     * Update the UI
     * @param lstNoti
     */
    public void showNotifications(List<Itest24Notification> lstNoti){
        // Progress is hidden first so the spinner is cleared whatever the outcome.
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if(lstNoti == null){
            Toast.makeText(this, "Cannot load data", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty list adds nothing but still falls through to the refresh, leaving an empty
        // screen with no message.
        for(Itest24Notification notification: lstNoti){
            notifications.add(notification);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Update the UI
     * @param lstNoti
     */
    public void appendNotifications(List<Itest24Notification> lstNoti){
        // Null or empty means the server returned no further rows, and the toast says all data has
        // been loaded; setLoaded is not called on this branch.
        if(lstNoti == null || lstNoti.isEmpty()) {
            Toast.makeText(this,R.string.notify_getalldata_complete, Toast.LENGTH_SHORT).show();
        }else{
            // A null row is inserted and then removed straight away, each with its own notify
            // call, before the real rows are appended. The removal index equals the new size
            // because the list has already shrunk by one.
            notifications.add(null);
            adapter.notifyItemInserted(notifications.size() - 1);
            notifications.remove(notifications.size() - 1);
            adapter.notifyItemRemoved(notifications.size());
            for(Itest24Notification notification: lstNoti){
                notifications.add(notification);
            }
            adapter.notifyDataSetChanged();
            // Re-arms load-more for the following page.
            adapter.setLoaded();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The toolbar's up arrow also routes here, so an expanded search box is collapsed first
        // and the screen is left only on the next press.
        if( !searchView.isIconified() )
        {
            searchView.setIconified(true);
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * See parent class
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        // Kept in a field so onBackPressed can collapse it; it is set only once the menu has been
        // created.
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view
                adapter.getFilter().filter(query);
                // Filtering runs on each keystroke; returning false leaves the SearchView's
                // default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view
                adapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    /**
     * See parent class
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * See parent class
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId(); //noinspection SimplifiableIfStatement
        // The search item is consumed here because its SearchView action view handles it.
        if (id == R.id.action_search)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
