/*
 * Shows the user's referral page. viewBindId loads the cached user from preferences, binds views,
 * fills in the invite code, wires two tabs that open WebviewActivity pages, and posts request 1 to
 * URL.tuiguang() with the user id as rid. setSuccessRequest reads money, total, mobile and group 1
 * from the JSON reply, then loads the QR image from the server. setErrorRequest, also reached when
 * JSON parsing fails, shows a toast and loads the same image. encodeAsBitmap can build a QR bitmap
 * locally from a string.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiGuangActivity extends BaseNewActivity {
    /**
     * Stays null unless a non-empty user string is cached, and is set in viewBindId before the
     * request parameters are built.
     */
    private UserResponse mUser;
    private SharedPreferences mSharedPreferences;
    private ImageView qrcodeIV;
    private Gson gson;
    private TextView mobile ,num,money;
    private TextView num1,num2,num3,num4,num5,num6,num7,num8,num9,num10,num11,num12,num13,num14,num15,num16,num17,num18;
    private TextView names1,names2,names3,names4,names5,names6,names7,names8,names9,names10,names11,names12,names13,names14,names15,names16,names17,names18;

    private TextView inviteCodeTV;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reads mUser.data.id when a stored user has been parsed, otherwise MyConfig.getUserId().
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("rid", mUser != null ? mUser.data.id : MyConfig.getUserId());
        return params;
    }
    /**
     * Also reached from setSuccessRequest when parsing fails, and dismisses the progress dialog
     * before showing the toast.
     */
    @Override
    public void setErrorRequest(int requestType, String error) {
        cancelProgressDialog();
        showToast(this,"服务器响应失败，请稍后再试");


        ImageLoadManager.loadImage(TuiGuangActivity.this,"http://cm2.host.example/village/public/center/qrcode2?rid="+ MyConfig.getUserId()+"&just_qrcode", qrcodeIV);

    }

    @Override
    public void viewBindId() {
        setMiddleText("我的推广");
        gson = new Gson();
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing key yields an empty string, so mUser stays null and the id comes from MyConfig
        // instead.
        String user_json = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(user_json)) {
            mUser = JSON.parseObject(user_json, UserResponse.class);
        }
        qrcodeIV = (ImageView)findViewById(R.id.qrcode_iv);
        mobile = (TextView)findViewById(R.id.mobile);

        num = (TextView)findViewById(R.id.num);
        money = (TextView)findViewById(R.id.money);


        num1 = (TextView)findViewById(R.id.num1);

        names1 = (TextView)findViewById(R.id.names1);

        inviteCodeTV = (TextView)findViewById(R.id.tv_invite_code);
        // The invite code shown is the UserCenter id, not a value from the server reply.
        inviteCodeTV.setText(UserCenter.getInstance(TuiGuangActivity.this).getId());
        //查看收益
        findViewById(R.id.tab_bean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs open WebviewActivity with the page in CODE_URL and the title hidden;
                // the share tab adds type=merchant to its query.
                String url = "http://cm2.host.example/village/public/web/beans?rid="+MyConfig.getUserId();
                Intent intent = new Intent(TuiGuangActivity.this, WebviewActivity.class);
                intent.putExtra("CODE_URL", url);
                intent.putExtra("isShowTitle", false);
                startActivity(intent);
            }
        });
        findViewById(R.id.tab_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cm2.host.example/village/public/web/live?rid="+MyConfig.getUserId()+"&type=merchant";
                Intent intent = new Intent(TuiGuangActivity.this, WebviewActivity.class);
                intent.putExtra("CODE_URL", url);
                intent.putExtra("isShowTitle", false);
                startActivity(intent);
            }
        });
        // Sent last so that every view setSuccessRequest writes to has already been found; type 1
        // here is the only type setSuccessRequest handles.
        postNewRequest(1, URL.tuiguang(), getParams_2());

     }

    @Override
    public void viewInit(LayoutInflater mInflater) {

    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_tuiguang;
    }

    /**
     * Encodes str as a square QR code of 200 dp converted to pixels, returning null when the
     * writer rejects the input or fails. Each matrix cell becomes one ARGB pixel, black when set
     * and white otherwise, stored row by row at y*w+x; for a matrix 3 wide, the cell at x=1, y=2
     * lands at index 7.
     */
    Bitmap encodeAsBitmap(String str) {
        Bitmap bitmap = null;
        BitMatrix result = null;
        int size = DensityUtil.dip2px(getApplicationContext(), 200.0F);

        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, size, size, null);
        } catch (IllegalArgumentException iae) {
            return null;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK
                        : Color.WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, w, h);

        return bitmap;
    }

    @Override
    public void setSuccessRequest(int requestType, String result) {

        cancelProgressDialog();
        // Replies for any other request type are ignored once the dialog is dismissed.
        if (requestType == 1) {

            try {
                // Any missing key throws JSONException, which skips every later step; the error
                // path then loads the QR image.
                JSONObject jsonObject = new JSONObject(result.toString());
                String m = jsonObject.getJSONObject("data").getString("money");
                // A JSON null comes back from getString as the text null, so null, <null> and an
                // empty string all display as 0; total below uses the same rule.
                if ("".equals(m) || "null".equals(m) || "<null>".equals(m)) {
                    m = "0";
                }
                money.setText( m);

                String n = jsonObject.getJSONObject("data").getString("total");
                if ("".equals(n) || "null".equals(n) || "<null>".equals(n)) {
                    n = "0";
                }
                num.setText( n);

                String mo = jsonObject.getJSONObject("data").getString("mobile");
                // The mobile number is shown as received, with no fallback.
                mobile.setText( mo);

                // The nested data object holds groups keyed by strings, and only key 1 is read;
                // when it is absent, num1 and names1 keep their layout text.
                JSONObject jsonObject2 = jsonObject.getJSONObject("data").getJSONObject("data");

                if( jsonObject2.has("1") ){
                    num1.setText(jsonObject2.getJSONObject("1").getString("num")+"人");
                    if( jsonObject2.getJSONObject("1").has("readers") ){
                        JSONArray jsonArray = jsonObject2.getJSONObject("1").getJSONArray("readers");
                        String name = "";
                        // Each name is followed by a space, so readers A and B display as "A B "
                        // with a trailing space; an empty array leaves names1 blank.
                        for (int i = 0 ; i < jsonArray.length(); i++){
                            name += jsonArray.getJSONObject(i).getString("realname")+" ";
                        }
                        names1.setText( name );
                    }
                }

                // Posting to names1 runs the image load after the current UI pass, and it is
                // reached only when every lookup above succeeded.
                names1.post(new Runnable() {
                    @Override
                    public void run() {

                        ImageLoadManager.loadImage(TuiGuangActivity.this,"http://cm2.host.example/village/public/center/qrcode2?rid="+ MyConfig.getUserId()+"&just_qrcode", qrcodeIV);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // Passes the exception message to the error path, which does not use it.
                setErrorRequest(requestType, e.getMessage());
            }
        }

    }


}
