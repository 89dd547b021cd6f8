/*
 * Shows the package list under a header image that opens the customized-package screen.
 * getInstance hands out one shared fragment until that fragment is destroyed. initView builds the
 * adapter and the header, and initListeners needs it to have run first, since customizedImage is
 * created there. loadData swaps the server's list into the adapter.
 */
package com.valrira.mplearn.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.activity.CustomizedPackageActivity;
import com.valrira.mplearn.adapter.RvPackagelistAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PagckageBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import retrofit2.Call;

import app.image.DensityUtil;
import app.image.DividerItemDecoration;

public class PackageListFragment extends BaseFragment {
    /**
     * Starts empty so the adapter built in initView has a list; loadData replaces it with the
     * response data.
     */
    public  List<PagckageBean> packageList=new ArrayList<>();
    @BindView(R.id.rv_package_list)
    public RecyclerView rvPackageList;
    /**
     * Lives in the header view that initView inflates, not in the fragment's own layout, so it is
     * looked up with findViewById rather than bound by Butter Knife.
     */
    private ImageView customizedImage;
    private RvPackagelistAdapter packageAdapter;
    /**
     * A single shared instance. getInstance returns the same fragment on every call until it is
     * destroyed.
     */
    private static PackageListFragment instance;


    public static PackageListFragment getInstance() {
        if (instance==null){
            instance=new PackageListFragment();
        }
        return instance;
    }

    @Override
    public void initListeners() {
        customizedImage.setOnClickListener(v -> {
            Intent intent=new Intent(context, CustomizedPackageActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_package_list,null);
    }

    @Override
    public void loadData() {
        showLoadingDialog("正在加载中...");
        apiService.getPackageListData().enqueue(new HttpCallback<BaseResponse<List<PagckageBean>>>() {
            @Override
            public void onError(int errCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<PagckageBean>>> call, BaseResponse<List<PagckageBean>> response) {
                packageList=response.getData();
                packageAdapter.setData(packageList);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initView(View view) {
        packageAdapter=new RvPackagelistAdapter(context,packageList);
        View flgView=LayoutInflater.from(context).inflate(R.layout.customized_package_flg_layout,null);
        customizedImage= (ImageView) flgView.findViewById(R.id.iv_customized_package);
        // The header is added to the adapter rather than to the fragment layout, so it scrolls
        // with the list.
        packageAdapter.addHeaderView(flgView);
        rvPackageList.setAdapter(packageAdapter);
        rvPackageList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // Adds 0.5dp dividers in a fixed grey between rows.
        rvPackageList.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.VERTICAL, DensityUtil.dp2px(context,0.5f),Color.parseColor("#E5E5E5"),true));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it points to this fragment, so the next
        // getInstance call creates a new one and another instance is never wiped.
        if (instance == this) instance = null;
    }
}
