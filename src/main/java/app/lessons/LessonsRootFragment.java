/*
 * Hosts a child frame, fills it with a LessonDetailFragment built from the values that newInstance
 * placed in the arguments, and sets the activity title to the lessons string.
 */
package app.lessons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Lessons;
import com.valsadex.toeic.model.Itest24LessonsDetail;

public class LessonsRootFragment extends Fragment {
    Itest24Lessons lessons = new Itest24Lessons();

    // new instance for fragment opening
    public static LessonsRootFragment newInstance(Itest24Lessons lessonsSelected,
                                                  Itest24LessonsDetail detailSelected, String lessonsType) {
        // These keys must match the ones read back in onActivityCreated.
        LessonsRootFragment rootFragment = new LessonsRootFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LESSONS_SELECTED", lessonsSelected);
        bundle.putSerializable("LESSONS_DETAIL_SELECTED", detailSelected);
        bundle.putString("LESSONS_TYPE", lessonsType);

        rootFragment.setArguments(bundle);
        return rootFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.itest24Lessons));
        // The type string is passed through unchanged; this fragment does not act on it.
        String lessonsType = getArguments().getString("LESSONS_TYPE");
        lessons = (Itest24Lessons) getArguments().getSerializable("LESSONS_SELECTED");
        // This runs in onActivityCreated, after onCreateView, so root_frame already exists. The
        // lesson, the stored detail and the type are forwarded to the child.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Uses replace rather than add, so running this again swaps out the child in root_frame
        // instead of stacking another.
        transaction.replace(R.id.root_frame,
                LessonDetailFragment.newInstance(lessons,
                        (Itest24LessonsDetail) getArguments().getSerializable("LESSONS_DETAIL_SELECTED"),
                        lessonsType));
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain root_frame, which the transaction in onActivityCreated fills.
        return inflater.inflate(R.layout.fragment_root, container, false);
    }
}
