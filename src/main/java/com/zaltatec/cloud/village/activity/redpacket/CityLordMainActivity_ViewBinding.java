/*
 * Connects CityLordMainActivity to its layout. The constructor looks up each required view, stores
 * it in the activity's fields, and gives the clickable ones debouncing listeners that call the
 * matching activity methods. It keeps its own references to those clickable views so unbind can
 * detach the listeners later. unbind clears the activity fields and the listeners, and it may run
 * only once.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class CityLordMainActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private CityLordMainActivity target;

    private View tradingHallView;
    private View noticeView;
    private View lordCityTradingRecordView;
    private View cityLordView;
    private View otherCitiesView;

    @UiThread
    public CityLordMainActivity_ViewBinding(CityLordMainActivity target) {
        // With no view given, the window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityLordMainActivity_ViewBinding(final CityLordMainActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The description string names the field and method that depend on this view.
        view = Utils.findRequiredView(source, R.id.tv_trading_hall, "field 'tv_trading_hall' and method 'trading_hall'");
        target.tv_trading_hall = Utils.castView(view, R.id.tv_trading_hall, "field 'tv_trading_hall'", TextView.class);
        tradingHallView = view;
        // Clicks go through DebouncingOnClickListener to doClick, which forwards them to the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.trading_hall();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notice, "field 'noticeIV' and method 'notice'");
        target.noticeIV = Utils.castView(view, R.id.iv_notice, "field 'noticeIV'", ImageView.class);
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.notice();
            }
        });
        // These views only fill fields and have no click handler, so no extra reference is kept
        // for unbind.
        target.avatarIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIV'", ImageView.class);
        target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nicknameTV'", TextView.class);
        target.moneyTV = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_lord_city_trading_record, "method 'lord_city_trading_record'");
        lordCityTradingRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lord_city_trading_record();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city_lord, "method 'cityLord'");
        cityLordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cityLord();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_cities, "method 'otherCity'");
        otherCitiesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.otherCity();
            }
        });
    }

    @Override
    public void unbind() {
        CityLordMainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before any other cleanup, so the state check above fails on every
        // later call.
        this.target = null;

        target.tv_trading_hall = null;
        target.noticeIV = null;
        target.avatarIV = null;
        target.nicknameTV = null;
        target.moneyTV = null;

        // Each listener is removed and its view reference dropped, so neither keeps the activity
        // reachable.
        tradingHallView.setOnClickListener(null);
        tradingHallView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        lordCityTradingRecordView.setOnClickListener(null);
        lordCityTradingRecordView = null;
        cityLordView.setOnClickListener(null);
        cityLordView = null;
        otherCitiesView.setOnClickListener(null);
        otherCitiesView = null;

        // The parent's own bindings are cleared last, after this class's cleanup.
        super.unbind();
    }
}
