/*
 * Shows a test's answer sheet as RecyclerView rows, each either four A–D buttons or a free-text
 * field, chosen by the item's answer type. While the status is not "END_TEST", taps and typing
 * write into the item's answerSelect and report the item and position to the OnItemClickListener,
 * and button taps rebind the row so the highlight moves. With "END_TEST" the row compares
 * answerSelect with answerText, makes the text field read-only and shows a tooltip icon whose
 * dialog displays answerText. Every position has its own view type, so a holder is not handed from
 * one position to another.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24AnswersMethodFile;

import java.util.List;

import app.listener.OnItemClickListener;
import com.afollestad.materialdialogs.MaterialDialog;

public class AnswerFileAdapter extends RecyclerView.Adapter<AnswerFileAdapter.AnswerFileHolder> {

    private Context context;
    private List<Itest24AnswersMethodFile> answers;
    private OnItemClickListener listener;
    /**
     * Read on every bind, tap and keystroke; "END_TEST" switches to review mode. Only the
     * constructor assigns it.
     */
    private String status;

    public AnswerFileAdapter(Context context, String status, List<Itest24AnswersMethodFile> answers, OnItemClickListener listener) {
        this.context = context;
        this.status = status;
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public AnswerFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_answer_v2, parent, false);
        return new AnswerFileHolder(view);
    }

    /**
     * Returning the position gives every row a distinct view type, so RecyclerView keeps separate
     * holder pools and never rebinds a holder built for one row to a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id equals the position, so a row's id shifts when items are inserted or removed ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final AnswerFileHolder holder, final int position) {
        final Itest24AnswersMethodFile answer = this.answers.get(position);
        // The watcher of an earlier bind goes first, so one edit is stored and reported once.
        holder.inputAnswer.removeTextChangedListener(holder.watcher);

        // An answer type of "1" picks the A–D layout; any other value, null included, falls
        // through to the free-text layout.
        if ("1".equalsIgnoreCase(answer.getAnswerType())) {
            // display select A, B, C, D
            holder.typeInputLayout.setVisibility(View.GONE);
            holder.typeSelectLayout.setVisibility(View.VISIBLE);
            holder.selectNumber.setText(answer.getAnswerNo() + "");

            // All four buttons are reset first because a holder rebound after notifyItemChanged
            // still carries the previous highlight; at most one letter is then painted.
            if (!"END_TEST".equalsIgnoreCase(status)) {
                // normal question
                holder.answerA.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerB.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerC.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerD.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));

                holder.answerA.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerB.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerC.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerD.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                // Matching is case-insensitive and the first match wins; a null or unmatched
                // selection leaves all four buttons in the default look.
                if ("A".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerA.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_selected));
                    holder.answerA.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("B".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerB.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_selected));
                    holder.answerB.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("C".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerC.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_selected));
                    holder.answerC.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("D".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerD.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_selected));
                    holder.answerD.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                // The tooltip holding answerText stays hidden while the test is running.
                holder.tooltip.setVisibility(View.GONE);

            } else {
                // Order matters: reset, paint the chosen letter incorrect, then paint the
                // answerText letter correct, so a right pick ends as correct because the second
                // paint overwrites the first. Picking B with answerText B shows B correct; picking
                // A with answerText C shows A incorrect and C correct.
                holder.answerA.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerB.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerC.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerD.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));

                holder.answerA.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerB.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerC.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.answerD.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                if ("A".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerA.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerA.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("B".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerB.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerB.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("C".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerC.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerC.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("D".equalsIgnoreCase(answer.getAnswerSelect())) {
                    holder.answerD.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerD.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                if ("A".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerA.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerA.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("B".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerB.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerB.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("C".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerC.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerC.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if ("D".equalsIgnoreCase(answer.getAnswerText())) {
                    holder.answerD.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                    holder.answerD.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
                // The selection is also copied into the input field, which sits in the hidden
                // free-text layout, and that field is then made read-only.
                holder.tooltip.setVisibility(View.VISIBLE);
                holder.inputAnswer.setText(answer.getAnswerSelect());
                disableEditing(holder.inputAnswer);
            }

        }else {
            // display textInput for fill in
            holder.typeInputLayout.setVisibility(View.VISIBLE);
            holder.typeSelectLayout.setVisibility(View.GONE);
            holder.inputNumber.setText(answer.getAnswerNo() + "");

            if (!"END_TEST".equalsIgnoreCase(status)) {
                // normal question, showing the answer typed so far
                holder.inputAnswerLayout.setBackground(ContextCompat.getDrawable(context, R.color.answer_default));
                holder.tooltip.setVisibility(View.GONE);
                // This setText runs before the new watcher is attached below, so restoring the
                // stored text on bind is not reported back as a fresh edit.
                holder.inputAnswer.setText(answer.getAnswerSelect());
            } else {
                // submitted test
                if (answer.getAnswerCorrect() != null && answer.getAnswerCorrect() == 1) {
                    holder.inputAnswer.setTextColor(ContextCompat.getColor(context, R.color.answer_correct));
                } else {
                    holder.inputAnswer.setTextColor(ContextCompat.getColor(context, R.color.answer_incorrect));
                }
                holder.tooltip.setVisibility(View.VISIBLE);
                holder.inputAnswer.setText(answer.getAnswerSelect());
                // Locking after setText keeps the submitted text visible while the field can no
                // longer be focused or edited.
                disableEditing(holder.inputAnswer);
            }
        }


        // Taps do nothing once the test has ended; otherwise the letter is stored on the item,
        // reported with its position, and the row rebound so the highlight moves.
        holder.answerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"END_TEST".equalsIgnoreCase(status)) {
                    answer.setAnswerSelect("A");
                    listener.onItemClick(answer, position);
                    // notifyItemChanged reruns onBindViewHolder for this row, which resets all
                    // four buttons and paints only the new choice.
                    notifyItemChanged(position);
                }
            }
        });

        holder.answerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"END_TEST".equalsIgnoreCase(status)) {
                    answer.setAnswerSelect("B");
                    listener.onItemClick(answer, position);
                    notifyItemChanged(position);
                }
            }
        });
        holder.answerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"END_TEST".equalsIgnoreCase(status)) {
                    answer.setAnswerSelect("C");
                    listener.onItemClick(answer, position);
                    notifyItemChanged(position);
                }
            }
        });
        holder.answerD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"END_TEST".equalsIgnoreCase(status)) {
                    answer.setAnswerSelect("D");
                    listener.onItemClick(answer, position);
                    notifyItemChanged(position);
                }
            }
        });

        // Assigning to holder.watcher inside this call is what lets the removal at the top of the
        // next bind find this watcher.
        holder.inputAnswer.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits after the test ends are ignored, and an empty field is never stored, so
                // clearing the text leaves answerSelect at its last non-empty value. Each
                // keystroke reports the whole current text: typing "go" reports "g" and then "go".
                if (!"END_TEST".equalsIgnoreCase(status)) {
                    if (s.length() != 0) {
                        answer.setAnswerSelect(s.toString());
                        listener.onItemClick(answer, position);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The dialog shows answerText, the value the select rows paint as correct; the listener is
        // attached on every bind, but the icon is visible only in the ended state.
        holder.tooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(context)
                        .icon(ContextCompat.getDrawable(context, R.drawable.ic_idea))
                        .title(R.string.answer_title)
                        .content(answer.getAnswerText())
                        .positiveText(R.string.close_button)
                        .cancelable(true)
                        .show();
            }
        });
    }

    /**
     * Makes the field read-only and plain: no focus, no input, no cursor, no key handling, no hint
     * and a transparent background. Its text can still be set from code, as the binds above do.
     */
    private void disableEditing(EditText et) {
        et.setFocusable(false);
        et.setEnabled(false);
        et.setCursorVisible(false);
        et.setKeyListener(null);
        et.setHint("");
        et.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }


    /**
     * Looks up the views of both layouts once per inflated row; binding only toggles which layout
     * is visible.
     */
    class AnswerFileHolder extends RecyclerView.ViewHolder {
        Button answerA;
        Button answerB;
        Button answerC;
        Button answerD;

        EditText inputAnswer;
        TextView selectNumber;
        TextView inputNumber;
        LinearLayout typeSelectLayout;
        LinearLayout typeInputLayout;
        LinearLayout inputAnswerLayout;
        ImageView tooltip;
        /**
         * The watcher attached by the latest bind, null before the first bind; the removal at the
         * top of onBindViewHolder is given this value.
         */
        TextWatcher watcher;

        public AnswerFileHolder(View itemView) {
            super(itemView);
            answerA = itemView.findViewById(R.id.button_answer_a);
            answerB = itemView.findViewById(R.id.button_answer_b);
            answerC = itemView.findViewById(R.id.button_answer_c);
            answerD = itemView.findViewById(R.id.button_answer_d);
            inputAnswer = itemView.findViewById(R.id.input_answer);
            selectNumber = itemView.findViewById(R.id.answer_select_number);
            inputNumber = itemView.findViewById(R.id.answer_input_number);
            typeSelectLayout = itemView.findViewById(R.id.linear_type_select);
            typeInputLayout = itemView.findViewById(R.id.linear_type_input);
            inputAnswerLayout = itemView.findViewById(R.id.linearInputAnswer);
            tooltip = itemView.findViewById(R.id.tooltipAnswer);
        }
    }

    /**
     * Only swaps the list reference; nothing is notified here, so rows on screen change only when
     * they are next bound.
     */
    public void setAnswers(List<Itest24AnswersMethodFile> answers) {
        this.answers = answers;
    }
}
