/*
 * Runs a lessons or tests search against the server and lists what comes back. onCreate reads the
 * search type and query from the arguments, and onCreateView builds the list and adapter and
 * starts loadResults. loadResults sends one Retrofit request chosen by the type, and its callback
 * hands the body to showResults, which fills the shared items list and refreshes the adapter. A
 * tap on a row opens the lesson or test detail screen.
 */
package search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24DataResponse;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsForm;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.model.Itest24TestsForm;
import com.valsadex.toeic.view.activity.BaseActivity;
import com.valsadex.toeic.view.activity.lessons.LessonsDetailActivity;
import com.valsadex.toeic.view.activity.test.TestDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.LessonApi;
import app.api.RetrofitClient;
import app.support.FormatUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends Fragment{
	private RecyclerView resultList;
	private ResultAdapter adapter;
	private TextView notFoundText;
	CircularProgressView progressView;
	
	private String searchType = "";
	private String query = "";

	/**
	 * The same list object is handed to ResultAdapter, so showResults refills it in place and the
	 * adapter sees the new rows after notifyDataSetChanged; assigning a new list here would leave
	 * the adapter on the old one.
	 */
	private List<Object> items;
	
	public SearchResultFragment() {
		this.items = new ArrayList<Object>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding both keys; a missing key gives null, and any search type
		// other than "LESSONS", null included, is treated as a tests search here, in loadResults
		// and in the adapter.
		this.searchType =getArguments().getString("parram_search");
		this.query =getArguments().getString("query_search");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_result, container, false);
		resultList = view.findViewById(R.id.search_result_list);
		progressView = view.findViewById(R.id.wait_for_search);
		notFoundText = view.findViewById(R.id.text_data_not_found);
		// The adapter copies searchType now, and its casts in onBindViewHolder depend on the rows
		// that showResults adds matching that same type.
		this.adapter = new ResultAdapter(this.items, getContext(), this.searchType);
		resultList.setAdapter(adapter);
		// enqueue returns before the answer arrives, so showing the spinner after starting the
		// request still comes first; showResults stops and hides it.
		loadResults();
		progressView.setVisibility(View.VISIBLE);
		progressView.startAnimation();
		return view;
	}
	
	private void loadResults()
	{
		String baseUrl = FormatUtils.getBaseUrl(getContext());
        LessonApi api = RetrofitClient.getRetrofit(getContext(), baseUrl).create(LessonApi.class);
		Call<Itest24DataResponse> call = null;

		// Both branches ask for the first page only, rows from offset 0 and at most 20 of them.
		if("LESSONS".equals(this.searchType)){
			Itest24LessonsForm form = new Itest24LessonsForm();
			form.setLessonsTitle(this.query);
			// Only lessons with status "publish" are requested, matched by title against the
			// query.
			form.setLessonsStatus("publish");
			form.setBegin(0);
			form.setRowPerPage(20);

			call = api.getLessons(form);
			call.enqueue(new Callback<Itest24DataResponse>() {
				@Override
				public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
					// An answer that comes after the user left finds no screen to fill.
					if (!isAdded()) return;
					Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
					showResults(null);
				}

				@Override
				public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
					if (!isAdded()) return;
					// A response with no body, as Retrofit gives for an HTTP error status, shows
					// this toast and then the not-found toast from showResults.
					if(response.body() == null) {
						String errorMsg = getString(R.string.search_item_error);
						Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
					}
					showResults(response.body() != null ? response.body() : null);
				}
			});

		} else {
			Itest24TestsForm form = new Itest24TestsForm();
			form.setTestType(1L);
			form.setTestEnabled(1L);
			form.setLessonsSelectSatus(1L);
			form.setBegin(0);
			form.setRowPerPage(20);
			form.setTestName(query);
			// The test search sends the query as the test name and the app id string resource as
			// the notes field.
			form.setTestNotes(getString(R.string.key_app_id));

			call = api.getTests(form);
			call.enqueue(new Callback<Itest24DataResponse>() {
				@Override
				public void onFailure(Call<Itest24DataResponse> call, Throwable t) {
					if (!isAdded()) return;
					Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
					showResults(null);
				}

				@Override
				public void onResponse(Call<Itest24DataResponse> call, Response<Itest24DataResponse> response) {
					if (!isAdded()) return;
					if(response.body() == null) {
						String errorMsg = getString(R.string.search_item_error);
						Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
					}
					showResults(response.body() != null ? response.body() : null);
				}
			});
		}
	}
	
	private void showResults(Itest24DataResponse body) {
		// The spinner stops on every outcome, a null body included, before any check.
		progressView.stopAnimation();
		progressView.setVisibility(View.GONE);
		// A null body keeps whatever rows were already shown and leaves the not-found text hidden.
		if(body== null){
			String errorMsg = getContext().getResources().getString(R.string.search_not_found);
			Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
			return;
		}
		if("LESSONS".equals(searchType)){
			// A missing or empty list shows the not-found text and returns before clear, so
			// earlier rows stay in the adapter.
			if(body.getLstItest24LessonsBO()== null || body.getLstItest24LessonsBO().isEmpty()){
				notFoundText.setVisibility(View.VISIBLE);
				String errorMsg = getContext().getResources().getString(R.string.search_not_found);
				Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
				return;
			}
			// Clearing first replaces the old results instead of appending; a body with 3 lessons
			// leaves items holding exactly those 3.
			this.items.clear();
			for (Itest24Lessons item : body.getLstItest24LessonsBO()) {
				this.items.add(item) ;
			}
		}else{
			if(body.getLstItest24TestsBO()== null || body.getLstItest24TestsBO().isEmpty()){
				notFoundText.setVisibility(View.VISIBLE);
				String errorMsg = getContext().getResources().getString(R.string.search_not_found);
				Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
				return;
			}
			this.items.clear();
			for (Itest24Tests item : body.getLstItest24TestsBO()) {
				this.items.add(item) ;
			}
		}
		this.adapter.notifyDataSetChanged();
	}



	/**
	 * Binds rows by casting each item to the type named by its own searchType, so every row must
	 * be an Itest24Lessons for "LESSONS" and an Itest24Tests otherwise, or the cast throws.
	 */
	class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder>{
		private List<Object> items;
		private Context context;
		private String searchType;

		public ResultAdapter(List<Object> items, Context context, String searchType) {
			this.items = items;
			this.context = context;
			this.searchType = searchType;
		}

		@Override
		public void onBindViewHolder(ResultViewHolder holder, int position) {
			if("LESSONS".equals(this.searchType)){
				final Itest24Lessons lesson = (Itest24Lessons) this.items.get(position);
                holder.titleText.setText(lesson.getLessonsTitle());
                holder.subtitleText.setText(lesson.getUserName());
                holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lessons_note));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler casts the context to BaseActivity, so the fragment
                        // must be hosted in one; the whole lesson goes along as the
                        // "LESSONS_DETAIL" extra.
                        Intent intent = new Intent (context, LessonsDetailActivity.class);
                        intent.putExtra("LESSONS_DETAIL", lesson);
                        ((BaseActivity) context).startActivityWithInterstitial(intent, null);
                    }
                });
			}else{
				final Itest24Tests test = (Itest24Tests) this.items.get(position);
                holder.titleText.setText(test.getTestName());
                holder.subtitleText.setText(test.getUserName());
                holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_test_quiz));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the lesson branch, with the test passed as the "TEST_DETAIL"
                        // extra.
                        Intent intent = new Intent (context, TestDetailActivity.class);
                        intent.putExtra("TEST_DETAIL", test);
                        ((BaseActivity) context).startActivityWithInterstitial(intent, null);
                    }
                });
			}
		}

		@Override
		public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Both search types share one row layout; onBindViewHolder picks the text and icon.
			View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result,parent, false);
			return new ResultViewHolder(view);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}
	
	/**
	 * Keeps the three child views of a row so binding does not look them up on every reuse.
	 */
	class ResultViewHolder extends RecyclerView.ViewHolder{
		ImageView thumbnail ;
		TextView titleText ;
		TextView subtitleText ;

		public ResultViewHolder(View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.thumbnail);
			titleText = itemView.findViewById(R.id.title);
			subtitleText = itemView.findViewById(R.id.subtitle);
		}
	}

}
