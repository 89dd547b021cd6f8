/*
 * Replays one video's questions in a local web page without posting anything back. The question
 * list is fetched by "vid" while the page loads, and whichever finishes second gets past
 * showQuestion's guard. The page reports each choice through the JsBridge listener into answer.
 * The button first reveals the right answer and compares it locally, and the next press moves on
 * or closes the screen.
 */
package com.valrira.mplearn.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.QuestionBean;
import com.valrira.mplearn.callback.HttpCallback;

import java.util.List;

import r4.JsBridge;
import retrofit2.Call;

/**
 * 复习一集已做完的题目（extra "vid"）：选择后点“确定”显示正确答案；只在本地判断，不提交、不得积分。
 */
public class ReExerciseActivity2 extends BaseActivity {
    private WebView webView;
    private TextView tvCount;
    private Button btnNext;
    private JsBridge jsBridge;
    private List<QuestionBean> questions;
    /**
     * index is the current position in questions; it is reset when the list arrives and only moves
     * forward.
     */
    private int index;
    /**
     * Holds the page's latest choice, or null when nothing is selected; it gates the reveal step.
     */
    private String answer;
    /**
     * Decides what the button does: false means the next press reveals, true means it advances or
     * finishes.
     */
    private boolean revealed;
    private boolean pageLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_exercise;
    }

    @Override
    public void initViews() {
        webView = (WebView) findViewById(R.id.wv_re_exercise);
        tvCount = (TextView) findViewById(R.id.tv_re_exercise_count);
        btnNext = (Button) findViewById(R.id.btn_re_exercise_next);
        jsBridge = new JsBridge(context, webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is switched on first, and the bridge is exposed to the page's script under
        // the name "android", so the page must call it by that name.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page may finish before or after the list arrives. Setting the flag and then
                // calling showQuestion covers the case where the list came first.
                pageLoaded = true;
                showQuestion();
            }
        });
        webView.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
        jsBridge.setListener(new JsBridge.Listener() {
            @Override
            public void onAnswerSelected(String answer) {
                ReExerciseActivity2.this.answer = answer;
            }

            @Override
            public void onFeedbackRequested() {
            }

            @Override
            public void onCleared() {
                // Clearing the selection in the page also clears answer, so the button asks for a
                // choice again.
                answer = null;
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    @Override
    public void initListeners() {
        apiService.getVideoQuestions(getIntent().getStringExtra("vid"))
                .enqueue(new HttpCallback<BaseResponse<List<QuestionBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<QuestionBean>>> call, BaseResponse<List<QuestionBean>> response) {
                        questions = response.getData();
                        // The index is reset so a freshly loaded list starts at its first
                        // question.
                        index = 0;
                        showQuestion();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Shows the current question once both the page and the list are there. */
    private void showQuestion() {
        // Returns until both the page and the list are present, so the later of the two callers
        // shows the question. An empty list shows nothing.
        if (!pageLoaded || questions == null || questions.isEmpty()) {
            return;
        }
        QuestionBean question = questions.get(index);
        QuestionBean.OptionsBean options = question.getOptions();
        jsBridge.setContent(question.getQuestion(), options.getA(), options.getB(), options.getC(),
                options.getD(), question.getDescription());
        // Each new question starts unanswered and unrevealed, so the button acts as the confirm
        // step again.
        answer = null;
        revealed = false;
        // The counter is one-based, so index 0 of 5 questions shows "1/5".
        tvCount.setText((index + 1) + "/" + questions.size());
        btnNext.setText("确定");
    }

    private void onNextClicked() {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        // The first press on a question reveals the answer; the second press moves on.
        if (!revealed) {
            if (answer == null) {
                Toast.makeText(context, "请先选择答案", Toast.LENGTH_SHORT).show();
                return;
            }
            String right = questions.get(index).getAnswer();
            jsBridge.showResult(right);
            revealed = true;
            Toast.makeText(context, right.equals(answer) ? "回答正确" : "回答错误", Toast.LENGTH_SHORT).show();
            // With 5 questions, the label reads "下一题" at index 3 and "完成" at index 4, and the next
            // press at index 4 finishes the screen.
            btnNext.setText(index + 1 < questions.size() ? "下一题" : "完成");
        } else if (index + 1 < questions.size()) {
            index++;
            showQuestion();
        } else {
            finish();
        }
    }
}
