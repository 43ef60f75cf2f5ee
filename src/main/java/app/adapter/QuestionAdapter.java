/*
 * Builds question-number cells for a RecyclerView and colors each by answer state. A cell shows
 * the one-based question number and, once answered, the chosen answer on a second line. Colors
 * depend on both the adapter status and the question's own questionStatus. A tap passes the
 * question and its position to the OnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Questions;

import java.util.ArrayList;
import java.util.List;

import app.listener.OnItemClickListener;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    private Context context;
    private List<Itest24Questions> questions = new ArrayList<>();
    private OnItemClickListener listener;
    private String status;

    public QuestionAdapter(Context context, String status, List<Itest24Questions> questions, OnItemClickListener listener) {
        this.context = context;
        this.questions = questions;
        this.status = status;
        this.listener = listener;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_category, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuestionHolder holder, final int position) {
        final Itest24Questions question = questions.get(position);
        final String questionStatus = question.getQuestionStatus();
        if (question.getAnswerSelect() == null) {
            // stt is shown plus one, so stt 0 is labelled "1".
            holder.numberText.setText((question.getStt()+1) + "");
            // Either the whole test having ended or this question alone being marked "END_TEST"
            // shows an unanswered number in amber.
            if ("END_TEST".equalsIgnoreCase(status) || "END_TEST".equalsIgnoreCase(questionStatus)){
                holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.amber_700));
            }else {
                holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            holder.numberText.setText((question.getStt() + 1) + "\n" + question.getAnswerSelect());
            if ("END_TEST".equalsIgnoreCase(status) || "END_TEST".equalsIgnoreCase(questionStatus)) {
                // A statusResult of 1 shows green and any other value red; an item with stt 2,
                // answer C and statusResult 0 reads "3" over "C" in red.
                if (question.getStatusResult() == 1) {
                    holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.green_500));
                } else {
                    holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.red_700));
                }
            } else {
                holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        holder.numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at tap time, so after setQuestions a tap reports the new
                // list's item at that position.
                listener.onItemClick(questions.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public static class QuestionHolder extends RecyclerView.ViewHolder {
        public TextView numberText;

        public QuestionHolder(View v) {
            super(v);
            numberText = v.findViewById(R.id.questionNumber);
        }
    }

    /**
     * Only swaps the list reference; rows on screen are not refreshed until the adapter is
     * notified.
     */
    public void setQuestions(List<Itest24Questions> questions) {
        this.questions = questions;
    }
}
