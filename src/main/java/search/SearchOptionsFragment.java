/*
 * Lets the user choose whether a search targets lessons or tests with two radio buttons, and keeps
 * the choice as the string "LESSONS" or "TEST". newInstance stores the initial choice in the
 * arguments, onCreateView checks the matching button from it, and the group listener updates
 * searchType, which the host reads through getSearchType.
 */
package search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.valsadex.toeic.R;

public class SearchOptionsFragment extends Fragment{
	private static final String CURRENT_PARAM = "CURRENT_PARAM";
	private RadioGroup radioGroup;
	private RadioButton lessonsButton;
	private RadioButton testButton;
	/**
	 * Holds "LESSONS" until onCreateView replaces it with the argument, so calling getSearchType
	 * before the view exists returns this default.
	 */
	private String searchType = "LESSONS";
	
	/**
	 * The value stored here is read back in onCreateView as the search type.
	 */
	public static SearchOptionsFragment newInstance(String searchType) {
		SearchOptionsFragment fragm = new SearchOptionsFragment();

		Bundle args = new Bundle();
		args.putSerializable(CURRENT_PARAM, searchType);
		fragm.setArguments(args);
		return fragm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_options, container, false);
		radioGroup = view.findViewById(R.id.radio_group_option_search);
		lessonsButton = view.findViewById(R.id.radio_lessons_search);
		testButton = view.findViewById(R.id.radio_test_search);
		// Requires the arguments set by newInstance. Any value other than "LESSONS", null
		// included, checks the test button.
		searchType = getArguments().getString(CURRENT_PARAM);
		if("LESSONS".equals(searchType)){
			lessonsButton.setChecked(true);
			testButton.setChecked(false);
		}else{
			lessonsButton.setChecked(false);
			testButton.setChecked(true);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the lessons button yields "TEST", so after a change
				// the field holds one of the two strings.
				if(group.getCheckedRadioButtonId() == R.id.radio_lessons_search) {
					searchType = "LESSONS";
				}else{
					searchType = "TEST";
				}
			}
		});
		return view;
	}
	
	public String getSearchType() {
		return searchType;
	}
	

}
