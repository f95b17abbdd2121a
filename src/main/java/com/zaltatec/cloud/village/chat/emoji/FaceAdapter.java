/*
 * Supplies the cells of an emoji picker grid from a list of MsgEmojiModle entries, drawing each
 * with one of three looks chosen in getView. The list and its size are fixed when the adapter is
 * built. Each cell view is inflated once and then reused, with its ImageView held in a ViewHolder
 * stored as the view's tag.
 */
package com.zaltatec.cloud.village.chat.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatec.cloud.village.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
    private List<MsgEmojiModle> data;// 表情数据
    private LayoutInflater inflater;
    private int size = 0;

    public FaceAdapter(Context context, List<MsgEmojiModle> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        // The count is read only here, so items added to or removed from the list later do not
        // change getCount.
        this.size = data.size();
    }

    @Override
    public int getCount() {
        return this.size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgEmojiModle modle = data.get(position);
        ViewHolder holder;
        // A new view is inflated only when there is none to reuse; a reused view gets its
        // ViewHolder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.face_item, null);
            holder.iv_face = (ImageView) convertView.findViewById(R.id.face_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete entry shows its own icon. An entry with an empty character draws a blank
        // cell. Any other entry draws its face and is attached to the ImageView tag, so whoever
        // holds the view can read the model back.
        if (modle.getId() == R.drawable.face_delete_select) {
            convertView.setBackgroundDrawable(null);
            holder.iv_face.setImageResource(modle.getId());
        } else if (TextUtils.isEmpty(modle.getCharacter())) {
            convertView.setBackgroundDrawable(null);
            holder.iv_face.setImageDrawable(null);
        } else {
            // 对holder.iv_face的tag设置成MsgEmojiModle对象
            holder.iv_face.setTag(modle);
            holder.iv_face.setImageResource(modle.getId());
        }
        return convertView;

    }

    class ViewHolder {
        public ImageView iv_face;
    }
}
