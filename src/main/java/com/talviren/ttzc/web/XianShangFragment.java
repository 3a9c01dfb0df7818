/*
 * Tab that fetches a list of items from the network once per fragment instance and shows them in a
 * two-column grid. Each cell opens a detail activity with the item's id, tag and image URL. The
 * layout is cached in rootView like the other tabs, so the request is made only on the first
 * onCreateView. The adapter and list are created when the response arrives.
 */
package com.talviren.ttzc.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.XianShangAdapter;
import com.talviren.ttzc.api.ApiClient;
import com.talviren.ttzc.api.ProgressDialogHelper;
import com.talviren.ttzc.api.ResponseObserver;
import com.talviren.ttzc.api.RxHelper;
import com.talviren.ttzc.bean.ResponeXianShang;
import com.talviren.ttzc.one.XiangQingActivity;

import java.util.List;

public class XianShangFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private List<ResponeXianShang.DataBean> dataList;
    /**
     * Null until the first successful response; replaced by a new adapter on each one.
     */
    private XianShangAdapter adapter;
    private View emptyView;


    Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loadData runs only inside this guard, so switching back to the tab returns the already
        // filled grid without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_jinhuafourth, container, false);
            recyclerView = ((RecyclerView) rootView.findViewById(R.id.recy_xianshang));

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Built without a parent so it can be handed to the adapter as its empty view once
            // data arrives.
            emptyView = getLayoutInflater().inflate(R.layout.default_no_data, null, false);
            loadData();
        }
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Subscribes the request through RxHelper with an observer that gets a progress dialog built
     * for this activity; onData receives the parsed response and onError any failure.
     */
    public void loadData() {
        RxHelper.subscribe(
                ApiClient.getService().getXianShang(),
                new ResponseObserver<ResponeXianShang>(getActivity(), ProgressDialogHelper.create(getActivity())) {
                    @Override
                    protected void onData(ResponeXianShang responeXianShang) {
                        Log.e("--------------", "-------ResponeShaiChe-----" + responeXianShang);
                        // A null response leaves the grid without an adapter.
                        if (responeXianShang != null) {
                            dataList = responeXianShang.getData();
                            adapter = new XianShangAdapter(R.layout.adapter_tupian, dataList);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                                    // position indexes the data list of the adapter held in the
                                    // field, the same one this listener is set on; the receiving
                                    // activity must read the keys id, title and img.
                                    intent.putExtra("id", XianShangFragment.this.adapter.getData().get(position).getId());
                                    intent.putExtra("title", XianShangFragment.this.adapter.getData().get(position).getTag());
                                    intent.putExtra("img", XianShangFragment.this.adapter.getData().get(position).getUrl());
                                    startActivity(intent);
                                }
                            });
                            // BaseQuickAdapter shows this view in place of items when the data
                            // list is empty.
                            adapter.setEmptyView(emptyView);
                            emptyView.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "服务器走丢了，请稍等一下,正在加紧修复中!", Toast.LENGTH_SHORT).show();
                        super.onError(e);

                    }
                }
        );
    }


}
