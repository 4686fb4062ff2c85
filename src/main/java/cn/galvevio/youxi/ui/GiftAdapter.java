/*
 * Backs a list of gift rows. Each row is a Map of strings whose "type" entry, parsed as an
 * integer, picks one of four layouts. getItemViewType maps types 1 to 4 onto themselves and
 * anything else to 0. getView inflates the matching layout, stores a GiftViewHolder on the view
 * under a tag key for that type, and fills the holder from the map. Type 1 shows the app's own
 * icon and label with a count, types 2 and 4 load an image through the shared ImageLoader and show
 * remaining stock, and type 3 keeps only a title view in its holder.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ImageLoader;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.List;
import java.util.Map;

public final class GiftAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Row maps from the caller are held by reference, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private List items;
    private final int typeFirst = 1;
    private final int typeSecond = 2;
    private final int typeThird = 3;
    private final int typeFourth = 4;
    /**
     * One loader is shared by every row. It is built once with the id of the gift loading
     * drawable.
     */
    private ImageLoader loader;

    public GiftAdapter(Activity activity1, List list)
    {
        items = list;
        activity = activity1;
        loader = new ImageLoader(activity, ResourceUtils.getDrawableId(activity, "gamehall_gift_loading"));
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so ids move when rows are inserted or removed.
        return position;
    }

    @Override
    public final int getItemViewType(int position)
    {
        super.getItemViewType(position);
        int viewType;
        // "type" must be a decimal string. A non-numeric value throws NumberFormatException, and a
        // missing one throws NullPointerException. Example: "2" gives view type 2, "7" gives 0.
        switch(Integer.valueOf(((String)((Map)items.get(position)).get("type")).toString()).intValue())
        {
        default:
            viewType = 0;
            break;

        case 1:
            viewType = 1;
            break;

        case 2:
            viewType = 2;
            break;

        case 3:
            viewType = 3;
            break;

        case 4:
            viewType = 4;
            break;
        }
        return viewType;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        int viewType = getItemViewType(position);
        GiftViewHolder holder = null;
        // Each view type keeps its holder under its own tag key
        int tagKey;
        if(viewType == 1)
            tagKey = ResourceUtils.getViewId(activity, "tag_first");
        else if(viewType == 2)
            tagKey = ResourceUtils.getViewId(activity, "tag_second");
        else if(viewType == 3)
            tagKey = ResourceUtils.getViewId(activity, "tag_three");
        else
            tagKey = ResourceUtils.getViewId(activity, "tag_four");
        // A view passed in for reuse keeps its layout only if it already carries a holder under
        // this type's key. A view built for another type lacks that tag, so a fresh layout is
        // inflated for it.
        if(view == null || view.getTag(tagKey) == null)
        {
            if(viewType == 1)
            {
                // Inflating with a null parent means the list does not supply layout params for
                // the row's root while it is inflated.
                view = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId(activity, "gamehall_gift_item1"), null);
                holder = new GiftViewHolder(this);
                holder.logo = (ImageView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_logo"));
                holder.title = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_title"));
                holder.content = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_content"));
                view.setTag(tagKey, holder);
            } else
            if(viewType == 2)
            {
                view = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId(activity, "gamehall_gift_item2"), null);
                holder = new GiftViewHolder(this);
                holder.logo = (ImageView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_logo"));
                holder.title = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_title"));
                holder.content = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_content"));
                holder.param = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_param"));
                view.setTag(tagKey, holder);
            } else
            if(viewType == 3)
            {
                view = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId(activity, "gamehall_gift_item3"), null);
                holder = new GiftViewHolder(this);
                // Type 3 fills only the title slot; logo, content and param stay null in its
                // holder.
                holder.title = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_title"));
                view.setTag(tagKey, holder);
            } else
            if(viewType == 4)
            {
                view = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId(activity, "gamehall_gift_item4"), null);
                holder = new GiftViewHolder(this);
                holder.logo = (ImageView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_logo"));
                holder.title = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_title"));
                holder.content = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_content"));
                holder.param = (TextView)view.findViewById(ResourceUtils.getViewId(activity, "gamehall_gift_param"));
                view.setTag(tagKey, holder);
            } else
            {
                holder = null;
            }
        } else
        {
            holder = (GiftViewHolder)view.getTag(tagKey);
        }
        // Every field read below is cast to String and must be present, or the toString calls
        // throw NullPointerException.
        Map map = (Map)items.get(position);
        // This gives the same type as viewType above.
        switch(getItemViewType(position))
        {
        default:
            break;

        case 1:
            // Type 1 takes its logo and title from the host application's icon and label resource.
            // Only "count" comes from the row data.
            holder.logo.setImageResource(activity.getApplicationInfo().icon);
            holder.title.setText(activity.getApplicationInfo().labelRes);
            holder.content.setText(((String)map.get("count")).toString());
            break;

        case 2:
            loader.display("", ((String)map.get("photo")).toString(), holder.logo);
            holder.title.setText(((String)map.get("name")).toString());
            holder.content.setText(((String)map.get("detail_ret")).toString());
            // "card_left" must be numeric. Above zero the text turns red; otherwise it turns gray.
            if(Integer.valueOf(((String)map.get("card_left")).toString()).intValue() > 0)
                holder.param.setTextColor(Color.RED);
            else
                holder.param.setTextColor(Color.GRAY);
            // The param line is a fixed label followed by the raw "card_left" string.
            holder.param.setText((new StringBuilder()).append("\u793C\u5305\u4F59\u91CF\uFF1A").append(((String)map.get("card_left")).toString()).toString());
            break;

        // Type 4 binds the same fields as type 2. It sets the text before the colour, which gives
        // the same visible result.
        case 4:
            loader.display("", ((String)map.get("photo")).toString(), holder.logo);
            holder.title.setText(((String)map.get("name")).toString());
            holder.content.setText(((String)map.get("detail_ret")).toString());
            holder.param.setText((new StringBuilder()).append("\u793C\u5305\u4F59\u91CF\uFF1A").append(((String)map.get("card_left")).toString()).toString());
            // Example: a "card_left" of "3" turns the line red, while "0" or "-1" turns it gray.
            if(Integer.valueOf(((String)map.get("card_left")).toString()).intValue() > 0)
                holder.param.setTextColor(Color.RED);
            else
                holder.param.setTextColor(Color.GRAY);
            break;
        }
        return view;
    }
}
