/*
 * Shows one test question: its HTML in a WebView, its answers in a RecyclerView through
 * AnswerAdapter, and all answers' feedback joined into a second WebView. The host activity must
 * implement QuestionListener, since onAttach casts the context. Each answer click and each
 * finishTest call changes the shared Itest24Questions object and reports it with its index.
 * Feedback is shown only once the status is END_TEST, whether that came from the arguments or from
 * finishTest. finishTest uses the views set up in onCreateView, so it relies on the view having
 * been created.
 */
package quiz.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AnswerAdapter;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Answers;
import com.valsadex.toeic.model.Itest24Questions;

import app.listener.OnItemClickListener;

public class QuestionFragment extends Fragment implements OnItemClickListener {
    private RecyclerView answersView;
    private WebView questionWebView;
    private WebView feedbackWebView;
    private Itest24Questions question;
    private LinearLayout feedbackGroup;
    private int questionIndex;
    private String testStatus;
    private String testType;
    private AnswerAdapter answerAdapter;

    /**
     * The values go into the arguments so they survive re-creation; onCreateView reads them back
     * under the same keys.
     */
    public static QuestionFragment newInstance(Itest24Questions question, int questionIndex, String testType, String testStatus) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("QUESTION_DATA", question);
        args.putInt("QUESTION_INDEX", questionIndex);
        args.putString("TEST_TYPE", testType);
        args.putString("TEST_STATUS", testStatus);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestionFragment() {
    }

    QuestionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement QuestionListener.
        listener = (QuestionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        this.answersView = view.findViewById(R.id.recycler_answer);
        this.questionWebView = view.findViewById(R.id.content_question);
        this.feedbackWebView = view.findViewById(R.id.content_feedback);
        this.feedbackGroup = view.findViewById(R.id.group_feedback);
        this.questionIndex = getArguments().getInt("QUESTION_INDEX");
        this.testType = getArguments().getString("TEST_TYPE");

        // The status is read from the arguments only when it is not already set. That way an
        // instance ended by finishTest keeps END_TEST when its view is created again.
        if(this.testStatus == null || this.testStatus.isEmpty()) {
            this.testStatus = getArguments().getString("TEST_STATUS");
        }

        this.question = (Itest24Questions) getArguments().getSerializable("QUESTION_DATA");
        // Reset before accumulating, so creating the view a second time does not repeat the
        // feedback.
        feedbackHtml = "";


        // Without answers the bare layout is returned and no adapter is created; finishTest allows
        // for the null adapter.
        if(question == null || question.getLstAnswersBO() == null || question.getLstAnswersBO().isEmpty()) {
            return view;
        }

        if ("PRACTICE".equals(this.testType)) {
            questionWebView.getSettings().setJavaScriptEnabled(true);
            questionWebView.getSettings().setLoadWithOverviewMode(true);
            questionWebView.loadDataWithBaseURL("http://bar", question.getQuestionText(), "text/html", "utf-8", "");
            for(Itest24Answers answer : question.getLstAnswersBO()) {
                if(null != answer.getAnswerFeedback()) {
                    if (!answer.getAnswerFeedback().isEmpty()) {
                        // Each non-empty feedback string is appended with an HTML line break, in
                        // answer order.
                        feedbackHtml += answer.getAnswerFeedback() + "<br/>";
                    }
                }
            }
            if(feedbackHtml.isEmpty()) {
                feedbackGroup.setVisibility(View.GONE);
            }
            else {
                // Feedback becomes visible only after the test has ended, and the status
                // comparison ignores case.
                if("END_TEST".equalsIgnoreCase(this.testStatus)) {
                    feedbackGroup.setVisibility(View.VISIBLE);
                }
                else {
                    feedbackGroup.setVisibility(View.GONE);
                }
            }

        } else {
            questionWebView.getSettings().setJavaScriptEnabled(true);
            questionWebView.getSettings().setLoadWithOverviewMode(true);
            questionWebView.loadDataWithBaseURL("http://bar", question.getQuestionText(), "text/html", "utf-8", "");
            for(Itest24Answers answer : question.getLstAnswersBO()) {
                if(null != answer.getAnswerFeedback()) {
                    if (!answer.getAnswerFeedback().isEmpty()) {
                        feedbackHtml += answer.getAnswerFeedback() + "<br/>";
                    }
                }
            }

            if(feedbackHtml.isEmpty()) {
                feedbackGroup.setVisibility(View.GONE);
            }
            else {
                if("END_TEST".equalsIgnoreCase(this.testStatus)) {
                    feedbackGroup.setVisibility(View.VISIBLE);
                }
                else {
                    feedbackGroup.setVisibility(View.GONE);
                }
            }

        }

        // The feedback view is only loaded when there is feedback to show
        if (!feedbackHtml.isEmpty()) {
            // The transparent background lets the surrounding layout show behind the feedback
            // HTML.
            feedbackWebView.setBackgroundColor(Color.TRANSPARENT);
            feedbackWebView.getSettings().setJavaScriptEnabled(true);
            feedbackWebView.getSettings().setLoadWithOverviewMode(true);
            feedbackWebView.loadDataWithBaseURL("http://bar", feedbackHtml, "text/html", "utf-8", "");
        }

        // The adapter gets the current status so rows can show results if the test has already
        // ended. This fragment is the click listener.
        answerAdapter = new AnswerAdapter(getContext(), this.testStatus, question.getLstAnswersBO(), this);
        answersView.setAdapter(answerAdapter);

        return view;
    }

    @Override
    public void onItemClick(Object item, int pos) {
        Itest24Answers answer = (Itest24Answers) item;

        // A null or 0 type toggles answers independently. Type 1 allows one answer: picking an
        // unselected one clears the rest first, and clicking the selected one deselects it. Other
        // types change no selection but still rebuild and report.
        if(this.question.getQuestionType() == null || this.question.getQuestionType() == 0) {
            answer.setSelected(!answer.isSelected());
        } else if(this.question.getQuestionType() == 1) {
            if(!answer.isSelected()) {
                for(Itest24Answers itest24Answer : this.question.getLstAnswersBO()) {
                    itest24Answer.setSelected(false);
                }
            }
            answer.setSelected(!answer.isSelected());
        }

        String answerNoSelect = "";

        // Joins the selected answers' numbers with spaces in list order; answers 1 and 3 give "1
        // 3". When nothing is selected, the previous answerSelect is left as it was.
        for(Itest24Answers itest24Answer : this.question.getLstAnswersBO()) {
            if(itest24Answer.isSelected()) {
                answerNoSelect = answerNoSelect + " " + itest24Answer.getAnswerNo();
            }
        }

        answerNoSelect = answerNoSelect.trim();
        if(!answerNoSelect.isEmpty()) {
            this.question.setAnswerSelect(answerNoSelect);
        }

        // Every row is refreshed because a single-choice click can clear answers other than the
        // one clicked.
        for(int i=0; i<this.question.getLstAnswersBO().size(); i++) {
            answerAdapter.notifyItemChanged(i);
        }

        listener.onQuestionUpdated(this.questionIndex, this.question);
    }

    /**
     * The question counts as correct only if each answer's selection matches checkAnserCorrect,
     * and a question with no answers counts as correct. statusResult is set to 1 only when correct
     * and is otherwise left unchanged.
     */
    public void finishTest() {

        // Stays true unless a correct answer was left unselected or a wrong one selected
        boolean isCorrect = true;

        if(question.getLstAnswersBO() == null || question.getLstAnswersBO().isEmpty()) {
            isCorrect = true;
        }
        else {
            for(Itest24Answers answer : question.getLstAnswersBO()) {
                if(answer.checkAnserCorrect() != answer.isSelected()) {
                    isCorrect = false;
                    break;
                }
            }
        }

        if(isCorrect) {
            question.setStatusResult(1);
        }

        // Both the question and this fragment are marked ended, so the host and any later view
        // creation see the finished state.
        question.setQuestionStatus("END_TEST");
        this.testStatus = "END_TEST";

        if(!feedbackHtml.isEmpty()) {
            feedbackGroup.setVisibility(View.VISIBLE);
        }
        else {
            feedbackGroup.setVisibility(View.GONE);
        }

        // The adapter needs the ended status before it redraws, so the rows show the results. A
        // question without answers has no adapter.
        if (answerAdapter != null) {
            answerAdapter.setStatus("END_TEST");
            answerAdapter.notifyDataSetChanged();
        }

        listener.onQuestionUpdated(this.questionIndex, this.question);
    }

    /**
     * Built in onCreateView and read by finishTest to decide whether the feedback group is shown.
     */
    private String feedbackHtml = "";

    public interface QuestionListener {
        public void onQuestionUpdated(int index, Itest24Questions question);
    }
}
