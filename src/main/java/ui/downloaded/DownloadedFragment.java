/*
 * Lists the tests recorded as downloaded in the local database. Each stored JSON string is parsed
 * into an Itest24Tests, flagged as downloaded and shown through TestListAdapter in a RecyclerView;
 * if nothing parses, an empty message is shown instead. Loading happens synchronously inside
 * onCreateView, so the progress spinner is started and stopped before the view is returned. A
 * floating button asks for confirmation, then deletes the cache directory's plain files, clears
 * the downloaded records and switches to the empty state. onResume records the DOWNLOADED tab in a
 * static field of Itest24IOActivity.
 */
package ui.downloaded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TestListAdapter;
import app.api.SessionState;
import app.database.Itest24DatabaseHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.valsadex.toeic.NavTab;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.main.Itest24IOActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends Fragment {
    private TestListAdapter adapter;
    private LinearLayout progressLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private List<Object> downloadedTests = new ArrayList<>();
    private CircularProgressView progressView;
    private FloatingActionButton fabRemoveAll;
    private Itest24DatabaseHelper localStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_downloaded, container, false);
        localStore = new Itest24DatabaseHelper(getContext());
        progressLayout = root.findViewById(R.id.linear_progress);
        emptyText = root.findViewById(R.id.tv_datanotfound);
        recyclerView = root.findViewById(R.id.recycler_downloaded);
        fabRemoveAll = root.findViewById(R.id.fab_remove_all);
        // This button is hidden in both branches that leave adapter null, so the confirm handler's
        // adapter calls only run once the adapter exists.
        fabRemoveAll.setOnClickListener(view -> {
            SweetAlertDialog alertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
            // Tapping outside the dialog dismisses it without deleting anything.
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setTitleText(getContext().getString(R.string.title_confirm_delete_all_data))
                    .setContentText(getContext().getString(R.string.desc_remove_all_data_downloaded))
                    .setCancelText(getContext().getString(R.string.no)).setConfirmText(getContext().getString(R.string.yes)).showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            alertDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Only files directly inside the cache directory are removed;
                            // subdirectories and their contents stay.
                            deleteFile(getContext().getCacheDir());
                            localStore.clearDownloadedTests();
                            // A fresh empty list is handed to the adapter, followed by a full
                            // refresh, so the list shows no stale rows.
                            downloadedTests = new ArrayList<>();
                            adapter.updateItems(downloadedTests);
                            adapter.notifyDataSetChanged();
                            SessionState.message = "";
                            fabRemoveAll.hide();
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    })
                    .show();

        });

        progressView = root.findViewById(R.id.load_main_downloaded_progress);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        getActivity().setTitle(getResources().getString(R.string.downloaded));
        // Each entry is one test serialized as JSON; a null or empty result falls through to the
        // empty state below.
        List<String> tests = new Itest24DatabaseHelper(getContext()).getDownloadedTestObjects();
        Gson gson = new Gson();
        progressView.stopAnimation();
        progressView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if (tests != null && !tests.isEmpty()) {
            for (String s : tests) {
                // The try sits inside the loop so a malformed entry is logged and skipped while
                // the remaining entries still load.
                try {
                    Itest24Tests itest24Tests = gson.fromJson(s, Itest24Tests.class);
                    // Every parsed test is flagged as downloaded before it reaches the adapter.
                    itest24Tests.setDownloaded(true);
                    downloadedTests.add(itest24Tests);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If every entry failed to parse, the list is still empty here and the same empty
            // state as the outer else is shown.
            if (downloadedTests != null && !downloadedTests.isEmpty()) {
                emptyText.setVisibility(View.GONE);
                adapter = new TestListAdapter(getContext(), recyclerView, downloadedTests, 4);
                recyclerView.setAdapter(adapter);
            } else {
                fabRemoveAll.hide();
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            fabRemoveAll.hide();
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return root;
    }

    // Deletes the plain files directly inside the directory, then the directory itself.
    private boolean deleteFile(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // listFiles returns null when the directory cannot be read, so this guard avoids
            // iterating over nothing.
            if (children != null) {
                for (File child : children) {
                    if (!child.isDirectory()) {
                        child.delete();
                    }
                }
            }
        }
        // File.delete succeeds on a directory only when it is empty, so a remaining subdirectory
        // makes this return false.
        return dir.delete();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the activity's static tab marker follows whichever tab's
        // fragment was shown last.
        Itest24IOActivity.currentTab = NavTab.DOWNLOADED;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
