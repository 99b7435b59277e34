/*
 * Binds a list of ShareChannel values to item views for the horizontal channel row. createView
 * inflates the item layout, and fillView passes each item on to bindView. bindView sets an icon
 * and a Chinese label for the channel and pads the item. Unmatched channels get resource id 0 and
 * an empty label.
 */
package cn.callalin.android.core.webview.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.CommonAdapter;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.refactor.ShareChannel;

import java.util.List;

public class ShareChannelAdapter extends CommonAdapter {

  public ShareChannelAdapter(Context context, List<ShareChannel> shareChannelList) {
    super(context);
    // dataList and context come from CommonAdapter. Here dataList holds the channels in display
    // order.
    this.dataList = shareChannelList;
  }

  @Override
  protected View createView(int i, ViewGroup viewGroup) {
    return LayoutInflater.from(context).inflate(R.layout.core__share_bottom_share_channel_list_item, null);

  }

  @Override
  protected void fillView(int i, Object o, View view) {
    bindView(i, (ShareChannel) o, view);
  }

  protected void bindView(int position, ShareChannel shareChannel, View itemView) {
    ImageView ivShareChannel = (ImageView) itemView.findViewById(R.id.iv_share_channel);
    TextView tvShareChannel = (TextView) itemView.findViewById(R.id.tv_share_channel);

    // The channel is read from dataList at position, not from the object that was passed in.
    ShareChannel channel = (ShareChannel) dataList.get(position);
    ivShareChannel.setImageResource(getIconRes(channel));
    tvShareChannel.setText(getLabel(channel));

    // Every item gets 19dp of left padding, and only the last item also gets right padding. The
    // gaps between items and at both ends are therefore the same. For example, with 3 channels,
    // items 0 and 1 are padded on the left only, and item 2 on both sides.
    int padding = DensityUtils.dip2px(19.0f);
    if (position == getCount() - 1) {
      itemView.setPadding(padding, 0, padding, 0);
    } else {
      itemView.setPadding(padding, 0, 0, 0);
    }
  }

  private int getIconRes(ShareChannel shareChannel) {
    // Stays 0 for a channel with no case here, so no icon image is set.
    int iconRes = 0;
    switch (shareChannel) {
      case WEIXIN:
        iconRes = R.drawable.core__share_bottom_weixin_friend;
        break;
      case WEIXIN_MOMENT:
        iconRes = R.drawable.core__share_bottom_weixin_moment;
        break;
      case QQ:
        iconRes = R.drawable.core__share_bottom_qq;
        break;
      case QQ_ZONE:
        iconRes = R.drawable.core__share_bottom_q_zone;
        break;
      case SINA:
        iconRes = R.drawable.core__share_bottom_sina;
        break;
      default:
    }
    return iconRes;
  }

  private String getLabel(ShareChannel shareChannel) {
    // Stays empty for a channel with no case here.
    String label = "";
    switch (shareChannel) {
      case WEIXIN:
        label = "微信好友";
        break;
      case WEIXIN_MOMENT:
        label = "微信朋友圈";
        break;
      case QQ:
        label = "QQ好友";
        break;
      case QQ_ZONE:
        label = "QQ空间";
        break;
      case SINA:
        label = "新浪微博";
        break;
      default:
    }
    return label;
  }
}
