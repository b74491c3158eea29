/*
 * ViewPager adapter that builds one page per Item from item_random when the pager asks for it.
 * Each page gets the Russian phrase and the translation chosen in Settings. The adapter removes a
 * page when the pager drops it, and the page view itself serves as the key object.
 */
package ws.TalsaLix.learningRussiaWithSound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.R;
import ws.TalsaLix.learningRussiaWithSound.model.Item;
import ws.TalsaLix.learningRussiaWithSound.utils.sFunction;

/**
 * One page per item: the Russian phrase and its translation.
 */
public class RandomAdapter extends PagerAdapter {

    private Context context;
    private List<Item> items;

    public RandomAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Since instantiateItem returns the page view as its key, a view matches its key only by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_random, container, false);
        ((TextView) page.findViewById(R.id.rus)).setText(items.get(position).getRus());
        ((TextView) page.findViewById(R.id.trans)).setText(sFunction.Translation(context, items.get(position)));
        // The adapter adds the page itself, as PagerAdapter expects, after inflating with
        // attachToRoot false.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; object is the page view returned there.
        container.removeView((View) object);
    }
}
