/*
 * Builds question-number cells for the file-based answer sheet, with the same layout and color
 * rules as the question list but with Itest24AnswersMethodFile items. Each cell shows answerNo as
 * stored, and once there is an answer, answerSelect on a second line. Colors follow either the
 * adapter status or the item's questionStatus being "END_TEST". A tap reports the position rather
 * than the item.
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
import com.valsadex.toeic.model.Itest24AnswersMethodFile;

import java.util.ArrayList;
import java.util.List;

import app.listener.OnItemClickListener;

public class QuestionFileAdapter extends RecyclerView.Adapter<QuestionFileAdapter.QuestionFileHolder> {

    private Context context;
    private List<Itest24AnswersMethodFile> files = new ArrayList<>();
    private OnItemClickListener listener;
    private String status;

    public QuestionFileAdapter(Context context, String status, List<Itest24AnswersMethodFile> files, OnItemClickListener listener) {
        this.context = context;
        this.files = files;
        this.status = status;
        this.listener = listener;
    }

    @Override
    public QuestionFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_category, parent, false);
        return new QuestionFileHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuestionFileHolder holder, final int position) {
        final Itest24AnswersMethodFile file = files.get(position);
        final String questionStatus = file.getQuestionStatus();
        if (file.getAnswerSelect() == null) {
            // answerNo is shown as is, without the stt + 1 offset of the question list; answerNo
            // 12 with no selection reads "12".
            holder.numberText.setText(file.getAnswerNo() + "");
            // The adapter-wide status and the item's own questionStatus each turn an unanswered
            // cell amber on their own.
            if ("END_TEST".equalsIgnoreCase(status) || "END_TEST".equalsIgnoreCase(questionStatus)){
                holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.amber_700));
            }else {
                holder.numberText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            // answerSelect can hold typed text as well as a letter, so the second line shows
            // whatever string was stored.
            holder.numberText.setText((file.getAnswerNo()) + "\n" + file.getAnswerSelect());
            if ("END_TEST".equalsIgnoreCase(status) || "END_TEST".equalsIgnoreCase(questionStatus)) {
                // Green needs statusResult exactly 1; every other value shows red.
                if (file.getStatusResult() == 1) {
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
                // The position, cast to long, is passed where the other adapters pass an item, so
                // a handler of this adapter receives an index rather than an
                // Itest24AnswersMethodFile.
                listener.onItemClick((long) position, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class QuestionFileHolder extends RecyclerView.ViewHolder {
        public TextView numberText;

        public QuestionFileHolder(View v) {
            super(v);
            numberText = v.findViewById(R.id.questionNumber);
        }
    }

    /**
     * Only replaces the reference; no notify call is made, so visible cells update only when they
     * are next bound.
     */
    public void setFiles(List<Itest24AnswersMethodFile> files) {
        this.files = files;
    }
}
