/*
 * Lets the user page through the question records fetched for one subject, one record at a time,
 * filtered by course, by right or wrong answer, and by age. loadData fetches the records and
 * rebuilds the course list. Each tap on a filter header moves that filter to its next value and
 * calls applyFilters, which rebuilds shown, goes back to its first entry and calls showRecord.
 * showRecord writes the current record into the text views and, through the JsBridge, into the
 * WebView page, but only after that page has finished loading. onPageFinished also calls
 * showRecord, so whichever of the page load or the data response comes last triggers the first
 * display.
 */
package com.valrira.mplearn.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.QuestionBean;
import com.valrira.mplearn.bean.QuestionRecordBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.view.IconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseFragment;
import r4.JsBridge;
import retrofit2.Call;

/**
 * 题库：回看做过的题目（参数 "subject"）。按课程、对错、时间筛选，一次一道，上一题/下一题翻看；
 * 题目页显示正确答案和解析。
 */
public class LookExerciseFragment extends BaseFragment {
    /**
     * The value of result picks a label here, and applyFilters reads the same value: 0 keeps every
     * record, 1 keeps correct answers and 2 keeps wrong ones.
     */
    private static final String[] RESULTS = {"全部结果", "答对的题", "答错的题"};
    /**
     * TIMES and TIME_DAYS are read with the same index, time, which picks both the label and the
     * look-back window in days; a window of 0 days turns off the time test.
     */
    private static final String[] TIMES = {"全部时间", "最近7天", "最近30天"};
    private static final int[] TIME_DAYS = {0, 7, 30};

    /**
     * The views are bound by id from fragment_look_exercise; the null checks on tvBlank and
     * tvVideoTitle elsewhere skip updates when they are not bound.
     */
    @BindView(R.id.tv_exercise_range)
    public TextView tvExerciseRange;
    @BindView(R.id.icon_exercise_range)
    public IconTextView iconExerciseRange;
    @BindView(R.id.layout_exercise_range)
    public RelativeLayout layoutExerciseRange;
    @BindView(R.id.tv_exercise_result)
    public TextView tvExerciseResult;
    @BindView(R.id.icon_exercise_result)
    public IconTextView iconExerciseResult;
    @BindView(R.id.layout_exercise_result)
    public RelativeLayout layoutExerciseResult;
    @BindView(R.id.tv_exercise_time)
    public TextView tvExerciseTime;
    @BindView(R.id.icon_exercise_time)
    public IconTextView iconExerciseTime;
    @BindView(R.id.layout_exercise_time)
    public RelativeLayout layoutExerciseTime;
    @BindView(R.id.layout_range_chose)
    public LinearLayout layoutRangeChose;
    @BindView(R.id.view_divider4)
    public View viewDivider4;
    @BindView(R.id.view_divider1)
    public View viewDivider1;
    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;
    @BindView(R.id.view_divider2)
    public View viewDivider2;
    @BindView(R.id.tv_exerciseInfo)
    public TextView tvExerciseInfo;
    @BindView(R.id.webviewContent)
    public WebView webviewContent;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.view_divider3)
    public View viewDivider3;
    @BindView(R.id.btn_last)
    public Button btnLast;
    @BindView(R.id.tv_exercise_progress)
    public TextView tvExerciseProgress;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.layout_button)
    public RelativeLayout layoutButton;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    /**
     * layoutBlank is shown in place of the question area and buttons when the filters leave no
     * records.
     */
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;

    private JsBridge jsBridge;
    /**
     * Set only by onPageFinished; showRecord returns early until it is true.
     */
    private boolean pageLoaded;
    /**
     * records holds everything the server returned, and shown is the filtered subset that index
     * points into.
     */
    private List<QuestionRecordBean> records = new ArrayList<>();
    private List<QuestionRecordBean> shown = new ArrayList<>();
    /** Course titles to filter by; index 0 is all courses. */
    private List<String> ranges = new ArrayList<>(Collections.singletonList("全部课程"));
    /**
     * These are indexes into ranges, RESULTS and TIMES/TIME_DAYS; 0 means no filtering on that
     * criterion.
     */
    private int range;
    private int result;
    private int time;
    /**
     * The position in shown; applyFilters resets it to 0, and only the last and next buttons move
     * it.
     */
    private int index;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_look_exercise, container, false);
    }

    @Override
    public void initView(View view) {
        jsBridge = new JsBridge(context, webviewContent);
        webviewContent.getSettings().setJavaScriptEnabled(true);
        // The same JsBridge is exposed to page scripts under the name "android", which needs the
        // JavaScript setting above.
        webviewContent.addJavascriptInterface(jsBridge, "android");
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Marks the page ready and retries the display, which covers the case where the
                // records arrived before the page.
                pageLoaded = true;
                showRecord();
            }
        });
        webviewContent.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }

    @Override
    public void initListener() {
        layoutExerciseRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through the course titles: with ranges = [all, A, B], taps go 0→1→2→0.
                range = (range + 1) % ranges.size();
                applyFilters();
            }
        });
        layoutExerciseResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = (result + 1) % RESULTS.length;
                applyFilters();
            }
        });
        layoutExerciseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = (time + 1) % TIMES.length;
                applyFilters();
            }
        });
        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index > 0) {
                    index--;
                    showRecord();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last record: with 5 shown records, index goes no higher than 4.
                if (index + 1 < shown.size()) {
                    index++;
                    showRecord();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The subject comes from the arguments bundle, with 4 used when there are no arguments or
        // no "subject" key.
        int subject = getArguments() == null ? 4 : getArguments().getInt("subject", 4);
        apiService.getQuestionRecords(subject).enqueue(new HttpCallback<BaseResponse<List<QuestionRecordBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<QuestionRecordBean>>> call, BaseResponse<List<QuestionRecordBean>> response) {
                // Null data is treated as an empty list, so the loop below and applyFilters see
                // zero records.
                records = response.getData() == null ? new ArrayList<QuestionRecordBean>() : response.getData();
                // Rebuilds the course list from scratch in first-seen order, with index 0 fixed to
                // the all-courses label; contains keeps each title once, so titles A, B, A give
                // [all, A, B].
                ranges.clear();
                ranges.add("全部课程");
                for (QuestionRecordBean record : records) {
                    if (!ranges.contains(record.getCourse_title())) {
                        ranges.add(record.getCourse_title());
                    }
                }
                // Reset because the old index could exceed the new list's size.
                range = 0;
                // Skips the UI update when the views are not bound; the filters are then applied
                // only after a header tap.
                if (tvBlank != null) {
                    applyFilters();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Keeps the records that pass the three filters and shows the first of them. */
    private void applyFilters() {
        tvExerciseRange.setText(ranges.get(range));
        tvExerciseResult.setText(RESULTS[result]);
        tvExerciseTime.setText(TIMES[time]);
        // The cut-off in epoch milliseconds; for the 7-day filter it is now minus 7 × 86,400,000 =
        // 604,800,000 ms. The 24L makes the product a long, so the 30-day value of 2,592,000,000
        // does not overflow int.
        long since = System.currentTimeMillis() - TIME_DAYS[time] * 24L * 3600 * 1000;
        shown = new ArrayList<>();
        for (QuestionRecordBean record : records) {
            boolean inRange = range == 0 || ranges.get(range).equals(record.getCourse_title());
            // (result == 1) == (istrue > 0) is true when both sides agree: for result 1 it keeps
            // istrue > 0, and for result 2 it keeps istrue <= 0.
            boolean inResult = result == 0 || (result == 1) == (record.getIstrue() > 0);
            boolean inTime = TIME_DAYS[time] == 0 || record.getTime() >= since;
            if (inRange && inResult && inTime) {
                shown.add(record);
            }
        }
        // Every filter change starts again at the first match.
        index = 0;
        boolean empty = shown.isEmpty();
        layoutBlank.setVisibility(empty ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        showRecord();
    }

    private void showRecord() {
        // Returns early if the page is still loading, nothing passed the filters, or the views are
        // unbound.
        if (!pageLoaded || shown.isEmpty() || tvVideoTitle == null) {
            return;
        }
        QuestionRecordBean record = shown.get(index);
        QuestionBean question = record.getQuestion();
        QuestionBean.OptionsBean options = question.getOptions();
        tvVideoTitle.setText(record.getCourse_title() + " · " + record.getVideo_title());
        tvExerciseInfo.setText("你的答案：" + record.getAnswer() + "　正确答案：" + question.getAnswer()
                + "　" + (record.getIstrue() > 0 ? "答对" : "答错"));
        // The question, its four options and its description go to the page, and then the correct
        // answer is passed to showResult.
        jsBridge.setContent(question.getQuestion(), options.getA(), options.getB(), options.getC(),
                options.getD(), question.getDescription());
        jsBridge.showResult(question.getAnswer());
        // The position is shown 1-based, for example "3/10" at index 2 of 10.
        tvExerciseProgress.setText((index + 1) + "/" + shown.size());
        // The buttons are disabled at the ends, matching the guards in their click listeners.
        btnLast.setEnabled(index > 0);
        btnNext.setEnabled(index + 1 < shown.size());
    }
}
