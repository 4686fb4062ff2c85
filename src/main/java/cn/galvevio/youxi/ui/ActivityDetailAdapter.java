/*
 * Shows a list of HashMap rows as items that cannot be clicked, each with a text from "imgdesc"
 * and an optional picture from "file_path". Row views are recycled through an ActivityDetailHolder
 * kept as the view's tag, so view lookups happen only when a row is first inflated. Pictures go
 * through one ImageLoader built with a default drawable and are keyed by "activity" plus the row's
 * "id".
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.ImageLoader;
import cn.galvevio.youxi.util.MapUtil;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityDetailAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Activity context;

    /**
     * The field initializers below run before this constructor body, so the loader assigned here
     * is not reset to null; setItems keeps the given list itself, and getCount and getView read it
     * directly.
     */
    public ActivityDetailAdapter(Activity context, ArrayList items) {
        this.context = context;
        setItems(items);
        imageLoader = new ImageLoader(context, ResourceUtils.getDrawableId(
                context, "gamehall_avtivity_def_large"));
    }

    /**
     * 图片加载器.
     */
    private ImageLoader imageLoader = null;
    /**
     * 数据列表.
     */
    private ArrayList items = null;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes no row selectable or clickable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap hashMap = (HashMap) items.get(position);
        ActivityDetailHolder holder;
        if (convertView == null) {
            // Views are looked up only for a newly inflated row; recycled rows take them from the
            // holder stored in the tag.
            convertView = LayoutInflater.from(this.context).inflate(
                    ResourceUtils.getLayoutId(context,
                            "gamehall_activity_detail_item"), null);
            holder = new ActivityDetailHolder(this);
            holder.titleText = (TextView) convertView.findViewById(ResourceUtils
                    .getViewId(this.context, "textView"));
            holder.imageView = (ImageView) convertView.findViewById(ResourceUtils
                    .getViewId(this.context, "imageView"));
            convertView.setTag(holder);
        } else {
            holder = (ActivityDetailHolder) convertView.getTag();
        }
        holder.titleText.setText(MapUtil.getString(hashMap, "imgdesc"));
        final String pic = MapUtil.getString(hashMap, "file_path");
        // An empty or missing path hides the image with GONE, so a recycled row does not keep
        // showing the previous item's picture.
        if (!TextUtils.isEmpty(pic)) {
            holder.imageView.setVisibility(View.VISIBLE);
            // The cache key joins a prefix and the row id, e.g. id "12" gives "activity12".
            imageLoader.display("activity" + MapUtil.getString(hashMap, "id"), pic,
                    holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
