/*
 * Adapter that shows a List of Maps as guide rows. Each map must hold String values under "logo",
 * "title", "content" and "time". getView inflates a row once and keeps its views in a
 * GuideItemViewHolder. It then fills the row from the map at that position and loads the logo
 * through a shared ImageLoader.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ImageLoader;
import cn.galvevio.youxi.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 攻略列表的适配器
 */
public final class GuideListAdapter extends BaseAdapter {

    private final String keyLogo;
    private final String keyTitle;
    private final String keyContent;
    private final String keyTime;

    private Activity activity;

    /**
     * The caller's list, not a copy, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    private List items;

    private LayoutInflater inflater;

    /**
     * One loader for every row, with the "gamehall_guide_loading" drawable shown while a logo
     * loads.
     */
    private ImageLoader imageLoader;

    public GuideListAdapter(Activity activity, List list) {
        keyLogo = "logo";
        keyTitle = "title";
        keyContent = "content";
        keyTime = "time";

        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
        items = list;

        imageLoader = new ImageLoader(
                this.activity,
                ResourceUtils.getDrawableId(this.activity,
                        "gamehall_guide_loading"));
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0L;
    }

    /**
     * 为View设置合适的数据
     */
    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        GuideItemViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            holder = new GuideItemViewHolder(this);
            // Inflated without a parent, so the list view sets the row's layout params when it
            // adds the row.
            convertView = inflater.inflate(
                    ResourceUtils.getLayoutId(activity, "gamehall_guide_list_item"),
                    null);
            holder.logoView = (ImageView) convertView
                    .findViewById(ResourceUtils.getViewId(activity,
                            "gamehall_guide_item_logo"));
            holder.titleView = (TextView) convertView.findViewById(ResourceUtils
                    .getViewId(activity, "gamehall_guide_item_title"));
            holder.contentView = (TextView) convertView
                    .findViewById(ResourceUtils.getViewId(activity,
                            "gamehall_guide_item_text"));
            holder.timeView = (TextView) convertView.findViewById(ResourceUtils
                    .getViewId(activity, "gamehall_guide_item_time"));
            convertView.setTag(holder);
        } else {
            holder = (GuideItemViewHolder) convertView.getTag();
        }

        // The casts throw if an entry is not a Map or a value is not a String, and a missing key
        // throws on toString.
        Map map = (Map) items.get(index);
        // 图标设置
        imageLoader.display("", ((String) map.get("logo")).toString(),
                holder.logoView);
        // 标题设置
        holder.titleView.setText(((String) map.get("title")).toString());
        // 内容设置
        holder.contentView.setText(((String) map.get("content")).toString());
        // 时间设置
        String time = ((String) map.get("time")).toString() + "000";
        // A new formatter is made for each row, and it formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        holder.timeView
                .setText("更新："
                        + simpleDateFormat.format(new Date(Long.valueOf(time)
                                .longValue())));

        return convertView;
    }
}
