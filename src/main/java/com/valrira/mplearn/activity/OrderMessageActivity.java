/*
 * Lists order messages fetched page by page through apiService: pull to refresh replaces the list
 * and load-more appends to it. In edit mode, checked messages can be deleted or marked read. The
 * messages list is shared with RvOrderMessageAdapter, and item checks live on the message objects.
 * getCheckedIds collects those checks, and the delete and mark-read responses change the same list
 * before the adapter is told. Leaving the screen sets result 1 when no loaded message has status
 * "0", and 0 otherwise.
 */
package com.valrira.mplearn.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import animator.ListItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvOrderMessageAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.MessageBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.SwipeMenuRecyclerView;
import com.valrira.mplearn.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderMessageActivity extends BaseActivity implements RvOrderMessageAdapter.OrderMessageSelectListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.btn_delete)
    public Button btnDelete;
    @BindView(R.id.center)
    public View center;
    @BindView(R.id.btn_readed)
    public Button btnReaded;
    @BindView(R.id.iv_no_data)
    public ImageView ivNoData;
    @BindView(R.id.rl_no_data)
    public RelativeLayout rlNoData;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;
    @BindView(R.id.can_content_view)
    public SwipeMenuRecyclerView menuRecyclerViewMessage;
    @BindView(R.id.cb_all)
    public CheckBox cbAll;

    /**
     * The adapter is given this same list, so changes made here need setData or a notify call
     * before they show.
     */
    private List<MessageBean.OrderMessageBean> messages = new ArrayList<>();
    private RvOrderMessageAdapter messageAdapter;
    /**
     * True while the checkboxes and the delete/mark-read bar are shown. Only toggleEditMode flips
     * it.
     */
    private boolean editing;
    /**
     * onRefresh resets this to 1. loadMessages compares its own copy of the requested page with 1
     * to decide between replacing the list and appending to it.
     */
    private int pageNumber = 1;//默认加载的页数
    /**
     * Indices into messages of the checked items. Each getCheckedIds call rebuilds it, and the
     * result is handed to markMessagesRead.
     */
    private ArrayList<Integer> checkedPositions = new ArrayList<>();
    private boolean allSelected = false;//是否全选

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_message;
    }

    @Override
    public void initData() {
        // loadMessages dismisses this dialog on success, on an empty result and on error.
        showDialog("正在加载...");
        loadMessages(pageNumber);
    }

    @Override
    public void setListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onItemCheckChanged updates allSelected before calling cbAll.setChecked, so this
                // test fails for those changes made from code. For example, unchecking one item of
                // a fully checked list sets allSelected to false, then setChecked(false) arrives
                // here with isChecked false and leaves the other items checked.
                if (allSelected != isChecked) {
                    setAllItemsChecked(isChecked);
                    allSelected = isChecked;
                }
            }
        });
    }


    @Override
    public void initView() {
        //刷新\加载监听
        topbar.getTv_right().setVisibility(View.GONE);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        messageAdapter = new RvOrderMessageAdapter(this, messages);
        messageAdapter.setOnItemCheckListener(this);
        menuRecyclerViewMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        menuRecyclerViewMessage.setItemAnimator(new ListItemAnimator());
        menuRecyclerViewMessage.setAdapter(messageAdapter);
    }

    /**
     * 获取选中的信息id
     */
    public String getCheckedIds() {
        // Builds the comma-joined ids and, as a side effect, replaces checkedPositions with the
        // matching indices. For example, checked messages at indices 0 and 2 with ids 7 and 9 give
        // "7,9" and [0, 2].
        checkedPositions = new ArrayList<>();
        String checkedIds = "";
        for (int i = 0; i < messages.size(); i++) {
            MessageBean.OrderMessageBean message = messages.get(i);
            if (message.isChecked()) {
                checkedPositions.add(i);
                if (checkedIds == "") {
                    checkedIds = message.getId();
                } else {
                    checkedIds = checkedIds + "," + message.getId();
                }
            }
        }
        return checkedIds;
    }

    /**
     * 删除信息
     *
     * @param ids 信息id
     */
    public void deleteMessages(String ids) {
        if (ids.equals("")) {
            Toast.makeText(this, "没有选择任何订单", Toast.LENGTH_SHORT).show();
        } else {
            showDialog("请稍后...");
            apiService.postDeleteMessage(ids).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    // Walks backwards, so removing an item does not shift the indices still to be
                    // visited. It removes whatever is checked when the response arrives.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        MessageBean.OrderMessageBean msg = messages.get(i);
                        if (msg.isChecked()) {
                            messages.remove(msg);
                        }
                    }
                    // With no messages left there is nothing to edit, so the edit button is
                    // hidden.
                    if (messages.size() == 0) {
                        topbar.getTv_right().setVisibility(View.GONE);
                    }
                    messageAdapter.setData(messages);
                    dismissLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    Toast.makeText(context, "删除消息失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick({R.id.btn_delete, R.id.btn_readed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // Edit mode is left as soon as the request is sent or the no-selection toast
                // shows, without waiting for the response.
                deleteMessages(getCheckedIds());
                toggleEditMode();
                break;
            case R.id.btn_readed:
                // Java evaluates arguments left to right, so getCheckedIds has already rebuilt
                // checkedPositions by the time the field is read as the second argument.
                markMessagesRead(getCheckedIds(), checkedPositions);//标记已读
                toggleEditMode();
                break;
        }
    }

    private void toggleEditMode() {
        editing = !editing;
        messageAdapter.setEditMode(editing);
        if (editing) {
            layoutBtn.setVisibility(View.VISIBLE);
            topbar.getTv_right().setText("取消编辑");
        } else {
            layoutBtn.setVisibility(View.GONE);
            topbar.getTv_right().setText("编辑");

        }
    }

    private void setAllItemsChecked(boolean isChecked) {
        for (MessageBean.OrderMessageBean messageBean : messages) {
            messageBean.setChecked(isChecked);
        }
        messageAdapter.notifyDataSetChanged();
    }

    private void loadMessages(final int pageNumber) {
        // The pageNumber parameter shadows the field. The callbacks test the requested value and
        // reach the field through OrderMessageActivity.this.
        apiService.getOrderMessagesData(pageNumber).enqueue(new HttpCallback<BaseResponse<List<MessageBean.OrderMessageBean>>>() {

            @Override
            public void onSuccess(Call<BaseResponse<List<MessageBean.OrderMessageBean>>> call, BaseResponse<List<MessageBean.OrderMessageBean>> response) {
                List<MessageBean.OrderMessageBean> messagesList = response.getData();
                // Page 1 replaces the list. A null or empty first page instead shows the no-data
                // view and hides the edit button.
                if (pageNumber == 1) {
                    if (messagesList == null || messagesList.size() == 0) {
                        dismissLoading();
                        topbar.getTv_right().setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        messages.clear();
                        messages.addAll(messagesList);
                        messageAdapter.setData(messages);
                        topbar.getTv_right().setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                    }
                    crlRefresh.refreshComplete();
                    dismissLoading();
                } else {
                    // A null later page undoes the increment made by onLoadMore. An empty one
                    // shows a no-more-data toast and keeps the advanced page number.
                    if (messagesList == null) {
                        OrderMessageActivity.this.pageNumber--;
                    } else if (messagesList.size() == 0) {
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        messages.addAll(messagesList);
                        messageAdapter.notifyDataSetChanged();
                    }
                    crlRefresh.loadMoreComplete();
                    dismissLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed later page keeps the list and undoes the load-more increment.
                if (pageNumber == 1) {
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    OrderMessageActivity.this.pageNumber--;
                }
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                dismissLoading();
            }
        });
    }

    /**
     * 将选中的信息都标记为已读
     *
     * @param ids       消息id
     * @param positions 消息位置集合
     */
    public void markMessagesRead(String ids, final List<Integer> positions) {
        if (ids.equals("")) {
            Toast.makeText(this, "没有选择任何订单", Toast.LENGTH_SHORT).show();
        } else {
            showDialog("请稍后...");
            apiService.postMarkMessageReaded(ids).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                    // positions are the indices getCheckedIds found when the button was pressed.
                    // Each one gets status "1", which onBackPressed no longer counts as unread,
                    // and its row is refreshed with payload 0.
                    for (int position : positions) {
                        messages.get(position).setStatus("1");
                        messageAdapter.notifyItemChanged(position, 0);
                    }
                    dismissLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    Toast.makeText(context, "标记已读失败", Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 选择或全选条目
     *
     * @param isSelected 条目是否被选中
     */
    @Override
    public void onItemCheckChanged(boolean isSelected) {
        if (isSelected) {//选中一项条目
            // Sets allSelected to true for each checked message and stops with false at the first
            // unchecked one. With an empty list, allSelected keeps its old value.
            for (MessageBean.OrderMessageBean messageBean : messages) {
                if (!messageBean.isChecked()) {
                    allSelected = false;
                    break;
                } else {
                    allSelected = true;
                }
            }
            if (allSelected) {
                cbAll.setChecked(true);
            }
        } else {
            if (allSelected) {//当前状态为全选,取消一项条目
                allSelected = false;
                cbAll.setChecked(false);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 makes loadMessages replace the list instead of appending.
        pageNumber = 1;
        loadMessages(pageNumber);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. A null result or a failed request moves it back.
        pageNumber++;
        loadMessages(pageNumber);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode and keeps the screen open.
        if (editing) {
            toggleEditMode();
            return;
        }
        // Any message with status "0" makes the result 0. An empty or fully read list gives 1.
        boolean allRead = true;
        for (MessageBean.OrderMessageBean message : messages) {
            if (message.getStatus().equals("0")) {//有未读消息
                allRead = false;
                break;
            }
        }
        setResult(allRead ? 1 : 0);
        super.onBackPressed();
    }
}
