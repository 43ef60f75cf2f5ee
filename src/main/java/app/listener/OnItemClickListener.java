package app.listener;

/**
 * Told which item of a list or dialog was picked, and at which position.
 */
public interface OnItemClickListener {
    void onItemClick(Object item, int position);
}
