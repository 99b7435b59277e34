/* Stand-in for the news module's article list adapter (cn.callalin.android.qichetoutiao.lib.adapter): one title row per article. */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

public class SequenceGuideHelper extends BaseAdapter {
    private final List<ArticleListEntity> data;

    public SequenceGuideHelper(List<ArticleListEntity> data, long categoryId) {
        this.data = data;
    }

    public List<ArticleListEntity> getData() {
        return data;
    }

    public void appendData(List<ArticleListEntity> more) {
        data.addAll(more);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getArticleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setText(data.get(position).getTitle());
        return view;
    }
}
