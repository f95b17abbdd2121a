/*
 * Builds the form parameters for the shopping mall's network calls and hands each to a new
 * GWApiPresent built around the caller's GWResponseListener. Every method is static and returns
 * nothing, and each passes a path and a response class (String, ShoppingMallCateModel,
 * ShoppingMallGoodDetail, CollectModel, CommentSummaryModel, CommentModel or BaseModel) along with
 * its maps. Goods, favourite and order calls go to paths under "wine/" and add the debug2 flag
 * while isDebug is set, while comment calls go to "admin/zph/wine/" without it. The only shared
 * inputs are the isDebug constant and the user id read from MyConfig.
 */
package com.zaltatec.cloud.village.shoppingmall.network;

import android.text.TextUtils;

import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.base.BaseModel;
import com.zaltatec.cloud.village.network.GWApiPresent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.model.CollectModel;
import com.zaltatec.cloud.village.shoppingmall.model.CommentModel;
import com.zaltatec.cloud.village.shoppingmall.model.CommentSummaryModel;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallGoodDetail;

import java.util.HashMap;
import java.util.Map;

public class SMApiManager {
    /**
     * Constant true, so every method below that tests it adds the form entry debug2=1; changing it
     * drops that entry from all nine wine/ request builders at once.
     */
    public static final boolean isDebug = true;

    /*
     * banners
     */

    public static void getBanners(GWResponseListener listener) {
        // Each call builds its own presenter around the given listener; nothing is reused between
        // requests.
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();
        // The same two header entries, code set to "code" and successCode set to "1", are built by
        // getBanners, getGoodCateList, getGoodList, getGoodDetail, getGoodRichDetail and pay; the
        // favourite, collect-list and comment calls pass an empty header map.
        headerMap.put("code", "code");
        headerMap.put("successCode", "1");

        Map<String, String> fromMap = new HashMap<>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        // Sent through commonListPostFrom like getGoodList, getCollectList and getWineComment; the
        // single-item calls use commonPostForm instead.
        gwApiPresent.commonListPostFrom(headerMap, fromMap, String.class, "wine/banners", 0);
    }

    /*
     * 获取商品分类列表
     */

    public static void getGoodCateList(GWResponseListener listener) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("code", "code");
        headerMap.put("successCode", "1");

        Map<String, String> fromMap = new HashMap<>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        // The only call here that goes through commonListGet; its form holds nothing but the debug
        // flag.
        gwApiPresent.commonListGet(headerMap, fromMap, ShoppingMallCateModel.class, "wine/wine_class", 0);
    }

    /*
     * 获取商品列表
     */

    public static void getGoodList(GWResponseListener listener, int page, String type, String keyword) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("code", "code");
        headerMap.put("successCode", "1");

        Map<String, String> fromMap = new HashMap<String, String>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        // page goes as its decimal string, so 2 becomes "2"; rid is the current user id from
        // MyConfig.
        fromMap.put("page", String.valueOf(page));
        fromMap.put("rid", MyConfig.getUserId());
        // A numeric type is sent only when its long value is zero or more, and the original text
        // is kept, so "-1" is omitted, "3" is sent and "007" stays "007"; text that fails to
        // parse, such as "abc" or a number too large for a long, is sent unchanged after its stack
        // trace is printed. A null or empty type is never sent.
        if (!TextUtils.isEmpty(type)) {
            try {
                long typeLong = Long.parseLong(type);
                if (typeLong >= 0) {
                    fromMap.put("type", "" + type);
                }
            } catch (NumberFormatException e) {
                fromMap.put("type", "" + type);
                e.printStackTrace();
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so either leaves keyword out of the form.
        if (!TextUtils.isEmpty(keyword)) {
            fromMap.put("keyword", "" + keyword);
        }

        gwApiPresent.commonListPostFrom(headerMap, fromMap, ShoppingMallGoodDetail.class, "wine/wine_list", 0);
    }

    /*
     * 获取商品详情
     */

    public static void getGoodDetail(GWResponseListener listener, String id) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("code", "code");
        headerMap.put("successCode", "1");

        Map<String, String> fromMap = new HashMap<String, String>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        fromMap.put("id", id);

        // Uses commonPostForm with ShoppingMallGoodDetail as the response class; only the id and
        // the debug flag are sent.
        gwApiPresent.commonPostForm(headerMap, fromMap, ShoppingMallGoodDetail.class, "wine/wine_detail", 0);
    }

    /*
     * 获取商品富文本详情
     */

    public static void getGoodRichDetail(GWResponseListener listener, String id) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("code", "code");
        headerMap.put("successCode", "1");

        Map<String, String> fromMap = new HashMap<String, String>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        fromMap.put("id", id);

        // Same form and response class as getGoodDetail; only the path wine/wine_richdetail
        // differs.
        gwApiPresent.commonPostForm(headerMap, fromMap, ShoppingMallGoodDetail.class, "wine/wine_richdetail", 0);
    }

    /************/
    /*
    /* 用户信息
    /*
    /************/

    /*
     *添加关注
     */

    public static void addFav(GWResponseListener listener, String wineId) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        // Empty header map here, unlike the goods calls; wineid is put without any emptiness
        // check.
        HashMap<String, String> headerMap = new HashMap<>();

        Map<String, String> fromMap = new HashMap<>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        fromMap.put("wineid", wineId);
        gwApiPresent.commonPostForm(headerMap, fromMap, String.class, "wine/addfav", 0);
    }

    /*
     *取消关注
     */

    public static void cancelFav(GWResponseListener listener, String wineId) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();

        Map<String, String> fromMap = new HashMap<>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        fromMap.put("wineid", wineId);
        // Mirrors addFav field for field; only the path wine/delfav differs.
        gwApiPresent.commonPostForm(headerMap, fromMap, String.class, "wine/delfav", 0);

    }

    /*
     *商品收藏夹列表
     */

    public static void getCollectList(GWResponseListener listener, int page) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);
        HashMap<String, String> headerMap = new HashMap<>();

        Map<String, String> fromMap = new HashMap<>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        // Only page and the debug flag are sent; unlike getGoodList, no user id goes into this
        // form.
        fromMap.put("page", String.valueOf(page));
        gwApiPresent.commonListPostFrom(headerMap, fromMap, CollectModel.class, "wine/favlist", 0);
    }

    /*************
    /*
    /* 订单
    /*
    /************/

    /*
     * 下单
     */

    public static void pay(GWResponseListener listener, String wineId, int count, int spec0, int spec1,
                           String name, String phone, String address, String vid, String vnumber) {
        // Passing -1 as is_first keeps that field out of the form, since the full overload sends
        // it only when it is not negative.
        pay(listener, wineId, count, spec0, spec1, name, phone, address, vid, vnumber, -1);
    }

    /*
     * 下单; is_first (1 = the good's card deduction applies) is sent only when not negative
     */
    public static void pay(GWResponseListener listener, String wineId, int count, int spec0, int spec1,
                           String name, String phone, String address, String vid, String vnumber, int is_first) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("code", "code");
        headerMap.put("successCode", "1");

        Map<String, String> fromMap = new HashMap<>();
        if (isDebug) {
            fromMap.put("debug2", "1");
        }
        // uid, wineid and count are always sent, count even when zero or negative; the fields
        // after them are added only when present.
        fromMap.put("uid", MyConfig.getUserId());
        fromMap.put("wineid", wineId);
        fromMap.put("count", String.valueOf(count));
        // A negative spec index leaves the field out while 0 is sent, so spec0=0 with spec1=-1
        // puts only spec0="0" into the form.
        if (spec0 >= 0) {
            fromMap.put("spec0", String.valueOf(spec0));
        }
        if (spec1 >= 0) {
            fromMap.put("spec1", String.valueOf(spec1));
        }
        // name, phone, address, vid and vnumber are each dropped when null or empty, so a blank
        // field sends no key at all rather than an empty value.
        if (!TextUtils.isEmpty(name)) {
            fromMap.put("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            fromMap.put("phone", phone);
        }
        if (!TextUtils.isEmpty(address)) {
            fromMap.put("address", address);
        }
        if (!TextUtils.isEmpty(vid)) {
            fromMap.put("vid", vid);
        }
        if (!TextUtils.isEmpty(vnumber)) {
            fromMap.put("vnumber", vnumber);
        }
        if (is_first >= 0) {
            fromMap.put("is_first", String.valueOf(is_first));
        }

        gwApiPresent.commonPostForm(headerMap, fromMap, String.class, "wine/pay", 0);
    }

    //////////////////////////////////
    /////////评论
    //////////////////////////////////

    /*
     * 获取评论信息
     */
    public static void getCommentSummaryInfo(GWResponseListener listener, String wineId) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);
        HashMap<String, String> headerMap = new HashMap<>();
        // Comment endpoints sit under admin/zph/wine/ and never add the debug2 flag, whatever
        // isDebug holds.
        Map<String, String> fromMap = new HashMap<>();
        // wine_id is put exactly as given, so a null id stays null in the map.
        fromMap.put("wine_id", wineId);

        String url = "admin/zph/wine/getCommentInfo";
        gwApiPresent.commonPostForm(headerMap, fromMap, CommentSummaryModel.class, url, 0);
    }

    /*
     * 获取评论列表
     * wine_id
     * page
     * pageSize
     */

    public static void getWineComment(GWResponseListener listener, String wineId, int page, int pageSize) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();

        Map<String, String> fromMap = new HashMap<>();
        // String.valueOf picks its Object overload for a String, so a null wineId becomes the text
        // "null" here, unlike getCommentSummaryInfo.
        fromMap.put("wine_id", String.valueOf(wineId));
        // Both paging values come from the caller; no default page size is applied here.
        fromMap.put("page", String.valueOf(page));
        fromMap.put("pageSize", String.valueOf(pageSize));

        gwApiPresent.commonListPostFrom(headerMap, fromMap, CommentModel.class, "admin/zph/wine/getWineComment", 0);
    }

    /*
     * 提交评论
     * uid
     * content
     * wine_id
     * orderid
     * is_anonymous
     * quality_star
     * describe_star
     * to_comment_id
     * source_url
     */

    public static void commitComment(GWResponseListener listener, String wineId, String orderId,
                                     String content, String isAnonymous, String qualityStar, String describeStar, String toCommentId, String sourceUrl) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        HashMap<String, String> headerMap = new HashMap<>();

        Map<String, String> fromMap = new HashMap<>();
        // orderid, wine_id, content, is_anonymous, source_url and uid are always put, null
        // included; only describe_star, quality_star and to_comment_id are skipped when null or
        // empty.
        fromMap.put("orderid", orderId);
        fromMap.put("wine_id", wineId);
        fromMap.put("content", content);
        fromMap.put("is_anonymous", isAnonymous);
        // The signature takes qualityStar before describeStar, and both are plain strings, so
        // callers passing them in the wrong order swap the two ratings without any error.
        if (!TextUtils.isEmpty(describeStar)) {
            fromMap.put("describe_star", describeStar);
        }
        if (!TextUtils.isEmpty(qualityStar)) {
            fromMap.put("quality_star", qualityStar);
        }
        if (!TextUtils.isEmpty(toCommentId)) {
            fromMap.put("to_comment_id", toCommentId);
        }
        fromMap.put("source_url", sourceUrl);
        fromMap.put("uid", MyConfig.getUserId());

        // The response class here is BaseModel, not a comment-specific model.
        gwApiPresent.commonPostForm(headerMap, fromMap, BaseModel.class, "admin/zph/wine/addComment", 0);
    }

}
