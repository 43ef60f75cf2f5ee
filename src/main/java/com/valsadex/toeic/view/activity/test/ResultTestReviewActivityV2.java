/*
 * Shows a read-only review of a finished test's answers. onCreate reads a serialized Itest24Tests
 * from the intent extras under the key "TEST_RESULT". If that test and its answer list are
 * present, the list goes to ReviewAdapter, which draws one row per answer in a vertical
 * RecyclerView; otherwise an error dialog appears and confirming it closes the activity. Each row
 * colours the question number by outcome and shows either four option buttons, marking the chosen
 * and the correct letter, or a disabled text field. A tooltip icon in each row opens a dialog with
 * the answer text.
 */
package com.valsadex.toeic.view.activity.test;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;
import com.valsadex.toeic.model.Itest24Tests;
import com.valsadex.toeic.view.activity.BaseActivity;

import java.util.List;

public class ResultTestReviewActivityV2 extends BaseActivity {
    private RecyclerView questionList;

    private ReviewAdapter adapter;

    /**
     * Stays null when the intent has no extras or no value under "TEST_RESULT", which sends
     * onCreate down the error-dialog path.
     */
    private Itest24Tests testResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_review_test_v2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Set back event for button back in toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow is routed to the back press, so it behaves like the
                // system back button instead of navigating to a parent activity.
                onBackPressed();
            }
        });

        setTitle(getString(R.string.result_test_title));

        questionList = findViewById(R.id.recycler_list_question_review);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionList.setLayoutManager(layoutManager);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            testResult = (Itest24Tests) bundle.getSerializable("TEST_RESULT");
        }
        // Both checks are needed because the adapter calls size() and get() on the list directly.
        // An empty but non-null list passes this check and shows an empty screen with no error.
        if (testResult != null && testResult.getLstItest24AnswersMethodFileBO() != null) {
            adapter = new ReviewAdapter(this, testResult.getLstItest24AnswersMethodFileBO());
            questionList.setAdapter(adapter);
        } else {
            // Without data there is nothing to review, so confirming this dialog ends the activity
            // rather than leaving the user on a blank list.
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.load_data_error))
                    .setContentText(getString(R.string.load_data_test_error))
                    .setConfirmText(getString(R.string.close_button))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Declared as an inner, non-static class so it can call the activity's getResources() when it
     * builds each row label.
     */
    public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
        private Context context;
        private List<Itest24AnswersMethodFile> answers;

        public ReviewAdapter(Context context, List<Itest24AnswersMethodFile> answers) {
            this.context = context;
            this.answers = answers;
        }

        @Override
        public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question_result_review_v2, parent, false);
            return new ReviewViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ReviewViewHolder holder, int position) {
            final Itest24AnswersMethodFile answer = answers.get(position);

            // Rows are numbered from one, so position 0 shows the question string, a space and 1.
            holder.questionNumber.setText(getResources().getString(R.string.question) + " " + (position + 1));
            // Green: correct, red: answered wrong, amber: not answered
            if (answer.getStatusResult() == 1) {
                holder.questionNumber.setTextColor(ContextCompat.getColor(context, R.color.green_500));
            } else if (answer.getAnswerSelect() != null && !answer.getAnswerSelect().isEmpty()){
                holder.questionNumber.setTextColor(ContextCompat.getColor(context, R.color.red_700));
            } else {
                holder.questionNumber.setTextColor(ContextCompat.getColor(context, R.color.amber_700));
            }
            // Only an answer type of "1" (any case) uses the four-button layout; any other value,
            // including null, falls through to the text-input layout.
            if ("1".equalsIgnoreCase(answer.getAnswerType())) {
                holder.inputTypeLayout.setVisibility(View.GONE);
                holder.selectTypeLayout.setVisibility(View.VISIBLE);

                // Every button is reset to the default look on each bind because holders are
                // recycled. Without this, highlights from an earlier row would remain on a reused
                // row.
                holder.answerAButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerBButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerCButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerDButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerAButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerBButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerCButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerDButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // The chosen letter is painted with the incorrect style first. A selection outside
                // A to D, or a null one, leaves all four buttons at the default look.
                if ("A".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerAButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerAButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("B".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerBButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerBButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("C".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerCButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerCButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("D".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerDButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerDButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                // The correct letter is read from answerText and painted after the selection, so
                // it overwrites it when both match. For example, a selection of B with answerText
                // B leaves B in the correct style only.
                if ("A".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerAButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerAButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("B".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerBButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerBButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("C".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerCButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerCButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("D".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerDButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerDButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            } else {
                holder.inputTypeLayout.setVisibility(View.VISIBLE);
                holder.selectTypeLayout.setVisibility(View.GONE);
                // getAnswerCorrect is checked for null before comparing to 1 so unboxing cannot
                // throw; a null value is coloured as incorrect. This field is separate from the
                // statusResult used for the number colour above.
                if (answer.getAnswerCorrect() != null && answer.getAnswerCorrect() == 1) {
                    holder.answerInput.setTextColor(ContextCompat.getColor(context, R.color.answer_correct));
                } else {
                    holder.answerInput.setTextColor(ContextCompat.getColor(context, R.color.answer_incorrect));
                }
            }
            // These steps run for both layouts, so the text field gets the selection even when its
            // layout is hidden.
            holder.tooltipIcon.setVisibility(View.VISIBLE);
            holder.answerInput.setText(answer.getAnswerSelect());
            // Reapplied on every bind so each recycled field stays display-only.
            disableEditText(holder.answerInput);

            // A new listener replaces the previous one on each bind and captures this row's
            // answer, so the dialog shows the text for the row that was tapped.
            holder.tooltipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialog.Builder inputDialog = new MaterialDialog.Builder(context);
                    inputDialog.icon(ContextCompat.getDrawable(context, R.drawable.ic_idea))
                            .title(R.string.answer_title)
                            .content(answer.getAnswerText())
                            .positiveText(R.string.close_button)
                            .cancelable(true)
                            .show();
                }
            });
        }


        /**
         * Makes the field display-only. Clearing focusability, enabled state, cursor and key
         * listener stops any editing or keyboard input, and the empty hint and transparent
         * background make the text read as plain text.
         */
        private void disableEditText(EditText editText) {
            editText.setFocusable(false);
            editText.setEnabled(false);
            editText.setCursorVisible(false);
            editText.setKeyListener(null);
            editText.setHint("");
            editText.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the list given to the constructor; onCreate only
            // builds the adapter when that list is non-null.
            return answers.size();
        }

        /**
         * Looks up each row's views once per inflated layout, so onBindViewHolder can reuse them
         * without repeated findViewById calls.
         */
        class ReviewViewHolder extends RecyclerView.ViewHolder {
            TextView questionNumber;

            Button answerAButton;
            Button answerBButton;
            Button answerCButton;
            Button answerDButton;

            EditText answerInput;

            LinearLayout inputAnswerLayout;
            LinearLayout selectTypeLayout;
            LinearLayout inputTypeLayout;

            ImageView tooltipIcon;

            /**
             * Each ID must exist in list_item_question_result_review_v2; a missing one leaves its
             * field null, and onBindViewHolder would then throw on it.
             */
            public ReviewViewHolder(View itemView) {
                super(itemView);
                questionNumber = itemView.findViewById(R.id.stt_question);

                answerAButton = itemView.findViewById(R.id.button_answer_a);
                answerBButton = itemView.findViewById(R.id.button_answer_b);
                answerCButton = itemView.findViewById(R.id.button_answer_c);
                answerDButton = itemView.findViewById(R.id.button_answer_d);

                answerInput = itemView.findViewById(R.id.input_answer);

                selectTypeLayout = itemView.findViewById(R.id.linear_type_select);
                inputTypeLayout = itemView.findViewById(R.id.linear_type_input);
                inputAnswerLayout = itemView.findViewById(R.id.linearInputAnswer);

                tooltipIcon = itemView.findViewById(R.id.tooltipAnswer);
            }
        }
    }
}
