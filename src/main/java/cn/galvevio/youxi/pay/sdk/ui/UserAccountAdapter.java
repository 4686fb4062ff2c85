/*
 * Lists saved accounts by user name for a popup, backed by the list and handler passed in. Each
 * row caches its views in a holder kept in the view's tag. Each bind gives the row a select
 * listener and a delete-icon listener, both built with this adapter and the row position, so they
 * can reach the handler field.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;

public final class UserAccountAdapter extends BaseAdapter
{
  /**
   * Raw list: getView casts each element to UserBean, so any other element type fails there.
   */
  private ArrayList items = null;
  private Activity activity = null;
  Handler handler;

  public UserAccountAdapter(Activity activity, Handler handler, ArrayList items) {
    this.activity = activity;
    this.handler = handler;
    this.items = items;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder holder;
    // A recycled row already carries its holder in its tag, so lookups by resource name run only
    // when a row is first inflated.
    if (convertView == null)
    {
      holder = new ItemViewHolder();
      convertView = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, "gamehall_popview_item"), null);

      holder.container = ((ViewGroup)convertView.findViewById(ResourceUtils.getViewId(this.activity, "item_root")));
      holder.nameText = ((TextView)convertView.findViewById(ResourceUtils.getViewId(this.activity, "item_text")));
      holder.deleteIcon = ((ImageView)convertView.findViewById(ResourceUtils.getViewId(this.activity, "item_delete_image")));

      convertView.setTag(holder);
    }
    else
    {
      holder = (ItemViewHolder)convertView.getTag();
    }

    convertView.setBackgroundResource(
            ResourceUtils.getDrawableId(this.activity, "gamehall_popview_item_selector"));

    holder.nameText.setText(((UserBean) items.get(position)).userName);

    // Listeners are set again on every bind because a recycled row may have shown another
    // position, and an old listener would act on that position.
    holder.deleteIcon.setOnClickListener(new DeleteAccountClickListener(this, position));

    convertView.setOnClickListener(new SelectAccountClickListener(this, position));

    return convertView;
  }
}
