/*
 * Course search screen that switches among three views: the unsearched panel with history and hot
 * words, a suggestion list while typing, and a result panel of matching chapters and videos.
 * History is an in-memory list mirrored to one newline-joined preference, newest first and capped
 * at HISTORY_SIZE. Hot words are refreshed from every getSearchData reply. Typing only filters
 * local lists, while a search by button, keyboard action or tapped word records the keyword and
 * asks the server. Tapping a chapter or video opens VideoDetailActivity with its ids.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.RvPopAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.SearchBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.MyGridView;
import com.valrira.mplearn.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.OnItemClickListener;
import retrofit2.Call;
import w4.PreferenceUtil;

/**
 * Course search: a keyword finds courses and videos; the keywords searched are kept as history
 * (clearable), hot keywords come from the server, and while typing the matching history and hot
 * words are suggested. An empty keyword is refused.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Preference key holding the whole history as one string, with entries separated by "\n".
     */
    static final String HISTORY_KEY = "SEARCH_HISTORY";
    /**
     * Most entries kept; older ones drop off the end.
     */
    static final int HISTORY_SIZE = 10;

    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.view_search)
    public View viewSearch;
    @BindView(R.id.edit_course)
    public EditText editCourse;
    @BindView(R.id.image_clear)
    public ImageView imageClear;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.icon_delete)
    public IconTextView iconDelete;
    @BindView(R.id.grid_search_history)
    public MyListView gridSearchHistory;
    @BindView(R.id.layout_history)
    public LinearLayout layoutHistory;
    @BindView(R.id.grid_search_hot)
    public MyGridView gridSearchHot;
    @BindView(R.id.layout_unsearch)
    public LinearLayout layoutUnsearch;
    @BindView(R.id.layout_chapter)
    public RelativeLayout layoutChapter;
    @BindView(R.id.listview_chapter)
    public MyListView listviewChapter;
    @BindView(R.id.layout_video)
    public RelativeLayout layoutVideo;
    @BindView(R.id.listview_video)
    public MyListView listviewVideo;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.icon_course)
    public IconTextView iconCourse;
    @BindView(R.id.rv_hot_search)
    public RecyclerView rvHotSearch;
    @BindView(R.id.rv_suggest)
    public RecyclerView rvSuggest;
    @BindView(R.id.layout_blank)
    public RelativeLayout layoutBlank;
    @BindView(R.id.RelativeLayout1)
    public RelativeLayout layoutRoot;

    /**
     * Backs historyAdapter directly, so any change shows once notifyDataSetChanged is called.
     */
    private final List<String> history = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();
    /**
     * Refilled on each text change and handed to suggestAdapter; suggestion taps read words back
     * from it by position.
     */
    private final List<String> suggestions = new ArrayList<>();
    /**
     * chapters and videos keep the beans of the last results so a row click can read ids by
     * position. They must stay in the same order as the titles given to the result list adapters.
     */
    private final List<SearchBean.ChapterBean> chapters = new ArrayList<>();
    private final List<SearchBean.VideoBean> videos = new ArrayList<>();
    private ArrayAdapter<String> historyAdapter;
    private ArrayAdapter<String> hotAdapter;
    private RvPopAdapter suggestAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        String saved = PreferenceUtil.getString(this, HISTORY_KEY);
        // A stored value that is empty or equal to "0" is treated as no history.
        if (!TextUtils.isEmpty(saved) && !saved.equals("0")) {
            // Splitting on "\n" reverses the join in search, so "b\na" becomes [b, a], newest
            // first.
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history);
        gridSearchHistory.setAdapter(historyAdapter);
        hotAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, hotWords);
        gridSearchHot.setAdapter(hotAdapter);
        suggestAdapter = new RvPopAdapter(this, suggestions, -1);
        rvSuggest.setLayoutManager(new LinearLayoutManager(this));
        rvSuggest.setAdapter(suggestAdapter);
        // The screen starts on the unsearched panel until a search or typing changes it.
        showUnsearched();
    }

    @Override
    public void setListeners() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tv_back runs a search with the current text; leaving the screen is
                // itvBack.
                search(editCourse.getText().toString());
            }
        });
        editCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(editCourse.getText().toString());
                    return true;
                }
                return false;
            }
        });
        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty text, which brings back the
                // unsearched panel.
                editCourse.setText("");
            }
        });
        editCourse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of only spaces counts as empty and shows the
                // unsearched panel.
                suggest(s.toString().trim());
            }
        });
        iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.clear();
                // Saved as an empty string, which initViews reads back as no history.
                PreferenceUtil.putString(context, HISTORY_KEY, "");
                historyAdapter.notifyDataSetChanged();
                layoutHistory.setVisibility(View.GONE);
            }
        });
        // One listener serves both word lists; getItemAtPosition returns the word from whichever
        // adapter was tapped.
        AdapterView.OnItemClickListener wordClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchWord((String) parent.getItemAtPosition(position));
            }
        };
        gridSearchHistory.setOnItemClickListener(wordClick);
        gridSearchHot.setOnItemClickListener(wordClick);
        rvSuggest.addOnItemTouchListener(new OnItemClickListener(rvSuggest) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The word is taken from suggestions at the adapter position, which relies on
                // suggestAdapter showing that same list.
                searchWord(suggestions.get(holder.getAdapterPosition()));
            }
        });
        listviewChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // Chapter rows pass only cid to the detail screen; video rows pass both cid and
                // vid.
                intent.putExtra("cid", chapters.get(position).getId());
                startActivity(intent);
            }
        });
        listviewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("cid", videos.get(position).getCid());
                intent.putExtra("vid", videos.get(position).getVid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListeners() {
        // An empty keyword finds nothing and brings the hot words.
        load("");
    }

    private void searchWord(String word) {
        // Setting the text fires suggest before the search starts. The cursor is moved to the end
        // so further typing appends.
        editCourse.setText(word);
        editCourse.setSelection(word.length());
        search(word);
    }

    private void search(String input) {
        String keyword = input.trim();
        if (keyword.isEmpty()) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing first and then inserting at the front moves a repeated keyword up instead of
        // duplicating it: [a, b, c] with "c" becomes [c, a, b].
        history.remove(keyword);
        history.add(0, keyword);
        // With 10 entries and a new keyword, the oldest entry, now eleventh, is dropped.
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        // History is saved before the request, so a keyword is kept even if the search fails.
        PreferenceUtil.putString(context, HISTORY_KEY, TextUtils.join("\n", history));
        historyAdapter.notifyDataSetChanged();
        load(keyword);
    }

    private void load(final String keyword) {
        // The empty-keyword load that fetches hot words runs without a dialog.
        if (!keyword.isEmpty()) {
            showDialog("正在搜索...");
        }
        apiService.getSearchData(keyword).enqueue(new HttpCallback<BaseResponse<SearchBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SearchBean>> call, BaseResponse<SearchBean> response) {
                dismissLoading();
                SearchBean data = response.getData();
                // Hot words are replaced on every reply, searches included.
                hotWords.clear();
                if (data.getHot() != null) {
                    hotWords.addAll(data.getHot());
                }
                hotAdapter.notifyDataSetChanged();
                // An empty keyword only refreshes hot words and leaves the visible panel as it
                // was.
                if (!keyword.isEmpty()) {
                    showResults(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the beans, then builds the title lists in the same order, so a row position maps to a
     * bean index for clicks. Null chapter or video lists count as empty.
     */
    private void showResults(SearchBean data) {
        chapters.clear();
        videos.clear();
        if (data.getChapter() != null) {
            chapters.addAll(data.getChapter());
        }
        if (data.getVideo() != null) {
            videos.addAll(data.getVideo());
        }
        List<String> chapterTitles = new ArrayList<>();
        for (SearchBean.ChapterBean chapter : chapters) {
            chapterTitles.add(chapter.getTitle());
        }
        List<String> videoTitles = new ArrayList<>();
        for (SearchBean.VideoBean video : videos) {
            videoTitles.add(video.getTitle());
        }
        listviewChapter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chapterTitles));
        listviewVideo.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoTitles));
        layoutChapter.setVisibility(chapters.isEmpty() ? View.GONE : View.VISIBLE);
        layoutVideo.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
        // With neither chapters nor videos, the blank layout takes the place of the result scroll
        // view.
        boolean found = !chapters.isEmpty() || !videos.isEmpty();
        scrollView.setVisibility(found ? View.VISIBLE : View.GONE);
        layoutBlank.setVisibility(found ? View.GONE : View.VISIBLE);
        // Showing results hides the unsearched panel and any open suggestions.
        layoutUnsearch.setVisibility(View.GONE);
        rvSuggest.setVisibility(View.GONE);
        layoutHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Before a search, and whenever the keyword is emptied: history and hot words. */
    private void showUnsearched() {
        layoutUnsearch.setVisibility(View.VISIBLE);
        layoutHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        layoutBlank.setVisibility(View.GONE);
        rvSuggest.setVisibility(View.GONE);
    }

    /** Suggests the history and hot words that hold the typed text. */
    private void suggest(String text) {
        // The clear icon shows only while there is text.
        imageClear.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        if (text.isEmpty()) {
            showUnsearched();
            return;
        }
        suggestions.clear();
        for (String word : history) {
            // History matches come first, then hot words, skipping exact matches and duplicates.
            // For example, text "数" with history [数学, 物理] and hot words [数学, 数列] gives [数学, 数列].
            if (word.contains(text) && !word.equals(text) && !suggestions.contains(word)) {
                suggestions.add(word);
            }
        }
        for (String word : hotWords) {
            if (word.contains(text) && !word.equals(text) && !suggestions.contains(word)) {
                suggestions.add(word);
            }
        }
        suggestAdapter.setData(suggestions);
        // The suggestion list shows only when something matched; otherwise the current panel stays
        // visible.
        rvSuggest.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
