/*
 * Shows the message screen from two requests: a summary MessageBean and a paged list of
 * SuperRemindBean reminders, both kept in one MessageMainData that the adapter renders.
 * Pull-to-refresh resets to page 1 and reloads both; load-more asks for the next page and appends
 * it. Edit mode reveals a bottom bar with select-all, delete and mark-read, where the checked
 * state lives on each reminder item and the select-all box is kept in step through allChecked.
 * Leaving the screen sets a result code from the reminders' read status unless the summary still
 * holds order messages.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import animator.ListItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvMessageAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.MessageBean;
import com.valrira.mplearn.bean.MessageMainData;
import com.valrira.mplearn.bean.SuperRemindBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.SwipeMenuRecyclerView;
import com.valrira.mplearn.view.TopBar;

import java.util.List;

import retrofit2.Call;

import app.image.DividerItemDecoration;

public class MessageActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, RvMessageAdapter.OnItemCheckedListener {
    @BindView(R.id.topbar)
    public TopBar topBar;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    public SwipeMenuRecyclerView rvMessage;
    @BindView(R.id.activity_message)
    public RelativeLayout activityMessage;
    @BindView(R.id.cb_all)
    public CheckBox cbAll;
    @BindView(R.id.btn_delete)
    public Button btnDelete;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.btn_readed)
    public Button btnReaded;
    /**
     * True while the bottom edit bar is visible; toggled only by toggleEditMode.
     */
    private Boolean editMode = false;
    /**
     * Page last requested from the reminder list, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Shared with the adapter, which keeps a reference to it, so changes here show up after a
     * notify call.
     */
    private MessageMainData messageData = new MessageMainData();
    private RvMessageAdapter adapter;
    /**
     * Set on load-more only: false once a later page comes back empty.
     */
    private boolean hasMore = false;
    /**
     * Mirror of the select-all box, used to tell programmatic box changes apart from user taps.
     */
    private boolean allChecked = false;
    /**
     * what 1 ends a pull-to-refresh and what 2 ends a load-more; loadRemindPage posts them 500 ms
     * after data arrives, and onDestroy removes them.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    crlRefresh.refreshComplete();
                    dismissLoading();
                    break;
                case 2:
                    // Toasts only when the last load-more came back empty.
                    if (!hasMore) {
                        Toast.makeText(MessageActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    crlRefresh.loadMoreComplete();
                    dismissLoading();
                    break;
            }
        }
    };

    /**
     * Switches the adapter's edit mode and swaps the bottom bar's visibility and the top-right
     * label together.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        adapter.setEditMode(editMode);

        if (editMode == true) {
            layoutBtn.setVisibility(View.VISIBLE);
            topBar.getTv_right().setText("取消编辑");
        } else {
            layoutBtn.setVisibility(View.GONE);
            topBar.getTv_right().setText("编辑");
        }
    }


    @Override
    public void initListeners() {
        // The loading dialog is closed by the page-1 handler message or by an error; the summary
        // request's success does not close it.
        showDialog("正在加载...");
        apiService.getMessageData(4).enqueue(new HttpCallback<BaseResponse<MessageBean>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MessageBean>> call, BaseResponse<MessageBean> response) {
                messageData.setMessageDataBean(response.getData());
                if (messageData != null) {
                    adapter.setData(messageData);
                }
            }
        });

        // The summary request and page 1 run in parallel, and either reply may arrive first.
        loadRemindPage(1);
    }


    @Override
    public void initViews() {
        // The edit action stays hidden until a reminder page arrives with at least one item.
        topBar.getTv_right().setVisibility(View.GONE);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        adapter = new RvMessageAdapter(context, messageData);
        rvMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvMessage.addItemDecoration(new DividerItemDecoration(
                context, LinearLayoutManager.VERTICAL, 1, context.getResources().getColor(R.color.divider_e5)));
        rvMessage.setItemAnimator(new ListItemAnimator());
        adapter.setOnItemCheckedListener(this);
        rvMessage.setAdapter(adapter);
    }

    @Override
    public void setupListeners() {
        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When allChecked already equals the new state the change came from
                // onItemCheckedChanged, so the whole list is not re-checked or cleared.
                if (allChecked == isChecked) {
                    return;
                }
                setAllItemsChecked(isChecked);
                allChecked = isChecked;
            }
        });

        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onItemCheckedChanged(boolean isChecked) {//更新全选框的选中状态
        List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
        if (isChecked) {
            for (SuperRemindBean item : messageList) {
                if (!item.getChecked()) {
                    allChecked = false;
                    break;
                } else {
                    allChecked = true;
                }
            }
            if (allChecked) {
                cbAll.setChecked(true);
            }
        } else {
            if (allChecked) {
                allChecked = false;
                cbAll.setChecked(false);
            }
        }
    }

    /**
     * After the server confirms, checked items are removed locally, walking backwards so removals
     * do not shift items still to be visited. The edit action hides once the list is empty.
     */
    public void deleteMessages(String ids) {
        showDialog("请稍后...");
        apiService.postDeleteMessage(ids).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                // On failure nothing is removed, so the items keep their checked state.
                Toast.makeText(MessageActivity.this, "删除消息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
                SuperRemindBean temp;
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    temp = messageList.get(i);
                    if (temp.getChecked()) {
                        messageList.remove(temp);
                    }
                }

                if (messageList.size() == 0) {
                    topBar.getTv_right().setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }

    /**
     * Joins the checked items' ids with commas, e.g. checked ids 7 and 9 give "7,9"; with nothing
     * checked it returns the empty string that onClick tests for.
     */
    public String getCheckedIds() {
        String ids = "";
        List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
        for (SuperRemindBean item : messageList) {
            if (item.getChecked()) {
                if (ids == "") {
                    ids = item.getId();
                } else {
                    ids = ids + "," + item.getId();
                }

            }
        }
        return ids;
    }


    @Override
    public void onLoadMore() {
        // Load-more moves to the next page. A null response or a failed request rolls the index
        // back so the same page is fetched again.
        pageIndex++;
        loadRemindPage(pageIndex);
    }

    /**
     * On success each checked item gets status "1" and is unchecked, and the select-all box is
     * reset; onBackPressed treats status "0" as unread.
     */
    public void markMessagesReaded(String ids) {
        showDialog("请稍后...");
        apiService.postMarkMessageReaded(ids).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                Toast.makeText(MessageActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
                SuperRemindBean temp;
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    temp = messageList.get(i);
                    if (temp.getChecked()) {
                        temp.setStatus("1");
                        temp.setChecked(false);
                    }
                }
                allChecked = false;
                cbAll.setChecked(false);
                adapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }

    /**
     * Sets every item to the same state and redraws the whole list.
     */
    public void setAllItemsChecked(Boolean isChecked) {
        List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
        for (SuperRemindBean item : messageList) {
            item.setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A non-cancelled result refreshes the first adapter row only.
            case 4210:
                if (resultCode != RESULT_CANCELED) {
                    adapter.notifyItemChanged(0, false);
                }
                break;
            // A non-cancelled result refreshes the second row and drops the summary's order
            // messages, so onBackPressed no longer exits early.
            case 4220:
                if (resultCode != RESULT_CANCELED) {
                    adapter.notifyItemChanged(1, false);
                    MessageBean messageDataBean = messageData.getMessageDataBean();
                    if (messageDataBean != null) {
                        messageDataBean.setOrder_message(null);
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a press outside edit mode closes the screen.
        if (editMode) {
            toggleEditMode();
        } else {
            // With order messages still in the summary the screen closes without setting a result.
            if (messageData.getMessageDataBean() != null && messageData.getMessageDataBean().getOrder_message() != null && messageData.getMessageDataBean().getOrder_message().size() != 0) {
                super.onBackPressed();
                return;
            } else {
                List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
                boolean allRead = true;
                if (messageList != null) {
                    for (SuperRemindBean item : messageList) {
                        if (item.getStatus().equals("0")) {
                            allRead = false;
                            break;
                        }
                    }
                }
                int result;
                // 1 means no reminder has status "0"; a null list also counts as all read. 0 is
                // the same value as RESULT_CANCELED.
                if (allRead) {
                    result = 1;
                } else {
                    result = 0;
                }

                setResult(result);
            }

            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_readed, R.id.btn_delete, R.id.layout_btn, R.id.cb_all})
    public void onClick(View view) {
        String ids;
        switch (view.getId()) {
            case R.id.btn_delete:
                // Edit mode ends right after the request is sent, before the server replies.
                ids = getCheckedIds();
                if (TextUtils.isEmpty(ids)) {
                    Toast.makeText(this, "还未选择删除内容", Toast.LENGTH_SHORT).show();
                } else {
                    deleteMessages(ids);
                    toggleEditMode();
                }
                break;
            case R.id.btn_readed:
                ids = getCheckedIds();
                if (TextUtils.isEmpty(ids)) {
                    Toast.makeText(this, "还未选择已读信息", Toast.LENGTH_SHORT).show();
                } else {
                    markMessagesReaded(ids);
                    toggleEditMode();
                }
                break;
        }
    }

    /**
     * Page 1 replaces the list and schedules handler message 1; later pages append and schedule
     * message 2. A null later page undoes the increment so the same page is requested next time.
     */
    private void loadRemindPage(final int page) {
        apiService.getSuperRemindListData(4, page).enqueue(new HttpCallback<BaseResponse<List<SuperRemindBean>>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load-more undoes the page increment, so the next load asks for it again.
                if (page > 1) {
                    // Page 1 is never decremented, so pageIndex stays at 1 or more.
                    pageIndex--;
                }
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                dismissLoading();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<SuperRemindBean>>> call, BaseResponse<List<SuperRemindBean>> response) {
                List<SuperRemindBean> superRemindListBeans = response.getData();
                List<SuperRemindBean> dataItems;
                if (page == 1) {
                    messageData.setSuperRemindBean(superRemindListBeans);
                    refreshHandler.sendEmptyMessageDelayed(1, 500);
                } else {
                    dataItems = messageData.getSuperRemindBean();
                    if (superRemindListBeans != null) {
                        // Example: page 3 returns zero items, so hasMore becomes false, nothing is
                        // appended and message 2 shows the no-more-data toast.
                        hasMore = superRemindListBeans.size() == 0 ? false : true;
                    } else {
                        pageIndex--;
                    }

                    // Appending changes the same list object the adapter already shows; setting it
                    // back keeps messageData pointing at it.
                    if (hasMore && superRemindListBeans != null && superRemindListBeans.size() != 0) {
                        dataItems.addAll(superRemindListBeans);
                        messageData.setSuperRemindBean(dataItems);
                    }
                    refreshHandler.sendEmptyMessageDelayed(2, 500);
                }
                if (messageData != null) {
                    adapter.setData(messageData);
                    List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
                    // The edit action is shown for a non-empty list but is not hidden here when
                    // the list is empty.
                    if (messageList != null && messageList.size() != 0) {
                        topBar.getTv_right().setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed messages are dropped so they don't touch views after the screen is
        // destroyed.
        refreshHandler.removeMessages(1);
        refreshHandler.removeMessages(2);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reload replace the list instead of appending to it.
        pageIndex = 1;
        initListeners();
    }
}
