/*
 * Shows lesson detail entries as a tree: each row shows a title and badges and, when the entry has
 * children, an inner non-scrolling RecyclerView backed by a new LessonsTreeAdapter over those
 * children. Every nested adapter gets 1L as currentLessonId and shares the same click listener, so
 * a click at any depth reaches the same callback with the item and its position within its own
 * level.
 */
package app.lessons.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.toeic.R;
import com.valsadex.toeic.model.Itest24LessonsDetail;

import app.listener.OnItemClickListener;

import java.util.Date;
import java.util.List;

public class LessonsTreeAdapter extends RecyclerView.Adapter<LessonsTreeAdapter.TreeViewHolder> {
    private Context context;
    private List<Itest24LessonsDetail> items;
    private OnItemClickListener listener;
    /**
     * Only compared with 1L: 1L gives the default text colour, while any other value, null
     * included, gives red bold-italic. Nested levels always pass 1L, so under a top level given
     * another value, top rows are red and all nested rows use the default colour.
     */
    private Long currentLessonId;

    public LessonsTreeAdapter(Context context, List<Itest24LessonsDetail> items, Long currentLessonId, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.currentLessonId = currentLessonId;
        this.listener = listener;
    }

    @Override
    public TreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lessons_detail_tree, parent, false);
        return new TreeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TreeViewHolder holder, int position) {
        final Itest24LessonsDetail item = items.get(position);
        holder.titleView.setText(item.getTitle());
        if(currentLessonId != null && currentLessonId.equals(1L)){
            holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.primary_text_default_material_light));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.material_red_700));
            holder.titleView.setTypeface(null, Typeface.BOLD_ITALIC);
        }
        // Paid lessons show the VIP icon; free lessons modified within the last 3 days show the status icon.
        if(item.getLessonsPrice() != null && item.getLessonsPrice() > 0){
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
        } else if(item.getDateModified() != null && ((new Date().getTime() - item.getDateModified().getTime()) <= (3 * 24 * 60 * 60 * 1000))){
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        }

        // A null or empty child list hides the inner list and clears the arrow, so a recycled row
        // never shows another entry's children.
        if (item.getLstChild() == null || item.getLstChild().isEmpty()) {
            holder.childRecycler.setVisibility(View.GONE);
            holder.parentStatusIcon.setImageDrawable(null);
        } else {
            holder.childRecycler.setVisibility(View.VISIBLE);
            holder.parentStatusIcon.setImageResource(R.drawable.arrow_down);
            // A new adapter and layout manager are built on every bind; canScrollVertically
            // returns false so the inner list never scrolls on its own and the outer list does all
            // the scrolling.
            LessonsTreeAdapter adapter = new LessonsTreeAdapter(context, item.getLstChild(), 1L, listener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.childRecycler.setLayoutManager(layoutManager);
            holder.childRecycler.setAdapter(adapter);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the entry at the position passed to this bind, within this level's own
                // list.
                listener.onItemClick(items.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is not handled here; the adapter needs a non-null list.
        return items.size();
    }

    class TreeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView vipIcon;
        RecyclerView childRecycler;
        RelativeLayout itemLayout;
        ImageView parentStatusIcon;
        ImageView statusIcon;

        public TreeViewHolder(View v) {
            super(v);
            vipIcon = v.findViewById(R.id.lessonsVip);
            titleView = v.findViewById(R.id.title_lessons);
            parentStatusIcon = v.findViewById(R.id.status_parent);
            statusIcon = v.findViewById(R.id.lessonsStatus);
            childRecycler = v.findViewById(R.id.listLessonsDetailChild);
            itemLayout = v.findViewById(R.id.relative_item_lessons_detail);
        }

    }
}
