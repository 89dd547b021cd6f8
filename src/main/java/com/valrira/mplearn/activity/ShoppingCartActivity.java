/*
 * Loads the user's cart from the server, lists it, totals its prices and reports its size to the
 * caller through the activity result. Every change goes back through loadCart. Removing an item
 * deletes it on the server and then reloads, and returning to the screen reloads too. The list,
 * total, empty hint and result therefore follow the latest server list. Settling sends all listed
 * course ids and package ids as one order and opens its confirmation with the new order's id.
 */
package com.valrira.mplearn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ShopCarDelData;
import com.valrira.mplearn.bean.ShopCarItemBean;
import com.valrira.mplearn.bean.SubmitOrderBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import n4.BaseAdapter;
import retrofit2.Call;

/**
 * The user's cart: its courses and packages, each removable, and check-out of all of them into
 * one order (ConfirmOrderActivity). The caller gets result 1 with the cart's count ("shopCarNum").
 */
public class ShoppingCartActivity extends BaseActivity {
    private RecyclerView rvShopCart;
    private TextView tvEmpty;
    private TextView tvTotal;
    private TextView tvSettle;
    /**
     * Holds the items currently shown; submitOrder takes the ids to order from here, not from the
     * server.
     */
    private CartAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initViews() {
        rvShopCart = findViewById(R.id.rv_shop_cart);
        tvEmpty = findViewById(R.id.tv_empty);
        tvTotal = findViewById(R.id.tv_total);
        tvSettle = findViewById(R.id.tv_settle);
        adapter = new CartAdapter(this);
        rvShopCart.setLayoutManager(new LinearLayoutManager(this));
        rvShopCart.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        tvSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    public void initListeners() {
        // First load of the cart once the screen is set up.
        loadCart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Items bought through the order leave the cart.
        loadCart();
    }

    private void loadCart() {
        // The loading dialog is dismissed in both the success and the error callback.
        showDialog("正在加载中...");
        apiService.getShopCarList().enqueue(new HttpCallback<BaseResponse<List<ShopCarItemBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<ShopCarItemBean>>> call, BaseResponse<List<ShopCarItemBean>> response) {
                dismissLoading();
                showCart(response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Recomputes everything from the new list. For prices 30 and 50 the total reads "合计：80 学币" and
     * the result carries shopCarNum 2.
     */
    private void showCart(List<ShopCarItemBean> items) {
        adapter.setData(items);
        int total = 0;
        for (ShopCarItemBean item : adapter.getData()) {
            total += item.getPrice();
        }
        tvTotal.setText("合计：" + total + " 学币");
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        Intent result = new Intent();
        result.putExtra("shopCarNum", adapter.getItemCount());
        // Set on every load, so the caller sees the count of the last list shown, including 0
        // after the last item is removed.
        setResult(1, result);
    }

    private void removeItem(ShopCarItemBean item) {
        // Type 0 items are sent as a course and type 1 items as a package; the id not used stays
        // null.
        String courseId = item.getType() == 0 ? item.getId() : null;
        String packageId = item.getType() == 1 ? item.getId() : null;
        apiService.postDelShopCar(courseId, packageId).enqueue(new HttpCallback<BaseResponse<ShopCarDelData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarDelData>> call, BaseResponse<ShopCarDelData> response) {
                // Reloads instead of dropping the row locally, so showCart recomputes the total
                // and the reported count.
                loadCart();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitOrder() {
        // An empty cart is stopped here, before any request is sent.
        if (adapter.getItemCount() == 0) {
            Toast.makeText(context, "购物车是空的", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> courseIds = new ArrayList<>();
        List<String> packageIds = new ArrayList<>();
        // Splits the items by type: 1 goes to packages and any other type to courses. Items course
        // A, package P and course B give courseIds "A,B" and packageIds "P"; an empty list joins
        // to "".
        for (ShopCarItemBean item : adapter.getData()) {
            (item.getType() == 1 ? packageIds : courseIds).add(item.getId());
        }
        apiService.postSubmitOrder(TextUtils.join(",", courseIds), TextUtils.join(",", packageIds), "")
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        Intent intent = new Intent(context, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // The order id travels as the string extra "id". The cart is not cleared
                        // here; onRestart reloads it when the user comes back.
                        bundle.putString("id", String.valueOf(response.getData().getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class CartAdapter extends BaseAdapter<ShopCarItemBean, RecyclerView.ViewHolder> {
        CartAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. Views
            // are looked up on each bind rather than cached in the holder.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_shop_cart, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ShopCarItemBean item = dataList.get(position);
            View view = holder.itemView;
            imageLoader.loadImage(item.getImg(), (ImageView) view.findViewById(R.id.iv_cover));
            ((TextView) view.findViewById(R.id.tv_title)).setText((item.getType() == 1 ? "[套餐] " : "") + item.getTitle());
            ((TextView) view.findViewById(R.id.tv_price)).setText(item.getPrice() + " 学币");
            // The listener is replaced on every bind and captures this position's item, so a
            // recycled row deletes the item it now shows.
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(item);
                }
            });
        }
    }
}
