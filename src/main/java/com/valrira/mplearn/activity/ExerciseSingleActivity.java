/*
 * Shows one exercise question in a local HTML page inside a WebView and lets the user report a
 * problem with it. The question is fetched over the network while the page loads. Whichever
 * finishes second calls showQuestion: the network callback when it sees pageLoaded, or
 * onPageFinished when it sees a non-null question. showQuestion hands the text to the page through
 * JsBridge. The page calls back through the bridge to reveal the stored answer or to open the
 * feedback dialog, whose chosen type and text go to submitFeedback. bindEvents needs initViews to
 * have run first, since it uses the jsBridge that initWebView creates.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.SimpleRvAdapter;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.QuestionBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.RetrofitClient;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;

import r4.JsBridge;

import s4.ItemSelectListener;

import retrofit2.Call;

import app.image.HostBlocker;
import app.image.ViewUtil;
import app.image.ChannelUtils;

public class ExerciseSingleActivity extends BaseActivity {

    @BindView(R.id.wv_exercise)
    public WebView wvExercise;
    private AlertDialog feedbackDialog;
    private JsBridge jsBridge;
    private QuestionBean question;
    /**
     * Set once the HTML page has finished loading; together with question, it decides which
     * callback calls showQuestion.
     */
    private boolean pageLoaded;
    private int questionId;
    /**
     * Holds the picked item's position plus one, or -1 while nothing is picked; it is reset to -1
     * each time the dialog is built.
     */
    private int selectedType=-1;//反馈类型
    private FeedBackViewHolder feedbackHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_single;
    }

    @Override
    public void bindEvents() {
        jsBridge.setListener(new JsBridge.Listener() {
            @Override
            public void onCleared() {

            }

            @Override
            public void onAnswerSelected(String result) {
                // The bridge callback may arrive off the UI thread, so the page update is posted
                // to it; the stored answer of question is shown whatever result the page passed
                // in.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jsBridge.showResult(question.getAnswer());
                    }
                });
            }

            @Override
            public void onFeedbackRequested() {
                buildFeedbackDialog();
            }

        });
    }

    @Override
    public void initListeners() {
        // An id of 0 means no id was passed, so no question is requested.
        questionId = getIntent().getIntExtra("", 0);
        if (questionId != 0) {
            loadQuestion();
        }
    }

    @Override
    public void initViews() {
        initWebView();
    }

    public void loadQuestion() {
        apiService.getQuestion(questionId).enqueue(new HttpCallback<BaseResponse<QuestionBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<QuestionBean>> call, BaseResponse<QuestionBean> response) {
                // Storing the question before checking pageLoaded means that if the page is still
                // loading, onPageFinished will find it and show it.
                question = response.getData();
                if (pageLoaded) {
                    showQuestion();
                }
            }

            @Override
            public void onError(int status, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initWebView() {
        jsBridge = new JsBridge(context, wvExercise);
        wvExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                if (question != null) {
                    showQuestion();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A request whose lower-cased URL HostBlocker reports as blocked gets an empty
                // response with no MIME type, encoding or body; any other request goes to default
                // handling with the lower-cased URL.
                String lowerUrl = url.toLowerCase();
                if (HostBlocker.isBlocked(context, lowerUrl)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, lowerUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-object overload passes its URL to the string overload, so both
                // overloads share one blocking check.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
        });
        String useragent = wvExercise.getSettings().getUserAgentString();
        // The output of ViewUtil.randomString(500) is appended to the default user agent, and that
        // string is sent with every request this WebView makes.
        wvExercise.getSettings().setUserAgentString(useragent + ViewUtil.randomString(500));

        wvExercise.getSettings().setJavaScriptEnabled(true);
        wvExercise.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach jsBridge through a global object named android; this needs the
        // JavaScript setting enabled just above.
        wvExercise.addJavascriptInterface(jsBridge, "android");

        // TEXT_AUTOSIZING exists only from KitKat onward, so older devices use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            wvExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        wvExercise.setWebChromeClient(new WebChromeClient());
        // Loading starts here, and onPageFinished sets pageLoaded when it is done.
        wvExercise.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");

    }

    private void showQuestion() {
        // questionId is replaced with the id from the response, and submitFeedback later sends
        // that id; question and its options must be non-null here.
        questionId = question.getId();
        QuestionBean.OptionsBean optionsBean = question.getOptions();
        String title = question.getQuestion();
        String optionA = optionsBean.getA();
        String optionB = optionsBean.getB();
        String optionC = optionsBean.getC();
        String optionD = optionsBean.getD();
        String description = question.getDescription();
        // The page receives the title, the options A to D and the description, in that order.
        jsBridge.setContent(title, optionA, optionB, optionC, optionD, description);

    }

    private void buildFeedbackDialog() {
        // Both arrays are read by the same index: the grid item at selectedPosition picks the hint
        // at that position.
        final String[] feedbackStrs = getResources().getStringArray(R.array.arrExerciseFeedback);
        final String[] hintStrs = getResources().getStringArray(R.array.arrExerciseFeedbackHint);
        View contentView = LayoutInflater.from(context).inflate(R.layout.alertdialog_question_feedback, null, false);
        feedbackDialog = new MyDailogBuilder(context)
                .setView(contentView, true)
                .setWidthScale(0.84f)
                .setDefaultStyle()
                .show();

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside the
        // dialog.
        feedbackDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The holder is bound after show(), when the dialog's window already contains contentView;
        // a new holder replaces the old one on every build.
        feedbackHolder = new FeedBackViewHolder(feedbackDialog);
        feedbackHolder.rvQuestionType.setAdapter(new SimpleRvAdapter(context, R.layout.item_question_feedback_rv, feedbackStrs));
        feedbackHolder.rvQuestionType.setLayoutManager(new GridLayoutManager(context, 3));
        feedbackHolder.rvQuestionType.addOnItemTouchListener(new ItemSelectListener(feedbackHolder.rvQuestionType) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // The type is sent one-based: the first grid item gives selectedType 1, the third
                // gives 3.
                selectedType = selectedPosition + 1;
                feedbackHolder.editDesc.setHint(hintStrs[selectedPosition]);
            }
        });
        feedbackHolder.iconFeedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });
        selectedType = -1;
        feedbackHolder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a type from 0 to 5 and a description longer than 10 characters;
                // a description of exactly 10 characters gets the warning toast instead.
                if(selectedType>=0 && selectedType<6){
                    if(feedbackHolder.editDesc.getText().toString().length()>10){
                        submitFeedback(questionId,selectedType);
                    }else{
                        Toast.makeText(context, "请输入问题描述，且内容不低于10个字符", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The content is the typed description, then a source line, then the channel from
     * ChannelUtils, separated by newlines, and it is sent with a fixed value of 3. On success the
     * dialog closes; on error it stays open and a toast shows the message.
     */
    private void submitFeedback(int questionId, int type) {
        String source = "来源:android ";
        String channel = ChannelUtils.getChannel(this);
        String content = feedbackHolder.editDesc.getText().toString() + "\n " + source + "\n" + channel;
        RetrofitClient.getAPIService().postExcerciseFeedback(questionId, type, 3, content).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(context, "问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", Toast.LENGTH_SHORT).show();
                feedbackDialog.dismiss();
            }

            @Override
            public void onError(int status, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ButterKnife fills the four fields from the dialog's window through the generated binding
     * class.
     */
    public static class FeedBackViewHolder {
        @BindView(R.id.icon_feedback_close)
        public TextView iconFeedbackClose;
        @BindView(R.id.rv_question_type)
        public RecyclerView rvQuestionType;
        @BindView(R.id.edit_desc)
        public EditText editDesc;
        @BindView(R.id.tv_sure)
        public TextView tvSure;

        public FeedBackViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
