/*
 * Static helpers shared across the app's screens. They read the region list from a local cache,
 * falling back to a bundled asset, read manifest metadata and version info, launch dialer, browser
 * and QQ intents, toggle the soft keyboard, and format times, sizes, decimals and distances for
 * display. The freight methods read the logged-in user from MyConfig: the role string picks driver
 * or station behaviour, and the balance picks a charge-confirm or a recharge dialog. isCityWide
 * picks the 25 or 45 yuan fee used in every fee message and threshold, and the dialog helpers take
 * a support Fragment or FragmentActivity as a plain Object.
 */
package com.zaltatec.cloud.village.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.TrafficConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.base.ui.VBaseFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.GetRegionResult;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.OrderPhoneModel;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {

    public static final int AUTHING = 0;
    public static final int AUTH_PASS = 1;
    public static final int AUTH_REFUSE = 2;

    /**
     * Returns the region list, preferring the cached JSON file named by the MD5 of PRO_CITY_AREA.
     * On a cache miss or an unparseable cache it reads assets/region.txt, and after a successful
     * parse it writes the result back as the cache so the next call takes the first branch.
     * Returns null when the asset cannot be opened or read, is empty, or parses to no region list.
     */
    public static List<Region> getRegionList(Context context){

        String region = FileUtil.getJsonString(context, MD5Util.md5Encode(PRO_CITY_AREA));
        GetRegionResult regionResult = GsonUtil.getCommonGson().fromJson(region, GetRegionResult.class);
        if (regionResult != null && regionResult.getRegionList() != null) {
            return regionResult.getRegionList();
        } else {
            // Lines are joined without newline characters; the JSON parser does not need them
            // between tokens.
            StringBuffer buffer = new StringBuffer();
            AssetManager assets = context.getAssets();
            List<Region> regionList = null;
            try (InputStream inputStream = assets.open("region.txt");
                 BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
                String text = "";
                while ((text = br.readLine()) != null) {
                    buffer.append(text);
                }
                String regionJson = buffer.toString();
                if (!TextUtils.isEmpty(regionJson)) {
                    GetRegionResult result = new Gson().fromJson(regionJson, GetRegionResult.class);
                    if (result != null && result.getRegionList() != null) {
                        regionList = result.getRegionList();
                        // Only a successful parse is written, so a bad or empty asset never
                        // creates or overwrites the cache file.
                        FileUtil.saveJson(context, GsonUtil.getCommonGson().toJson(result), MD5Util.md5Encode(PRO_CITY_AREA));
                    }
                }
            } catch (IOException e) {
                return regionList;
            }
            return regionList;
        }
    }

    /**
     * Reads a string from the application's manifest meta-data bundle; returns null if the key is
     * absent or the package lookup fails.
     */
    public static String getMeta(Context context,String key){
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Integer counterpart of getMeta; Bundle.getInt yields 0 for a missing key, so 0 is returned
     * both for an absent key and for a failed lookup and cannot be told apart from a real 0.
     */
    public static int getIntMeta(Context context, String key){
        int value = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns -1 when the package lookup fails, a value no installed package reports as its
     * version code.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string, not null, when the lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the seconds left in a 900-second (30 * 30) window starting at createtime, which must
     * be in epoch seconds since it is compared with currentTimeMillis / 1000. A createtime of 0
     * starts the window now and gives 900; createtime = now - 100 gives 800, and a window already
     * past gives a negative value.
     */
    public static long getCountDown(long createtime, boolean isPicked){
        long currentTime = System.currentTimeMillis();
        long order_time = currentTime / 1000;
        if(createtime != 0){
            order_time = createtime;
        }
        return order_time + 30 * 30 - currentTime / 1000;
    }

    /**
     * Turns an epoch-millisecond timestamp into a relative Chinese label in the largest whole unit
     * reached: 7,200,000 ms ago is 7200 s, which is at least 3600 and under 86400, so 7200 / 3600
     * gives 2小时前; 90,000 s gives 1天前. Future timestamps are clamped to 0秒前.
     */
    public static String formatTime(long lastTime){
        String result = "";
        long nowTime = (System.currentTimeMillis() - lastTime) / 1000;
        if(nowTime <= 0){
            result = "0秒前";
        } else if(nowTime < 60){
            result = nowTime + "秒前";
        } else if(nowTime < 60 * 60){
            result = nowTime / 60 + "分钟前";
        } else if(nowTime < 60 * 60 * 24){
            result = nowTime / 3600 + "小时前";
        } else {
            result = nowTime / 3600 / 24 + "天前";
        }
        return result;
    }

    /**
     * No intent flags are added, and if no installed app handles the URI, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void startBrowser(Context context, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void showSoftInput(Context context, View view){
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
        // hideSoftInput.
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Context context, View view){
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the window holding view, so view must be attached
        // for the keyboard to close.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void callPhone(Context context, String phone){
        // ACTION_DIAL only fills the dialer with the number and the user still presses call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public static void openQQ(Context context, String qq){
        // Builds a QQ chat deep link for the given number; as with startBrowser, a missing handler
        // makes startActivity throw.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Treats null and size 0 alike so callers need no separate null check.
     */
    public static boolean isEmpty(Collection In){
        if (In == null || In.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(Object[] In){
        if (In == null || In.length == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both role checks dereference MyConfig's user info and its data directly, so they require a
     * logged-in user; a driver is matched by the exact role string 司机.
     */
    public static boolean isAuthDriver(){
        String freight_role = MyConfig.getUserInfo().getData().getFreight_role();
        return !TextUtils.isEmpty(freight_role) && freight_role.equals("司机");
    }

    /**
     * Matches the exact role string 货主; a role that is neither this nor 司机 makes both checks
     * false.
     */
    public static boolean isAuthDistributionStation(){
        String freight_role = MyConfig.getUserInfo().getData().getFreight_role();
        return !TextUtils.isEmpty(freight_role) && freight_role.equals("货主");
    }

    public static void setTextViewValue(TextView textView, String value){
        if (TextUtils.isEmpty(value)) {
            textView.setText("");
        } else {
            textView.setText(value);
        }
    }

    /**
     * True only for the three exact strings 市辖区, 市 and 县; any other name, empty or null gives
     * false.
     */
    public static boolean isSpecialCity(String city){
        return !TextUtils.isEmpty(city) && (city.equals("市辖区")
                || city.equals("市") || city.equals("县"));
    }

    /**
     * Picks the largest unit reached in powers of 1024 and formats with two decimals: 1536 is at
     * least 1024 and under 1048576, so 1536 / 1024.0 = 1.5 prints as 1.50K. Sizes under 1024 print
     * as whole bytes, with zero and negatives shown as 0B.
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size < kb) {
            return (size <= 0 ? 0 : size) + "B";
        }
        // The #.00 pattern drops a leading zero, but every value reaching it is at least 1.0, so
        // the output always starts with a digit.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < mb) {
            return df.format(size / 1024.0) + "K";
        } else if (size < gb) {
            return df.format(size / 1024.0 / 1024.0) + "M";
        } else {
            return df.format(size / 1024.0 / 1024.0 / 1024.0) + "G";
        }
    }


    /**
     * Rounds half-up to NumberOfDecimalPlaces and returns exactly that many digits after the
     * point, padding with zeros; with 0 places only the integer part is returned. For example
     * 2.345 with 2 places rounds to 2.35 and prints 2.35, while 2.5 with 0 places rounds to 3.0
     * and prints 3.
     */
    public static String formatDouble(double d, int NumberOfDecimalPlaces) {
        String st = "";
        // The scale is at least 1 so the string always contains a decimal point, which the indexOf
        // and substring calls below depend on; toPlainString keeps exponent notation out of the
        // text.
        st = BigDecimal.valueOf(round(d,NumberOfDecimalPlaces)).setScale(Math.max(NumberOfDecimalPlaces, 1), BigDecimal.ROUND_HALF_UP).toPlainString();
        int po = st.indexOf(".");
        String head = st.substring(0, po);
        String foot = st.substring(po + 1, st.length());
        if (NumberOfDecimalPlaces > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(head);
            sb.append(".");
            // Copies foot digit by digit and pads with 0 when it is shorter than the requested
            // places, so the width of the result never depends on trailing zeros.
            for (int i = 0; i < NumberOfDecimalPlaces; i++) {
                if(i<foot.length()){
                    char f = foot.charAt(i);
                    sb.append(f);
                }
                else{
                    sb.append("0");
                }
            }
            return sb.toString();
        } else
            return head;
    }


    /**
     * BigDecimal.valueOf starts from the double's shortest decimal string, so 2.345 rounds as the
     * decimal 2.345 and goes up to 2.35 rather than following its binary value.
     */
    private static double round(double value,int scale) {
        BigDecimal bb = BigDecimal.valueOf(value);
        return bb.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 显示联系货主的收费提示框
     * @param bean
     */
    public static void showChargePromptDialog(Object o, final GWResponseListener listener, final GoodsSourceModel bean){

        // The fee text uses the same 25/45 choice as the balance check and the confirm message, so
        // these amounts must change together.
        String message = "联系成功需支付" + (isCityWide(bean) ? "25" : "45") + "元信息服务费,不成功不收费，是否马上联系货主？";

        // A support Fragment supplies its FragmentManager and a FragmentActivity its support
        // manager; any other object, or a fragment with no manager, leaves null and the dialog is
        // skipped without notice.
        FragmentManager manager = null;
        if (o instanceof Fragment) {
            manager = ((Fragment) o).getFragmentManager();
        } else if (o instanceof FragmentActivity) {
            manager = ((FragmentActivity) o).getSupportFragmentManager();
        }
        if (manager == null) {
            return;
        }
        TrafficConfirmDialogFragment.show(manager, message, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is only shown here; nothing in this method dismisses it, so
                // the handling of listener's response has to.
                if (o instanceof VBaseFragment) {
                    ((VBaseFragment) o).showProgressDialog();
                } else if (o instanceof BaseTopActivity) {
                    ((BaseTopActivity) o).showProgressDialog();
                }
                // The request is keyed by the goods source id and reports to listener; bean must
                // be non-null here even though isCityWide tolerates null.
                ApiManager.getOrderPhone(listener, bean.getId());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Same city means destination_city equals location_city; a null bean counts as not city-wide
     * and so gets the 45 yuan fee, while a non-null bean with a null destination city throws.
     */
    private static boolean isCityWide(GoodsSourceModel bean) {
        return bean != null && bean.getDestination_city().equals(bean.getLocation_city());
    }

    /**
     * 修改显示颜色
     * @param textView 第一个文本控件
     * @param content 内容
     * @param text 修改颜色的内容
     * @param resid 颜色值
     */
    public static void modifyColor(TextView textView, String content, String text, int resid ){
        // Only the first occurrence of text is coloured; if either string is empty or text is not
        // found, the TextView is left unchanged. For content 总价25元 and text 25, index is 2 and end
        // is 4. resid goes straight to ForegroundColorSpan, so it must be a resolved colour value,
        // not a resource id.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(text)) {
            return;
        }
        int index = content.indexOf(text);
        if (index < 0) {
            return;
        }
        int end = index + text.length();
        SpannableString msp = new SpannableString(content);
        msp.setSpan(new ForegroundColorSpan(resid), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(msp);
    }

    /**
     * 获取订单电话
     * @return
     */
    public static String getRingPhone(OrderPhoneModel rpb) {
        GoodsSourceModel record;
        // The user's role picks which number is read from the order data: a driver gets
        // reader_mobile, a distribution station gets che_user_mobile, each falling back to its
        // second phone field when empty. A missing order, missing order data or any other role
        // yields an empty string, and the fallback field may itself be empty or null.
        if(CommonUtils.isAuthDriver()){
            if (rpb != null && rpb.getOrder_data() != null) {
                record = rpb.getOrder_data();
                String phone = record.getReader_mobile();
                if (TextUtils.isEmpty(phone)) {
                    phone = record.getHz_phone_2();
                }
                return phone;
            }
        } else if(CommonUtils.isAuthDistributionStation()){
            if (rpb != null && rpb.getOrder_data() != null) {
                record = rpb.getOrder_data();
                String phone = record.getChe_user_mobile();
                if (TextUtils.isEmpty(phone)) {
                    phone = record.getChe_phone_2();
                }
                return phone;
            }
        }
        return "";
    }

    /**
     * Cache key for the region list; it is hashed with MD5Util before use as a file name, so
     * changing it leaves any existing cached region file unread.
     */
    public static final String PRO_CITY_AREA = "pro_city_area_new";

    /**
     * 判断充值弹出框还是提示弹出框
     * @param b
     */
    public static void showRechargeDialogOrChargePromptDialog(Object o, final GWResponseListener listener, final GoodsSourceModel b) {
        // The stored money string must be numeric, as Double.parseDouble throws otherwise. The
        // threshold equals the fee, so a balance of exactly 25 still gets the charge prompt for a
        // same-city source.
        double balance = Double.parseDouble(MyConfig.getUserInfo().getData().getMoney());
        boolean isCitywide = isCityWide(b);
        if (balance >= (isCitywide ? 25 : 45)) {
            CommonUtils.showChargePromptDialog(o, listener, b);
        } else {
            CommonUtils.showRechargeDialog(o, b);
        }
    }

    /**
     * 显示充值弹出框
     */
    public static void showRechargeDialog(Object o, final GoodsSourceModel b){
        // Resolves the FragmentManager the same way as showChargePromptDialog and likewise skips
        // the dialog when none is found.
        String message = isCityWide(b) ? "余额不足25元，无法抢单，请充值？" : "余额不足45元，无法抢单，请充值？";
        FragmentManager manager = null;
        if (o instanceof Fragment) {
            manager = ((Fragment) o).getFragmentManager();
        } else if (o instanceof FragmentActivity) {
            manager = ((FragmentActivity) o).getSupportFragmentManager();
        }
        if (manager == null) {
            return;
        }
        TrafficConfirmDialogFragment.show(manager, message, "立即充值", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is resolved when the button is clicked, from either the fragment's
                // host or o itself.
                Activity activity = null;
                if (o instanceof Fragment) {
                    activity = ((Fragment)o).getActivity();
                } else if (o instanceof Activity) {
                    activity = (Activity) o;
                }
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("CODE_ID", MyConfig.getUserId());
                intent.putExtra("CODE_TYPE", 2);
                activity.startActivity(intent);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 获取dialog提示信息
     * @param bean
     * @return
     */
    public static String getConfirmOrderMsg(GoodsSourceModel bean){
        return isCityWide(bean) ? "如谈妥，请确认订单，确认订单将扣费25元，不确认订单会被别人抢单，而且无法确认装货，无法奖励货主"
                : "如谈妥，请确认订单，确认订单将扣费45元，不确认订单会被别人抢单，而且无法确认装货，无法奖励货主";
    }

    /**
     * Formats a distance given in metres. Unparseable input, null included, falls back to 0 and
     * shows 0米. From 1000 m it shows kilometres cut down, not rounded, to one decimal: 1580 gives
     * 1.58, floored to 1.5, shown as 1.5千米; 2000 shows 2.0千米.
     */
    public static String getDistance(String distance){
        int dis = 0;
        try{
            dis = Integer.parseInt(distance);
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        if (dis < 1000) {
            return dis + "米";
        }
        // 保留一位小数，向下取整
        float km = new BigDecimal(dis / 1000.0F).setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
        return km + "千米";
    }

    /**
     * 获取所有已安装应用列表
     */
    public static List<PackageInfo> getInstalledApps(Context context) {
        // Flags 0 loads only basic package info; updated system apps still carry FLAG_SYSTEM and
        // are excluded along with the others.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<PackageInfo> installApps = new ArrayList<>();
        for (PackageInfo info : packages) {
            //如果为系统应用，不添加至appList中
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                installApps.add(info);
            }
        }
        return installApps;
    }

}
