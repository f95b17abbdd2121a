/*
 * Shows a ranked list of credit entries that arrive serialized in the launching Intent. viewBindId
 * binds the ListView and reads the CredirRankResp under the key "creditValue". viewInit then
 * attaches a CreditListAdapter and hands it that response's credit list. Each row shows an entry's
 * mobile field, credit value and avatar, plus a rank taken from the row position, so the displayed
 * ranking is exactly the order of the list as received.
 */
package com.zaltatec.cloud.village.activity.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.Credit;
import com.zaltatec.cloud.village.entity.Response.CredirRankResp;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoader;
import com.zaltatec.cloud.village.utils.image.loader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用值排名
 */

public class PersionCreditValueListActivity extends BaseNewActivity {

    @BindView(R.id.layout_list)
    ListView layoutList;

    CredirRankResp creditValueDatas;

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);
        // This is read in viewBindId so the field is set before viewInit runs. The launching
        // Intent must carry this extra, because viewInit calls getCredits on it without a null
        // check.
        creditValueDatas = (CredirRankResp) getIntent().getSerializableExtra("creditValue");
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("信用值排名");
        CreditListAdapter creditListAdapter = new CreditListAdapter(this);
        layoutList.setAdapter(creditListAdapter);
        // setData stores this list reference itself rather than a copy, and notifies the ListView
        // so it redraws with the new rows.
        creditListAdapter.setData(creditValueDatas.getCredits());
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_persion_credit_list;
    }

    /**
     * Adapter over a list of Credit. It starts with an empty list, so the ListView shows no rows
     * until setData is called.
     */
    public class CreditListAdapter extends BaseAdapter {
        private List<Credit> mDatas;

        private Context context;

        public CreditListAdapter(Context context) {
            this.context = context;
            mDatas = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Credit getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids follow the current order and are not
            // stable across a setData call.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through a ViewHolder: child views are looked up once when a row is
            // inflated and kept in the row's tag, and a reused convertView gets them back from
            // that tag instead of searching again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_share_persion_credit_list_item, parent, false);
                holder = new ViewHolder();
                holder.icon_header = (SimpleDraweeView) convertView.findViewById(R.id.img_focus_1);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title_1);
                holder.tv_credit_num_1 = (TextView) convertView.findViewById(R.id.tv_credit_num_1);
                holder.tv_paiming_1 = (TextView) convertView.findViewById(R.id.tv_paiming_1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Credit attention = mDatas.get(position);
            holder.tv_title.setText(attention.getMobile());
            holder.tv_credit_num_1.setText(attention.getCredit());
            // The rank is the one-based position, so position 0 shows "1" and position 4 shows
            // "5".
            holder.tv_paiming_1.setText((position + 1) + "");
            // The avatar is loaded from the entry's portrait URL into the row's SimpleDraweeView
            // at size 70. A recycled row gets a new request for its new entry.
            ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                    .mImageView(holder.icon_header)
                    .url(attention.getPortrait())
                    .widthAndHeight(70)
                    .build());
            return convertView;
        }

        /**
         * The list must be non-null, because getCount calls size on it. Later changes to the same
         * list only appear after another notifyDataSetChanged.
         */
        public void setData(List<Credit> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        private final class ViewHolder {
            SimpleDraweeView icon_header;
            TextView tv_title, tv_credit_num_1, tv_paiming_1;
        }
    }
}
