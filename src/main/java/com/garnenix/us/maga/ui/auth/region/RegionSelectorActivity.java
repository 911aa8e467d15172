/*
 * Lets the user pick a region from a searchable indexed list and returns the region's dialling
 * code to the caller. onCreate wires the views, sets the index adapter and its header, and hides
 * the search fragment. It then loads entries from a string array on an IO thread and hands them to
 * the adapter on the UI thread. Once the adapter reports its data loaded, the same list goes to
 * the search fragment and the progress overlay is hidden. While the activity is resumed, it shows
 * the search fragment for a non-blank query and hides it otherwise. Choosing an entry finishes
 * with RESULT_OK and a "RegionCode" extra; the back icon finishes with RESULT_CANCELED, and system
 * back first closes an open search.
 */
package com.garnenix.us.maga.ui.auth.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.app.BaseMagaActivity;
import com.garnenix.us.maga.ui.auth.region.widget.HeaderCallbacks;
import com.garnenix.us.maga.ui.auth.region.widget.IndexCallbacks;
import com.garnenix.us.maga.ui.auth.region.widget.IndexLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import unnamed.HeaderAdapter;
import unnamed.IndexEntry;
import unnamed.RegionAdapter;
import unnamed.RegionItem;

public class RegionSelectorActivity extends BaseMagaActivity implements TextWatcher {
    public EditText mSearchView;
    public FrameLayout mProgressBar;
    public IndexLayout mIndexLayout;
    public TextView title;

    /**
     * Assigned in onCreate from the layout and used by afterTextChanged, onBackPressed and the
     * load callback, so none of those may run before onCreate sets it.
     */
    private RegionSearchFragment mSearchFragment;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs on every edit while the activity is resumed. A query of only spaces counts as empty and
     * hides the search fragment, yet the raw text, spaces included, is still passed to
     * bindQueryText. The isHidden checks avoid committing a transaction when the visibility
     * already matches.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        if (query.trim().length() > 0) {
            if (mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
            }
        } else {
            if (!mSearchFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            }
        }
        mSearchFragment.bindQueryText(query);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The watcher is attached only between onResume and onPause, so text set while paused does
        // not show or hide the search fragment.
        mSearchView.removeTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSearchView.addTextChangedListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_select);
        mSearchView = findViewById(R.id.et_search);
        mProgressBar = findViewById(R.id.flayout_progress);
        mIndexLayout = findViewById(R.id.ilayout);
        title =  findViewById(R.id.title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        title.setText(getString(R.string.tv_country));

        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mIndexLayout.setLayoutManager(mgr);
        mIndexLayout.setCompareMode(2);
        final RegionAdapter adapter = new RegionAdapter(this);
        mIndexLayout.setAdapter(adapter);
        // The header shares the region adapter and receives the empty list built by initHotData.
        HeaderAdapter<RegionItem> headerAdapter = new HeaderAdapter<>(adapter, null, null, initHotData());
        mIndexLayout.setHeaderCallbacks(headerAdapter);
        headerAdapter.setHeaderClickListener(new HeaderCallbacks.HeaderClickListener<RegionItem>() {
            @Override
            public void onHeaderClick(View headerView, int groupPosition, RegionItem item) {
            }
        });

        mIndexLayout.refresh();

        adapter.setItemClickListener(new IndexCallbacks.ItemClickListener<RegionItem>() {
            @Override
            public void onItemClick(View itemView, int groupPosition, int position, RegionItem item) {
                if (item == null || TextUtils.isEmpty(item.name)) {
                    return;
                }

                String name = item.name;
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // The dialling code starts at the '+' in the entry text
                int loc = name.indexOf("+");
                // indexOf gives -1 when there is no '+' and 0 when '+' is the first character;
                // both cases are ignored and the activity stays open. For "Foo +123", loc is 4 and
                // the extra is "+123".
                if (loc > 0) {
                    Intent data = new Intent();
                    data.putExtra("RegionCode", name.substring(loc));
                    setResult(RESULT_OK, data);
                    finish();
                    overridePendingTransition(R.anim.slide_enter_bottom_top, R.anim.slide_exit_bottom_top);
                }
            }
        });


        // The fragment comes from the layout rather than a transaction, and it is hidden at once
        // so the indexed list shows until the user types.
        mSearchFragment = (RegionSearchFragment) getSupportFragmentManager().findFragmentById(R.id.ffrag_search);
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        // Observable.just emits once; subscribeOn moves the map, and so initData, onto an IO
        // thread, and onNext is delivered on that thread too.
        Observable.just(true)
                .map(new Func1<Boolean, List<RegionItem>>() {
                    @Override
                    public List<RegionItem> call(Boolean aBoolean) {
                        return initData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<RegionItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<RegionItem> list) {
                        // Skips the UI work when the activity is already finishing, since the load
                        // can complete after the user leaves.
                        if (isFinishing()) {
                            return;
                        }
                        // onNext arrives on the IO thread, so the adapter update is posted to the
                        // UI thread.
                        runOnUiThread(()->loadAdapter(adapter, list));
                    }

                    private void loadAdapter(RegionAdapter adapter, List<RegionItem> list) {
                        adapter.loadData(list, new IndexCallbacks.DataCallback<RegionItem>() {
                            @Override
                            public void onDataLoaded(List<IndexEntry<RegionItem>> data) {
                                // The search fragment gets the unindexed list only after the
                                // adapter has built its index, and the overlay is hidden at that
                                // same point.
                                mSearchFragment.bindData(list);
                                mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }


    /**
     * Reads the string array on the calling thread. Each entry keeps the text after its first
     * space, so "AB Foo +123" becomes "Foo +123". With no space, indexOf gives -1, so +1 is 0 and
     * the whole entry is kept.
     */
    @WorkerThread
    private List<RegionItem> initData() {
        List<RegionItem> items = new ArrayList<>();
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.country_region_code));
        RegionItem item;
        for (String name : names) {
            item = new RegionItem();
            // Keep the text after the first space of each entry
            item.name = name.substring(name.indexOf(" ") + 1);
            items.add(item);
        }
        return items;
    }

    private List<RegionItem> initHotData() {
        List<RegionItem> items = new ArrayList<>();
        return items;
    }

    /**
     * Used by the back icon; it cancels with the same slide animation used when a region is
     * chosen.
     */
    public void back() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_enter_bottom_top, R.anim.slide_exit_bottom_top);
    }

    /**
     * A visible search fragment is hidden first and consumes the press; only a press made while it
     * is hidden leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (!mSearchFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter_bottom_top, R.anim.slide_exit_bottom_top);
    }
}
