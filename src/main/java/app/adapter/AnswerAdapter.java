/*
 * Renders the answer options of one question as RecyclerView rows, each with an HTML body in a
 * WebView and a button labelled with the answer number. The button's look depends on the status
 * string: "END_TEST" shows the correct option, a wrongly picked option and untouched options,
 * while any other value only marks the picked option. A tap on the button passes the answer and
 * its position to the OnItemClickListener. The adapter never changes a selection itself.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24Answers;

import java.util.List;

import app.listener.OnItemClickListener;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerHolder> {

    private Context context;
    private List<Itest24Answers> answers;
    private OnItemClickListener listener;
    /**
     * Compared case-insensitively with "END_TEST" on every bind; any other value, null included,
     * counts as the test still running.
     */
    private String status;

    public AnswerAdapter(Context context, String status, List<Itest24Answers> answers, OnItemClickListener listener) {
        this.context = context;
        this.status = status;
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_answer, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerHolder holder, final int position) {
        final Itest24Answers answer = this.answers.get(position);

        // set answer text (html text)
        holder.contentView.getSettings().setJavaScriptEnabled(true);
        holder.contentView.getSettings().setLoadWithOverviewMode(true);
        // The answer text is loaded as an HTML document in UTF-8, so markup inside it is rendered
        // rather than shown as raw text.
        holder.contentView.loadDataWithBaseURL("http://bar", answer.getAnswerText(), "text/html", "utf-8","");

        holder.answerButton.setText(answer.getAnswerNo());

        // After the test ends, the correct option is drawn correct whether or not it was picked, a
        // picked wrong option is drawn incorrect, and the rest keep the default look; with C
        // correct and A picked, C is correct, A incorrect, and B and D default.
        if ("END_TEST".equalsIgnoreCase(status)){
            if (answer.getAnswerCorrect() == 1) {
                // answer is correct
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_correct));
                holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else {
                // answer is incorrect
                if (!answer.isSelected()) {
                    // not choose
                    holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                    holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }else {
                    // is chosen
                    holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_incorrect));
                    holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        }else {
            if (!answer.isSelected()) {
                // not choose
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_answer));
                holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }else {
                // is chosen
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_circle_shape_selected));
                holder.answerButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        // The item and position are captured at bind time; isSelected is not touched here, so new
        // colors appear only once the item is changed elsewhere and the row is bound again.
        holder.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(answer, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }


    class AnswerHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        Button answerButton;
        WebView contentView;

        public AnswerHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.liear_answer);
            answerButton = itemView.findViewById(R.id.button_answer);
            contentView = itemView.findViewById(R.id.content_answer);
        }
    }

    /**
     * Only assigns the field; rows already on screen keep their old colors until they are next
     * bound.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
