/*
 * Feeds a ListView of game events from a list of HashMap entries, optionally led by one banner
 * entry that is stored at index 0 of the internal list. getItemViewType picks the banner layout
 * only for position 0 when a banner exists. getView inflates the matching layout once per new view
 * and caches its child views in a TopItemHolder or ItemHolder tag. Banner rows load an image and
 * open the entry's "link" on tap through LinkClickListener. Event rows show name, description,
 * logo and a date line chosen from validfrom and validto, and get an ActivityItemClickListener.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.DateUtil;
import cn.galvevio.youxi.util.ImageLoader;
import cn.galvevio.youxi.util.MapUtil;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 用于显示游戏活动的适配器
 */
public final class ActivityListAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType; TYPE_ITEM + 1 also serves as the type count when
     * a banner is present.
     */
    final int TYPE_TOP = 0;
    final int TYPE_ITEM = 1;

    /**
     * Banner entry, or null; it decides whether position 0 is the banner and how many view types
     * are reported.
     */
    private HashMap topData = null;

    ArrayList data = null;

    Activity activity = null;

    private ImageLoader imageLoader = null;

    public ActivityListAdapter(Activity activity, ArrayList data, HashMap topData) {
        super();
        this.activity = activity;
        // One ImageLoader per adapter, shared by all rows; its second argument is a drawable id
        // looked up by resource name.
        this.imageLoader = new ImageLoader(activity, ResourceUtils.getDrawableId(activity,
                "gamehall_avtivity_def_large"));
        setData(data, topData);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string through DateUtil and wraps the result in a Calendar in
     * the default time zone, so year, month and day can be read separately.
     */
    private static Calendar toCalendar(String dateStr) {
        Date date = DateUtil.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Rebuilds the backing list instead of keeping the caller's list. The banner, if any, goes
     * first, so every event moves down one position: with a banner and three events, getCount is 4
     * and event 0 sits at position 1.
     */
    public void setData(ArrayList data, HashMap topData) {
        this.data = new ArrayList();
        this.topData = topData;
        if (this.topData != null) {
            this.data.add(topData);
        }
        this.data.addAll(data);
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // Only the first position can be the banner, and only while topData is non-null; every
        // other position uses the event layout.
        if (this.topData != null && position == 0) {
            return TYPE_TOP;
        }

        return TYPE_ITEM;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TopItemHolder topItemHolder = null;
        ItemHolder itemHolder = null;

        // Every entry, banner included, is read as a HashMap of string fields through MapUtil.
        HashMap map = (HashMap) this.data.get(position);
        int type = getItemViewType(position);

        // A new view gets its holder built and stored as the tag. A recycled view is read back as
        // the holder of the same type, because ListView only hands back views of the type this
        // adapter reported for the position.
        if (convertView == null) {
            switch (type) {
                case TYPE_TOP:
                    convertView = LayoutInflater.from(activity).inflate(
                            ResourceUtils.getLayoutId(activity, "gamehall_activity_topitem_view"), null);
                    topItemHolder = new TopItemHolder(this);
                    topItemHolder.image = (ImageView) convertView.findViewById(ResourceUtils.getViewId(activity,
                            "imageView"));
                    convertView.setTag(topItemHolder);
                    break;

                case TYPE_ITEM:
                    convertView = LayoutInflater.from(activity).inflate(
                            ResourceUtils.getLayoutId(activity, "gamehall_activity_item_view"), null);
                    itemHolder = new ItemHolder(this);
                    itemHolder.title = (TextView) convertView.findViewById(ResourceUtils.getViewId(activity, "title"));
                    itemHolder.desc = (TextView) convertView.findViewById(ResourceUtils.getViewId(activity, "desc"));
                    itemHolder.date = (TextView) convertView.findViewById(ResourceUtils.getViewId(activity, "date"));
                    itemHolder.indicator = (ImageView) convertView.findViewById(ResourceUtils.getViewId(activity,
                            "indicator"));
                    itemHolder.logo = (ImageView) convertView
                            .findViewById(ResourceUtils.getViewId(activity, "logoView"));
                    convertView.setTag(itemHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_TOP:
                    topItemHolder = (TopItemHolder) convertView.getTag();
                    break;
                case TYPE_ITEM:
                    itemHolder = (ItemHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_TOP:
                // The first argument joins "activity" with the entry id, the same form used for
                // event logos; the banner image comes from "url", event logos from "picfullpath".
                this.imageLoader.display("activity" + MapUtil.getString(map, "id"), MapUtil.getString(map, "url"),
                        topItemHolder.image);
                // A new listener is bound to the current map on each bind, so a recycled view
                // opens the link of the entry it now shows.
                topItemHolder.image.setOnClickListener(new LinkClickListener(this, map));
                break;

            case TYPE_ITEM:
                itemHolder.title.setText(MapUtil.getString(map, "evtname"));
                itemHolder.desc.setText(MapUtil.getString(map, "evtdesc"));

                itemHolder.date.setText(MapUtil.getString(map, "validfrom"));
                this.imageLoader.display("activity" + MapUtil.getString(map, "id"), MapUtil.getString(map, "picfullpath"),
                        itemHolder.logo);

                // 处理显示时间
                String validFrom = MapUtil.getString(map, "validfrom");
                String validTo = MapUtil.getString(map, "validto");

                // 显示时间
                TextView dateView = itemHolder.date;
                Calendar fromCal = toCalendar(validFrom);
                Calendar toCal = toCalendar(validTo);
                long toTime = toCal.getTimeInMillis();
                StringBuffer sb = new StringBuffer();
                // Once validto lies in the past, the end date is shown with 已结束; otherwise the
                // start date is shown with 已开始. MONTH is zero-based, hence the + 1, and parts are
                // not zero-padded: month index 2 and day 8 give year-3-8.
                if (System.currentTimeMillis() - toTime > 0) {
                    sb.append(toCal.get(Calendar.YEAR)).append("-").append(toCal.get(Calendar.MONTH) + 1)
                            .append("-").append(toCal.get(Calendar.DAY_OF_MONTH)).append(" 已结束");
                } else {
                    sb.append(fromCal.get(Calendar.YEAR)).append("-").append(fromCal.get(Calendar.MONTH) + 1)
                            .append("-").append(fromCal.get(Calendar.DAY_OF_MONTH)).append(" 已开始");
                }
                dateView.setText(sb.toString());

                // The row's click listener is replaced on every bind, so position and map match
                // the entry now shown.
                convertView.setOnClickListener(new ActivityItemClickListener(this, position, map));
                break;
        }

        return convertView;
    }

    /**
     * Two view types when a banner exists (TYPE_ITEM + 1 = 2), otherwise TYPE_ITEM, which is 1.
     */
    public int getViewTypeCount() {
        return topData != null ? TYPE_ITEM + 1 : TYPE_ITEM;
    }
}
