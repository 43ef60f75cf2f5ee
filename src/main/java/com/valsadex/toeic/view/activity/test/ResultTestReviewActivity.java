/*
 * Shows a read-only review of a finished test, which arrives as a serialized Itest24Tests in the
 * intent extra TEST_RESULT. onCreate reads the test; if the test or its question list is missing,
 * it shows an error dialog whose button closes the screen, and otherwise QuestionAdapter lists the
 * questions vertically. Each question row colours its number by outcome and holds a horizontal
 * nested list. In that list AnswerAdapter marks the correct answer and any wrongly chosen one.
 * QuestionAdapter, being an inner class, takes its question label from the activity's resources.
 */
package com.valsadex.toeic.view.activity.test;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Answers;
import com.valsadex.toeic.model.Itest24Questions;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.BaseActivity;

import java.util.List;

public class ResultTestReviewActivity extends BaseActivity {
    private RecyclerView reviewList;
    private QuestionAdapter reviewAdapter;
    /**
     * Set only from the intent extras; it stays null when there are none.
     */
    private Itest24Tests testResult;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_review_test);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.result_test_title));

        reviewList = findViewById(R.id.recycler_list_question_review);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        reviewList.setLayoutManager(layoutManager);

        // getExtras returns null when the activity was started without extras, and that case is
        // then treated like a missing result.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            testResult = (Itest24Tests) bundle.getSerializable("TEST_RESULT");
        }

        // Without questions there is nothing to bind, so no adapter is set and the list stays
        // empty behind the dialog.
        if(testResult == null || testResult.getLstItest24Questions() == null) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.load_data_error))
                    .setContentText(getString(R.string.load_data_test_error))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Confirming dismisses the dialog and finishes the activity, returning
                            // to whatever started it.
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();
        } else {
            reviewAdapter = new QuestionAdapter(this, testResult.getLstItest24Questions());
            reviewList.setAdapter(reviewAdapter);
        }
    }

    /**
     * Shows one row per question, in the order of the list it is given; it keeps that list as
     * passed, which must be non-null because getItemCount reads its size.
     */
    public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
        private List<Itest24Questions> questions;
        private Context context;

        public QuestionAdapter(Context context, final List<Itest24Questions> questions) {
            this.context = context;
            this.questions = questions;
        }

        class QuestionViewHolder extends RecyclerView.ViewHolder {
            TextView questionNumber;
            RecyclerView answersList;

            public QuestionViewHolder(View itemView) {
                super(itemView);
                questionNumber = itemView.findViewById(R.id.stt_question);
                answersList = itemView.findViewById(R.id.listDataAnswer);
            }
        }

        @Override
        public ResultTestReviewActivity.QuestionAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_question_result_review, viewGroup, false);

            return new ResultTestReviewActivity.QuestionAdapter.QuestionViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        @Override
        public void onBindViewHolder(ResultTestReviewActivity.QuestionAdapter.QuestionViewHolder holder, int position) {
            Itest24Questions question = questions.get(position);
            // Numbers are 1-based positions, so position 0 shows the localized label followed by
            // 1.
            holder.questionNumber.setText(getResources().getString(R.string.question) + " " + (position + 1));
            // Checks run in order: statusResult 1 means correct and shows green; otherwise a null
            // or empty selection shows amber as unanswered; anything else shows red, so an
            // answered question whose status is not 1 counts as wrong.
            if(question.getStatusResult() == 1) {
                holder.questionNumber.setTextColor(ContextCompat.getColor(context ,R.color.green_500));
            } else if (question.getAnswerSelect() == null || question.getAnswerSelect().isEmpty()) {
                holder.questionNumber.setTextColor(ContextCompat.getColor(context ,R.color.amber_700));
            } else {
                holder.questionNumber.setTextColor(ContextCompat.getColor(context ,R.color.red_700));
            }

            // init answers
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // A fresh layout manager and adapter are set on every bind, so a recycled row never
            // keeps the previous question's answers.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.answersList.setLayoutManager(layoutManager);
            ResultTestReviewActivity.AnswerAdapter answerAdapter = new ResultTestReviewActivity.AnswerAdapter(context, question.getLstAnswersBO());
            holder.answersList.setAdapter(answerAdapter);
        }
    }

    /**
     * Shows one round button per answer of a single question, in list order.
     */
    public class AnswerAdapter extends RecyclerView.Adapter<ResultTestReviewActivity.AnswerAdapter.AnswerViewHolder> {
        private List<Itest24Answers> answers;
        private Context context;

        public AnswerAdapter(Context context, final List<Itest24Answers> answers) {
            this.context = context;
            this.answers = answers;
        }

        class AnswerViewHolder extends RecyclerView.ViewHolder {
            Button answerButton;

            public AnswerViewHolder(View itemView) {
                super(itemView);
                answerButton = itemView.findViewById(R.id.button_answer);
            }
        }

        @Override
        public ResultTestReviewActivity.AnswerAdapter.AnswerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_answer_result_review, viewGroup, false);

            return new ResultTestReviewActivity.AnswerAdapter.AnswerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return answers.size();
        }

        @Override
        public void onBindViewHolder(ResultTestReviewActivity.AnswerAdapter.AnswerViewHolder holder, int position) {
            Itest24Answers answer = answers.get(position);
            holder.answerButton.setText(answer.getAnswerNo());
            // Correctness is checked before selection, so a chosen correct answer gets the correct
            // style, only a chosen wrong answer gets the incorrect style, and unchosen wrong
            // answers keep the plain style with primary-coloured text.
            if(answer.getAnswerCorrect() == 1l) {
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if(answer.isSelected()) {
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
    }
}
