/*
 * Runs an online quiz: question data is fetched from the API and pushed into a local HTML page
 * through JsBridge, and the page reports the chosen answer back. The network reply and the page
 * load can finish in either order. Whichever comes second calls bindQuestion, guarded by
 * exerciseBean and pageLoaded. The state field decides what btnNext does: fetch another question,
 * or reveal the answer and submit it. questionId, set during binding, is reused by the next fetch,
 * the submit and the feedback request. Feedback and result dialogs are built on demand and reach
 * their views through ButterKnife holders.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.adapter.SimpleRvAdapter;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.ExcersizeResultBean;
import com.valrira.mplearn.bean.ExerciseBean;
import com.valrira.mplearn.bean.SubmitAnswerData;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.net.RetrofitClient;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.TopBar;

import java.util.Arrays;

import r4.JsBridge;

import retrofit2.Call;

import s4.ItemSelectListener;

import app.image.CreditsDialog;
import app.image.ExerciseTimer;
import app.image.HostBlocker;
import app.image.SharedPrefs;
import app.image.ViewUtil;
import app.image.WebUrlUtils;

/**
 * 在线习题页面
 */
public class ExerciseOnlineActivity extends ShareActivity {

    /**
     * Values for state; 0 is also the field's starting value, so a tap on btnNext before any
     * question is bound fetches one.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_ANSWERING = 1;
    public static final int STATE_ANSWERED = 2;

    @BindView(R.id.tb)
    public TopBar tb;
    @BindView(R.id.webview_exercise)
    public WebView webviewExercise;
    @BindView(R.id.icon_hard)
    public IconTextView iconHard;
    @BindView(R.id.tv_hard)
    public TextView tvHard;
    @BindView(R.id.icon_time)
    public IconTextView iconTime;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.icon_cridits)
    public IconTextView iconCridits;
    @BindView(R.id.tv_credits)
    public TextView tvCredits;
    @BindView(R.id.tv_correct_degree)
    public TextView tvCorrectDegree;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.btn_end)
    public Button btnEnd;
    @BindView(R.id.tv_answer_result)
    public TextView tvAnswerResult;
    @BindView(R.id.iv_answer_result)
    public ImageView ivAnswerResult;
    @BindView(R.id.rl_answer_result)
    public RelativeLayout rlAnswerResult;
    @BindView(R.id.rl_multiple)
    public RelativeLayout rlMultiple;
    @BindView(R.id.rl_bule_bg)
    public RelativeLayout rlBuleBg;
    @BindView(R.id.tv_multiple)
    public TextView tvMultiple;
    @BindView(R.id.iv_multiple)
    public ImageView ivMultiple;

    /**
     * Created in initWebView; initEvents registers a listener on it, so initViews has to run
     * before initEvents.
     */
    private JsBridge jsBridge;
    private int vid; // 传入的vid
    private ExerciseBean exerciseBean;
    /**
     * 0 until bindQuestion first runs, then the id of the question on screen.
     */
    private int questionId; // 习题id
    private String answer; // 答案
    /**
     * Holds one of the STATE_ constants; bindQuestion, the page's answer callback and a successful
     * submit each move it.
     */
    private int state; // 刷题状态
    private boolean pageLoaded; // 网页是否加载完成
    private ExerciseTimer timer; // 计时器
    /**
     * Taken from the result response; the lottery button is enabled only when it is above zero,
     * and it is forwarded to LotteryActivity.
     */
    private int lotteryCount;
    /**
     * -1 means no type chosen; otherwise the selected grid position plus one, so the first item
     * gives 1.
     */
    private int feedbackType = -1;
    private AlertDialog feedbackDialog;
    private AlertDialog resultDialog;
    private String from;
    private FeedBackViewHolder feedbackHolder;
    private ResultDialogViewHolder resultHolder;

    @Override
    public void initListeners() {
        // Written here and removed in onDestroy, so the key exists only while this screen is
        // alive.
        SharedPrefs.put(this, "APP_SHARE_KEY", 4);
        Intent intent = getIntent();
        // Falls back to 0 when the caller supplies no vid extra.
        this.vid = intent.getIntExtra("vid", 0);
        this.from = intent.getStringExtra("from");
        fetchQuestion();
    }

    @Override
    public void initViews() {
        initWebView();
        timer = new ExerciseTimer(context);
        // The timer writes its elapsed time into tvTime in the given pattern.
        timer.bindView("mm:ss:S",tvTime);
    }

    @Override
    public void initEvents() {
        tb.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExerciseRuleActivity.class);
                startActivity(intent);
            }
        });

        jsBridge.setListener(new JsBridge.Listener() {
            @Override
            public void onAnswerSelected(String answer) {
                // Each selection overwrites the stored answer, so only the last choice before the
                // confirm tap is submitted.
                ExerciseOnlineActivity.this.answer = answer;
                state = STATE_ANSWERING;
                btnNext.setText("确定");
            }

            @Override
            public void onFeedbackRequested() {
                showFeedbackDialog();
            }

            @Override
            public void onCleared() {

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LOADING and ANSWERED both fetch a new question, so a tap on a freshly shown,
                // unanswered question skips it; only ANSWERING submits.
                switch (state) {
                    case STATE_LOADING:
                        fetchQuestion();
                        break;
                    case STATE_ANSWERING:
                        // With no question data there is no correct answer to reveal, so the tap
                        // does nothing.
                        if (exerciseBean != null) {
                            // The page shows the correct answer at once, before the submit request
                            // returns.
                            jsBridge.showResult(exerciseBean.getQuestion().getAnswer());
                            submitAnswer();
                        }
                        break;
                    case STATE_ANSWERED:
                        fetchQuestion();
                        break;
                }

            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchExerciseResult();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_online;
    }

    public void fetchQuestion() {
        // Sends vid and the last bound questionId, which is 0 before any question has been shown.
        apiService.getVideoQuestion(465, vid, questionId, 0)
                .enqueue(new HttpCallback<BaseResponse<ExerciseBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<ExerciseBean>> call, BaseResponse<ExerciseBean> response) {
                        exerciseBean = response.getData();
                        // If the page is still loading, the data is only stored here and
                        // onPageFinished binds it later.
                        if (pageLoaded) {
                            bindQuestion();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Code 40001 disables btnNext, and nothing in this screen enables it
                        // again; every error is still shown as a toast.
                        if (code == 40001) {
                            btnNext.setEnabled(false);
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void submitAnswer() {
        showDialog("正在提交...");
        // Elapsed time is cut to whole seconds; for example, 12,750 ms becomes 12. The timer
        // restarts straight away, so the next interval starts here.
        int useTime = (int) (timer.getElapsedMillis() / 1000);
        timer.restart();
        apiService.postSubmitAnswer(465, questionId, answer, useTime).enqueue(new HttpCallback<BaseResponse<SubmitAnswerData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitAnswerData>> call, BaseResponse<SubmitAnswerData> response) {
                // Runs on every successful submit; the result dialog's next button later replaces
                // it with 5017.
                setResult(5016);
                dismissLoading();
                SubmitAnswerData submitAnswerData = response.getData();
                int credits = submitAnswerData.getCredits(); // 本题获得积分
                int levelUp = submitAnswerData.getLevel_up(); // 是否升级
                int complete = submitAnswerData.getComplete(); // 是否完成
                int isTrue = submitAnswerData.getIstrue(); // 是否正确
                int multiple = submitAnswerData.getMultiple(); // 当前倍数
                String correctRate = submitAnswerData.getCorrect_rate();
                tvCorrectDegree.setText("准确率" + correctRate + "%");
                // Adds this question's credits to the local running total; for example, 30
                // answered plus 10 earned gives 40, which is then compared with total_credits.
                exerciseBean.setAnswered_credits(exerciseBean.getAnswered_credits() + credits);
                int answered_credits = exerciseBean.getAnswered_credits();
                int total_credits = exerciseBean.getTotal_credits();
                // Reaching the credit total, a level-up flag of 1 or a complete flag of 1 each
                // open the result dialog; the rest of this callback still runs.
                if (answered_credits == total_credits || levelUp == 1 || complete == 1) {
                    fetchExerciseResult();
                }

                rlAnswerResult.setVisibility(View.VISIBLE);
                imageLoader.loadResourceRect(isTrue > 0 ? R.drawable.answer_result_happy : R.drawable.answer_result_cry,
                        ivAnswerResult);
                tvAnswerResult.setText(isTrue > 0 ? "恭喜你~回答正确" : "啊哦~回答错了哟");
                // The right/wrong banner is hidden again after 700 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlAnswerResult.setVisibility(View.GONE);
                    }
                }, 700);
                // The next tap on btnNext now fetches a new question.
                state = STATE_ANSWERED;
                btnNext.setText("下一题");
                // The credits popup and the progress text update only for a correct answer; a
                // wrong one leaves tvCredits unchanged.
                if (isTrue > 0) {
                    CreditsDialog.showCredits(context, credits, multiple);
                    // 显示做题进度
                    tvCredits.setText(answered_credits + "/" + total_credits);
                }

            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initWebView() {
        // Built before the client and interface are registered, because addJavascriptInterface
        // below needs this instance.
        jsBridge = new JsBridge(context, webviewExercise);
        webviewExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Marks the page ready; if the question already arrived, it is bound now.
                pageLoaded = true;
                if (exerciseBean != null) {
                    bindQuestion();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Sends the request-object overload through the string overload, so both paths use
                // the same blocking check.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The lowercased URL is used both for the check and for the request passed on to
                // default handling.
                String lowerCaseUrl = url.toLowerCase();
                if (HostBlocker.isBlocked(context, lowerCaseUrl)) {
                    // A response with no content is returned for blocked URLs, so the page gets
                    // nothing from them.
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, lowerCaseUrl);
            }
        });
        String userAgent = webviewExercise.getSettings().getUserAgentString();
        webviewExercise.getSettings().setUserAgentString(userAgent + ViewUtil.randomString(500));
        webviewExercise.getSettings().setJavaScriptEnabled(true);
        //添加js交互接口类，并起别名 android
        webviewExercise.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach jsBridge under the global name android.
        webviewExercise.addJavascriptInterface(jsBridge, "android");
        // Text autosizing is used only on KITKAT and later; older versions get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewExercise.setWebChromeClient(new WebChromeClient());
        // Loads the local quiz page; when it finishes, onPageFinished runs.
        webviewExercise.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }

    // 绑定习题
    private void bindQuestion() {
        if (exerciseBean != null) {
            ExerciseBean.QuestionBean question = exerciseBean.getQuestion();
            // Stored here so that the submit, the feedback and the next fetch all refer to this
            // question.
            questionId = question.getId();
            ExerciseBean.QuestionBean.OptionsBean options = question.getOptions();
            String[] icons = getResources().getStringArray(R.array.arrIconExerciseHard);
            String[] tips = getResources().getStringArray(R.array.arrExerciseHard);
            String hard = question.getHard(); // 难度等级
            // The label's position in arrExerciseHard picks the icon at the same position in
            // arrIconExerciseHard, so both arrays must keep the same order and length; for
            // example, a label at index 2 takes the third icon.
            int iconIndex = Arrays.asList(tips).indexOf(hard);
            String icon = icons[iconIndex];
            iconHard.setText(icon);
            tvHard.setText(hard);
            tvCredits.setText(exerciseBean.getAnswered_credits() + "/" + exerciseBean.getTotal_credits());
            // Restarted per question, so each submit measures time since this question was bound.
            timer.restart();
            tvCorrectDegree.setText("正确率" + exerciseBean.getCorrect_rate() + "%");
            String qustionWeb = question.getQuestion();// 习题内容
            String caseA = options.getA();// 选项a的内容
            String caseB = options.getB();
            String caseC = options.getC();
            String caseD = options.getD();
            String qustionDesc = question.getDescription();
            // Hands the question text, the four options and the description to the page for
            // rendering.
            jsBridge.setContent(qustionWeb, caseA, caseB, caseC, caseD, qustionDesc);
            // 显示完成进度
            tvCount.setText(exerciseBean.getCurrent() + "/" + exerciseBean.getTotal());
            // The question is shown but not yet answered; the label lets the user move on without
            // answering.
            state = STATE_LOADING;
            btnNext.setText("下一题");
        }
    }

    /**
     * 提交反馈内容
     */
    private void submitFeedback(int questionId, int type) {
        // The typed text is followed by a source line and device info before being sent.
        String desc = feedbackHolder.editDesc.getText().toString()
                + "\n 来源:android \n" + WebUrlUtils.getDeviceInfo(this);
        RetrofitClient.getAPIService()
                .postExcerciseFeedback(questionId, type, 3, desc)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(context, "问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success, so on error the typed description
                        // stays for another try.
                        feedbackDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 显示问题反馈dialog
     */
    private void showFeedbackDialog() {
        String[] feedbackTypes = getResources().getStringArray(R.array.arrExerciseFeedback);
        String[] feedbackHint = getResources().getStringArray(R.array.arrExerciseFeedbackHint);
        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_question_feedback, null, false);
        feedbackDialog = new MyDailogBuilder(context).setView(view, true)
                .setWidthScale(0.84F)
                .setDefaultStyle().show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText bring up the soft keyboard.
        feedbackDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The holder looks its views up in the dialog, which is already shown at this point.
        feedbackHolder = new FeedBackViewHolder(feedbackDialog);
        feedbackHolder.rvQuestionType.setAdapter(new SimpleRvAdapter(context,
                R.layout.item_question_feedback_rv, feedbackTypes));
        // Feedback types are laid out three per row.
        feedbackHolder.rvQuestionType.setLayoutManager(new GridLayoutManager(context, 3));
        feedbackHolder.rvQuestionType.addOnItemTouchListener(new ItemSelectListener(feedbackHolder.rvQuestionType) {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder holder) {
                super.onItemSelected(holder);
                // 问题反馈类型
                feedbackType = ItemSelectListener.selectedPosition + 1;
                feedbackHolder.editDesc.setHint(feedbackHint[ItemSelectListener.selectedPosition]);
            }
        });

        feedbackHolder.iconFeedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });
        // Reset on each opening, so a type picked in an earlier dialog does not carry over.
        feedbackType = -1;
        feedbackHolder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only 0 through 5 pass; since selection yields position plus one, grid positions
                // 0 to 4 are accepted, and the -1 reset blocks sending until a type is picked.
                if (feedbackType < 0 || feedbackType >= 6) {
                    Toast.makeText(context, "请选择问题类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description must be longer than 10 characters: exactly 10 is rejected and 11
                // passes.
                if (feedbackHolder.editDesc.getText().toString().length() > 10) {
                    submitFeedback(questionId, feedbackType);
                    return;
                }
                Toast.makeText(context, "请输入问题描述，且内容不低于10个字符", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示刷题结果Dialog
     */
    private void showResultDialog(int isComplete) {
        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_exercise_result, null, false);
        resultDialog = new MyDailogBuilder(context, R.style.dialog_common)
                .setView(view, true).setWidthScale(0.84F)
                .setDefaultStyle().show();
        resultHolder = new ResultDialogViewHolder(resultDialog);
        // When the session is complete (1), the continue button is disabled and back or outside
        // taps no longer close the dialog.
        resultHolder.btnGoOn.setEnabled(isComplete != 1);
        resultDialog.setCancelable(!(isComplete == 1));
        // Reads lotteryCount, which fetchExerciseResult sets before calling this method.
        resultHolder.btnLottery.setEnabled(lotteryCount > 0);
        resultHolder.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns result 5017 with the original intent and closes this screen.
                setResult(5017, getIntent());
                finish();
            }
        });
        resultHolder.btnLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LotteryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hasLotteryCount", lotteryCount);
                bundle.putString("vid", vid + "");
                intent.putExtras(bundle);
                // Request code 5009 is matched in onActivityResult.
                startActivityForResult(intent, 5009);
            }
        });
        resultHolder.btnGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        resultHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
    }

    /**
     * 结束刷题
     */
    private void fetchExerciseResult() {

        apiService.getExcersizeResult(465, vid).enqueue(new HttpCallback<BaseResponse<ExcersizeResultBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ExcersizeResultBean>> call, BaseResponse<ExcersizeResultBean> response) {
                final ExcersizeResultBean bean = response.getData();
                // Must be set before showResultDialog, which reads it to enable the lottery
                // button.
                lotteryCount = bean.getIslottery();
                // resultHolder is created inside this call, so the fields below can only be filled
                // after it.
                showResultDialog(bean.getComplete());
                String defeat = bean.getDefeat() + "%";
                String defeatStr = "你击败了全球" + defeat + "的人";
                // Finds the percentage inside the sentence so only it is colored; for example,
                // defeat 85 gives "85%" starting at index 6 and ending at 9.
                int index = defeatStr.indexOf(defeat);
                int end = index + defeat.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(defeatStr);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_orange)), index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                resultHolder.tvBeat.setText(ssb);
                resultHolder.tvCridits.setText(bean.getCredits());
                resultHolder.tvRightrate.setText(bean.getCorrect_rate() + "%");
                // getEx() selects one of five images, so it must be 0 to 4.
                int resIdImg = new int[]{R.drawable.exercise_result0, R.drawable.exercise_result1,
                        R.drawable.exercise_result2, R.drawable.exercise_result3, R.drawable.exercise_result4}[bean.getEx()];
                imageLoader.loadCircleResource(resIdImg, resultHolder.imageStatus, Color.parseColor("#ffccd7e1"));
                resultHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share handler uses the bean captured from this response.
                        showQuestionResultShareDialog(context, false, bean, from);
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from LotteryActivity disables the lottery button, whatever its result code.
        if (requestCode == 5009) {
            resultHolder.btnLottery.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the key written in initListeners.
        SharedPrefs.remove(this, "APP_SHARE_KEY");
    }

    /**
     * Fields for the result dialog, filled by ButterKnife from the shown dialog.
     */
    public static class ResultDialogViewHolder {
        @BindView(R.id.image_status)
        public ImageView imageStatus;
        @BindView(R.id.tv_beat)
        public TextView tvBeat;
        @BindView(R.id.tv_cridits)
        public TextView tvCridits;
        @BindView(R.id.tv_rightrate)
        public TextView tvRightrate;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.btn_go_on)
        public Button btnGoOn;
        @BindView(R.id.btn_share)
        public Button btnShare;
        @BindView(R.id.btn_next)
        public Button btnNext;
        @BindView(R.id.btn_lottery)
        public Button btnLottery;
        @BindView(R.id.itv_cancel)
        public IconTextView ivCancel;

        public ResultDialogViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }

    /**
     * Fields for the feedback dialog, filled by ButterKnife from the shown dialog.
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
