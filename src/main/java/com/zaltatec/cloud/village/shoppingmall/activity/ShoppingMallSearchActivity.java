/*
 * Runs the mall search screen. The saved search history is shown in the base class's list, and as
 * the user types, ten suggestion rows derived from the typed text appear. Text changes go into a
 * PublishSubject that debounces by 200 ms, drops empty strings and switchMaps to a 100 ms
 * background step that returns the key. Only the latest input therefore reaches showSearchResult
 * on the main thread. History is stored newest first and capped at 30, as one comma-joined string
 * under search_history in the user_data preferences. Choosing a history row, a suggestion or the
 * search button saves the term and opens the search result screen with it.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseRecyclerActivity;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.SimpleDividerItemDecoration;
import com.zaltatec.cloud.village.shoppingmall.adapter.SearchKeyListAdapter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShoppingMallSearchActivity extends BaseRecyclerActivity  {

    private EditText editText;
    private RecyclerView searchLv;

    private LinearLayout llSearchHostory;
    private LinearLayout llSearchAssociation;
    private SearchKeyListAdapter mSearchAssociationAdapter;
    /**
     * Backs the suggestion adapter; it is cleared in showSearchResult before each refill.
     */
    private List<String> mSearchAssociationList = new ArrayList<>();
    /**
     * Newest-first history. The same list is handed to doSuc, so later changes to it are what the
     * next getData shows.
     */
    private List<String> mHistoryList = new ArrayList<>();
    private PublishSubject<String> mPublishSubject;
    private CompositeDisposable mCompositeDisposable;
    private static final String TAG = "SearchActivity";
    /**
     * Initial search text from the intent, placed into the field by initEdt.
     */
    private String keyword;

    @Override
    public BaseQuickAdapter getAdapter() {
        return new SearchKeyListAdapter();
    }

    @Override
    protected void initRecyclerView(RecyclerView recycler) {
        super.initRecyclerView(recycler);
        Context context = getContext();
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.line), DeviceUtil.dp2px(context, 1)));
    }

    @Override
    public void getData() {
        // Reloads the full history from page 1; it runs after each save and after clearing.
        setPageIndex(1);
        doSuc(mHistoryList, 1000);
    }

    @Override
    public boolean isShowRefresh() {
        return false;
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a history row saves it again and opens results for it; child clicks do the same.
        itemClickProcess((String)adapter.getData().get(position));
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess((String)adapter.getData().get(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("keyword");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // llSearchAssociation is found here and llSearchHostory in initPop. The text watcher added
        // in initEdt needs both, but it only fires on edits after setup finishes.
        super.initView(savedInstanceState);
        llSearchAssociation = findViewById(R.id.ll_search_association);
        initHistory();
        initEdt();
        initPop();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_search_activity;
    }

    @OnClick({R.id.btn_search, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Blank input is ignored. Otherwise the untrimmed text is stored and searched.
                if (!editText.getText().toString().trim().isEmpty()) {
                    saveHistory(editText.getText().toString());
                }
                break;
            case R.id.tv_clear_history:
                // An empty stored string makes initHistory add nothing on the next launch.
                saveHistoryToSP("");
                mHistoryList.clear();
                doSuc(mHistoryList, 1000);
                break;
            default:
                break;
        }

    }

    private void startSearchResultActivity(String keyword) {
        Intent i = new Intent(this,ShoppingMallSearchResultActivity.class);
        i.putExtra("keyword",keyword);
        startActivity(i);
    }

    private void initHistory() {
        SharedPreferences sharedPreferences = getSharedPreferences("user_data", Context.MODE_PRIVATE);
        String historyString = sharedPreferences.getString("search_history", "");

        if (!TextUtils.isEmpty(historyString)) {
            // Entries are split on commas, so a saved term that itself contains a comma comes back
            // as several entries.
            String[] historyStrings = historyString.split(",");
            for (String aHistoryString : historyStrings) {
                mHistoryList.add(aHistoryString);
            }
        }
    }

    private void initEdt() {
        editText = (EditText) findViewById(R.id.et_search);
        // The keyword is set before the watcher is attached, so the prefilled text does not start
        // a suggestion search.
        editText.setText(keyword);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text shows the history and hides suggestions without
                // sending anything to the subject.
                if (s.toString().trim().isEmpty()) {
                    llSearchHostory.setVisibility(View.VISIBLE);
                    llSearchAssociation.setVisibility(View.GONE);
                    return;
                }
                startSearch(s.toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard search key also feeds the subject. Returning false lets the
                    // default editor handling continue.
                    startSearch(v.getText().toString());
                }
                return false;
            }
        });

        DisposableObserver<String> searchObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                showSearchResult(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        mPublishSubject = PublishSubject.create();
        // Example: typing "a" then "ab" within 200 ms passes only "ab". switchMap drops the inner
        // stream for an older key when a newer one arrives, so stale results never reach the
        // observer.
        mPublishSubject.debounce(200, TimeUnit.MILLISECONDS).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                return s.length() > 0;
            }
        }).switchMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return getSearchObservable(s);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(searchObserver);

        // Holds the search observer so onDestroy can end the subscription.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(searchObserver);

    }

    private void initPop() {
        // The null check makes this setup run only once.
        if (searchLv == null) {
            searchLv = (RecyclerView) findViewById(R.id.search_list_rv);
            llSearchHostory = (LinearLayout) findViewById(R.id.ll_search_hostory);

            mSearchAssociationAdapter = new SearchKeyListAdapter();
            
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            searchLv.setLayoutManager(linearLayoutManager);
            searchLv.addItemDecoration(new SimpleDividerItemDecoration(this,getResources().getColor(R.color.line), DeviceUtil.dp2px(this, 1)));
            mSearchAssociationAdapter.bindToRecyclerView(searchLv);
            searchLv.setAdapter(mSearchAssociationAdapter);
            mSearchAssociationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Saves the tapped suggestion text, looked up by position in
                    // mSearchAssociationList.
                    saveHistory(mSearchAssociationList.get(position));
                }
            });
        }
    }

    private void itemClickProcess(String searchStr) {
        saveHistory(searchStr);
    }

    private void showSearchResult(String s) {
        mSearchAssociationList.clear();
        llSearchHostory.setVisibility(View.GONE);
        llSearchAssociation.setVisibility(View.VISIBLE);
        getGoodsList(s);
    }

    private void saveHistory(String searchStr) {
        // A term already in history is neither added again nor moved to the front. When a new term
        // makes the size 31, the last (oldest) entry is removed.
        if (!mHistoryList.contains(searchStr)) {
            mHistoryList.add(0, searchStr);
        }

        if (mHistoryList.size() > 30) {
            mHistoryList.remove(mHistoryList.size() - 1);
        }

        // The list holds at least searchStr here, so the joined string ends in a comma that
        // substring strips. Example: [b, a] gives "b,a," and then "b,a".
        StringBuffer saveStr = new StringBuffer();
        for (int i = 0; i < mHistoryList.size(); i++) {
            saveStr.append(mHistoryList.get(i));
            saveStr.append(",");
        }

        String str = saveStr.toString();
        saveHistoryToSP(str.substring(0, str.length() - 1));

        getData();

        // Clearing the field fires the watcher's blank case. The two visibility calls after it
        // give the same end state: history shown and suggestions hidden.
        editText.setText("");
        llSearchAssociation.setVisibility(View.GONE);
        llSearchHostory.setVisibility(View.VISIBLE);
        startSearchResultActivity(searchStr);
    }

    private void saveHistoryToSP(String saveStr) {
        SharedPreferences.Editor editor = getSharedPreferences("user_data", Context.MODE_PRIVATE).edit();
        editor.putString("search_history", saveStr);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private void startSearch(String searchString) {
        mPublishSubject.onNext(searchString);
    }

    /**
     * On the io scheduler, logs the key, sleeps 100 ms, then emits the key and completes. If the
     * sleep is interrupted while the stream is still live, the error is passed downstream.
     */
    private Observable<String> getSearchObservable(final String key) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //  模拟进行网络请求
                Log.d(TAG, "开始请求，关键词为：" + key);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                Log.d(TAG, "结束请求，关键词为：" + key);
                emitter.onNext(key);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds ten rows by appending 0 to 9 to the key, so "tea" gives tea0 through tea9. The list
     * was cleared just before, so it holds exactly ten.
     */
    private void getGoodsList(String key) {
        for (int i = 0; i < 10; i++) {
            mSearchAssociationList.add(key + i);
        }
        mSearchAssociationAdapter.setNewData(mSearchAssociationList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the search subscription so debounced results are not delivered after the screen is
        // gone.
        mCompositeDisposable.dispose();
    }
}
