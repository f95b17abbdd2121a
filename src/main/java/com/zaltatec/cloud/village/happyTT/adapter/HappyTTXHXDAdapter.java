/*
 * Edits a list of six-digit numbers, showing one row of six digit views per HappyTTNumber with a
 * delete icon and a regenerate button. A row whose number is missing or shorter than six
 * characters is blanked. Otherwise its first six characters fill the views, and its isCF flag
 * picks the background and whether the regenerate button shows. Deleting or regenerating changes
 * the shared list in place, recomputes every isCF through markDuplicates, and refreshes through
 * the adapter field.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTNumber;

import java.util.List;

public class HappyTTXHXDAdapter extends BaseAdapter {

    private Context context;
    private List<HappyTTNumber> list;
    /**
     * Holds this adapter itself. Inside the anonymous click listeners `this` is the listener, so
     * notifyDataSetChanged is reached through this field.
     */
    private HappyTTXHXDAdapter adapter;

    public HappyTTXHXDAdapter(Context context, List<HappyTTNumber> list) {
        this.context = context;
        // Kept by reference, so removals and replacements made by the listeners change the
        // caller's list too.
        this.list = list;
        this.adapter = this;
    }

    /**
     * 生成6位随机数
     */
    private String getSJS(){
        String sjs = "";
        // Math.random() is in [0, 1), so 1 + r*9 is in [1, 10), and multiplying by 100000 gives
        // 100000 up to just under 1000000. The int cast truncates, so r = 0.5 gives 550000. The
        // result always has six digits and never starts with 0.
        int SJS = (int)((1 + Math.random() * 9) * 100000);//6位随机数
        sjs = String.valueOf(SJS);
        return sjs;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.happy_tt_xdxh_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Null, empty or shorter-than-six numbers show a blank row and return early.
        if (list.get(position).getNumber() == null){
            clearRow(viewHolder);
            return convertView;
        }
        if ("".equals(list.get(position).getNumber())){
            clearRow(viewHolder);
            return convertView;
        }
        if (list.get(position).getNumber().length() < 6){
            clearRow(viewHolder);
            return convertView;
        }

        // Only the first six characters are shown, so "1234567" displays as 123456.
        char[] numbers = list.get(position).getNumber().toCharArray();//每项取出六位数
        viewHolder.tvNUMBER1.setText(numbers[0]+"");
        viewHolder.tvNUMBER2.setText(numbers[1]+"");
        viewHolder.tvNUMBER3.setText(numbers[2]+"");
        viewHolder.tvNUMBER4.setText(numbers[3]+"");
        viewHolder.tvNUMBER5.setText(numbers[4]+"");
        viewHolder.tvNUMBER6.setText(numbers[5]+"");

        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//删除一项
                // Removing an entry shifts later entries down by one. The notifyDataSetChanged
                // below rebinds every row, so each listener captures its new position.
                list.remove(position);//删除之后

                // With one entry left there is nothing to compare, so its flag is simply cleared.
                // With zero entries, or two or more, markDuplicates recomputes all flags; on an
                // empty list both of its loops do nothing.
                if (list.size() == 1){//只剩一项
                    HappyTTNumber number = list.get(0);
                    number.setIsCF(0);
                }else {//不是一项
                    markDuplicates();
                }
                adapter.notifyDataSetChanged();//刷新
            }
        });

        // Flagged rows get the heikuang_8 background on all six digits and show tvCX, while
        // unflagged rows get heikuang_2 and hide it. Both branches set every view, so recycled
        // rows are fully reset.
        if (list.get(position).getIsCF() == 1){//有重复
            viewHolder.tvNUMBER1.setBackgroundResource(R.drawable.heikuang_8);
            viewHolder.tvNUMBER2.setBackgroundResource(R.drawable.heikuang_8);
            viewHolder.tvNUMBER3.setBackgroundResource(R.drawable.heikuang_8);
            viewHolder.tvNUMBER4.setBackgroundResource(R.drawable.heikuang_8);
            viewHolder.tvNUMBER5.setBackgroundResource(R.drawable.heikuang_8);
            viewHolder.tvNUMBER6.setBackgroundResource(R.drawable.heikuang_8);
            viewHolder.tvCX.setVisibility(View.VISIBLE);
        }else {//无重复
            viewHolder.tvNUMBER1.setBackgroundResource(R.drawable.heikuang_2);
            viewHolder.tvNUMBER2.setBackgroundResource(R.drawable.heikuang_2);
            viewHolder.tvNUMBER3.setBackgroundResource(R.drawable.heikuang_2);
            viewHolder.tvNUMBER4.setBackgroundResource(R.drawable.heikuang_2);
            viewHolder.tvNUMBER5.setBackgroundResource(R.drawable.heikuang_2);
            viewHolder.tvNUMBER6.setBackgroundResource(R.drawable.heikuang_2);
            viewHolder.tvCX.setVisibility(View.GONE);
        }

        viewHolder.tvCX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//重新生成随机数
                HappyTTNumber number = new HappyTTNumber();
                number.setIsCF(0);
                number.setNumber(getSJS());
                // The new number takes the row's place, then all flags are recomputed, so
                // duplicates among the other items stay flagged.
                list.set(position,number);
                markDuplicates();
                adapter.notifyDataSetChanged();//刷新
            }
        });


        return convertView;
    }

    /** Flags every number that equals another in the list (1) and clears the rest (0). */
    private void markDuplicates(){
        for (int i = 0; i < list.size(); i++){//全部标记无重复
            HappyTTNumber number1 = list.get(i);
            number1.setIsCF(0);
        }
        //全部是否有重复
        for (int i = 0; i < list.size()-1; i++){
            HappyTTNumber number1 = list.get(i);
            for (int j = i+1; j < list.size(); j++){
                HappyTTNumber number2 = list.get(j);
                if (number1.getNumber().equals(number2.getNumber())){
                    number1.setIsCF(1);
                    number2.setIsCF(1);
                }
            }
        }
    }

    /**
     * Removing both click listeners keeps a blanked row from acting on the entry its recycled view
     * was last bound to. Backgrounds are left as they were.
     */
    private void clearRow(ViewHolder viewHolder){
        viewHolder.tvNUMBER1.setText("");
        viewHolder.tvNUMBER2.setText("");
        viewHolder.tvNUMBER3.setText("");
        viewHolder.tvNUMBER4.setText("");
        viewHolder.tvNUMBER5.setText("");
        viewHolder.tvNUMBER6.setText("");
        viewHolder.ivDel.setOnClickListener(null);
        viewHolder.tvCX.setOnClickListener(null);
        viewHolder.tvCX.setVisibility(View.GONE);
    }

    public class ViewHolder{
        private TextView tvNUMBER1;
        private TextView tvNUMBER2;
        private TextView tvNUMBER3;
        private TextView tvNUMBER4;
        private TextView tvNUMBER5;
        private TextView tvNUMBER6;
        private ImageView ivDel;//删除图标
        private TextView tvCX;//重新生成

        public ViewHolder(View view) {
            tvNUMBER1 = (TextView) view.findViewById(R.id.tvNUMBER1);
            tvNUMBER2 = (TextView) view.findViewById(R.id.tvNUMBER2);
            tvNUMBER3 = (TextView) view.findViewById(R.id.tvNUMBER3);
            tvNUMBER4 = (TextView) view.findViewById(R.id.tvNUMBER4);
            tvNUMBER5 = (TextView) view.findViewById(R.id.tvNUMBER5);
            tvNUMBER6 = (TextView) view.findViewById(R.id.tvNUMBER7);
            ivDel = (ImageView) view.findViewById(R.id.ivDel);
            tvCX = (TextView) view.findViewById(R.id.tvCX);
        }
    }
}
