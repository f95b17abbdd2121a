/*
 * Drives a photo-picking grid of at most nine cells. Each picked image path or URL gets a photo
 * cell with a delete icon, and an add tile follows the photos until nine are present. getCount,
 * getItem and getItemViewType all use the same rule for where the add tile sits, and getView
 * builds either kind of cell from it. Neither cell acts on its own: the delete icon posts a
 * MsgBean with the path and position, and the add tile posts a UserResponse, both on the default
 * EventBus.
 */
package com.zaltatec.cloud.village.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.MsgBean;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishPhotoAdapter extends BaseAdapter {

    private ArrayList<String> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 0;

    /**
     * The caller's list is kept by reference, so add, remove and clear change that same list; a
     * null list is replaced by a new empty one.
     */
    public PublishPhotoAdapter(Context context, ArrayList<String> list) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        mList = list;
        if (mList == null) mList = new ArrayList<>();
    }

    /**
     * With 3 photos this gives 4 cells, the last being the add tile. With 9 it gives 9 cells and
     * no add tile, and with none it gives only the add tile.
     */
    @Override
    public int getCount() {
        if (mList == null || mList.isEmpty()) {
            return 1;
        } else if (mList.size() == 9) {
            return 9;
        }
        return mList.size() + 1;
    }

    /**
     * The add tile's position returns the string "add" instead of a path.
     */
    @Override
    public String getItem(int position) {
        if (mList == null || mList.isEmpty()) {
            return "add";
        } else if (mList.size() == 9) {
            return mList.get(position);
        } else {
            if (position == getCount() - 1) {
                //如果是最后一个位置那么返回添加图标
                return "add";
            } else {
                return mList.get(position);
            }

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * When the list holds 9 photos every cell is TYPE_NORMAL; otherwise the last cell is the add
     * tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (getCount() == 1) {
            return TYPE_ADD;
        }
        if (mList.size() == 9) {
            return TYPE_NORMAL;
        } else {
            return position == getCount() - 1 ? TYPE_ADD : TYPE_NORMAL;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        ViewHolder holder = null;

        switch (type) {
            case TYPE_NORMAL:
                // Add-tile views carry no tag, so a recycled add tile is never reused as a photo
                // cell; a fresh photo cell is inflated instead.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.publish_photo_grid_item, parent, false);
                    holder.image = (ImageView) convertView.findViewById(R.id.image);
                    holder.del = (ImageView) convertView.findViewById(R.id.del);
                    // The delete listener is attached only when the view is created; it reads the
                    // current position from the delete icon's tag, set on every bind.
                    holder.del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (Integer) v.getTag();
                            String url=getItem(pos);
                            MsgBean msgBean=new MsgBean();
                            msgBean.setImgUrl(url);
                            msgBean.setPosition(pos);
                            EventBus.getDefault().post(msgBean);
                        }
                    });
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.del.setTag(position);
                if (holder != null && holder.image != null) {
                    String url = getItem(position);
                    // Strings starting with "http" load as remote URLs; anything else is read as a
                    // local file path.
                    if (url.startsWith("http")) {
                        ImageLoadManager.loadImage(mContext, url, holder.image);
                    } else {
                        ImageLoadManager.loadImage(mContext, new File(url), holder.image,-1);
                    }
                }
                break;
            case TYPE_ADD:
                // The add tile is inflated fresh on every call and never tagged, which keeps it
                // out of the photo branch's reuse path.
                convertView = inflater.inflate(R.layout.publish_photo_add_grid_item, parent, false);
                ImageView iv=((ImageView) convertView.findViewById(R.id.image));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new UserResponse());
                    }
                });
                break;

        }
        return convertView;
    }

    public void add(String path) {
        mList.add(path);
        this.notifyDataSetChanged();
    }

    public void addList(List<String> paths) {
        mList.addAll(paths);
        this.notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    public ArrayList<String> getList() {
        return mList;
    }

    /**
     * Photo cells sit at the same index as their path in mList, so a position taken from a MsgBean
     * can be passed here directly.
     */
    public void remove(int i) {
        mList.remove(i);
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView image;
        ImageView del;
    }

}
