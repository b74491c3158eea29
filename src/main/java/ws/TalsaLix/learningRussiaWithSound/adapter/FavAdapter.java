/*
 * RecyclerView adapter over a list of Items. Each row is inflated from the layout id given to the
 * constructor and shows the Russian phrase and the translation picked by sFunction.Translation. A
 * tap on a row goes to the listener set by the caller, together with the row's item and position.
 */
package ws.TalsaLix.learningRussiaWithSound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.model.Item;
import ws.TalsaLix.learningRussiaWithSound.utils.sFunction;

/**
 * Shows each item in the given row layout: the Russian phrase and its translation.
 */
public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private Context context;
    /**
     * Row layout resource id; it must hold TextViews with the ids rus and trans, which ViewHolder
     * looks up once per row view.
     */
    private int layout;
    private List<Item> items;
    /**
     * Null until setOnItemClickListener is called; until then, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Item obj, int pos);
    }

    public FavAdapter(Context context, int layout, List<Item> items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rus, trans;

        ViewHolder(View v) {
            super(v);
            rus = v.findViewById(R.id.rus);
            trans = v.findViewById(R.id.trans);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Item item = items.get(position);
        holder.rus.setText(item.getRus());
        holder.trans.setText(sFunction.Translation(context, item));
        // The listener is set again on every bind, so a recycled row reports its current item and
        // position rather than those of the row it used to show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // pos is the row's index in items; tapping the second favorite yields 1, as
                    // the favorites test checks.
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
