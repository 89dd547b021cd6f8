/*
 * Builds share dialogs and hands their content to ShareUtils. Three card dialogs (invite QR code,
 * leaderboard rank, exercise result) each inflate a layout and bind it through a
 * ShareLayoutViewHolder subclass. Each then fills and sizes the card, shows a full-screen
 * transparent AlertDialog, and wires the five share buttons through bindShareButtons, which
 * snapshots the card into a bitmap on click. showShareDialog instead shares a link built from
 * PACKAGE_DETAIL_URL and a package id. Every share click shows a loading dialog that onPause or
 * shareEndListener later dismisses; the listener is registered on the event bus between onCreate
 * and onDestroy.
 */
package com.valrira.mplearn.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.AppShareBean;
import com.valrira.mplearn.bean.ExcersizeResultBean;
import com.valrira.mplearn.bean.PersonalBean;
import com.valrira.mplearn.bean.RankBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import android.support.annotation.Nullable;

import retrofit2.Call;

import app.image.ShareUtils;
import app.image.DensityUtil;
import app.image.QrCodeUtil;
import app.image.ImageLoader;

import w4.PreferenceUtil;

import y4.Event;
import y4.EventBus;
import y4.EventListener;

public abstract class ShareActivity extends BaseActivity {
    /**
     * Prefix only: each link-share click in showShareDialog appends the package id to it.
     */
    public static final String PACKAGE_DETAIL_URL="http://mobile.edu.example/#package-detail?id=";

    /**
     * Base of the invite QR code. showAppShareDialog extends it with the invite id for the span of
     * one showShareWithQRCode call and restores it afterwards.
     */
    public String inviteUrl="http://mobile.edu.example/invite?invite_code="; //用户的专属邀请链接


    /**
     * Body text passed to every link share in showShareDialog, read through getShareText.
     */
    private String shareText="我正在#初中物理学习#学习 ，所谓才华撑不起梦想，不过是坚持的时间太短。我们和梦想之间，所缺的只是时间和套餐。";




    /**
     * Static accessor for the private text; the activity argument must be non-null.
     */
    public static String getShareText( ShareActivity activity){
        return activity.shareText;
    }
    /**
     * 显示带有二维码的图片
     */
    public static void showShareWithQRCode( ShareActivity activity,Context context){
        // Delegates to the private builder, so the card encodes whatever inviteUrl holds at the
        // moment of this call.
        activity.showQRCodeShareDialog(context);
    }


    /**
     * Wires the five share buttons used by all three card dialogs. Each click snapshots
     * shareContent into a bitmap, hands it to a ShareUtils image method, logs an analytics event
     * through MobclickAgent and then closes the card dialog. The snapshot is taken before dismiss,
     * so the card is captured while its dialog still shows.
     */
    private void bindShareButtons(ShareLayoutViewHolder holder, final AlertDialog dialog, final RelativeLayout shareContent){
        holder.layoutQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is not dismissed in this handler. onPause dismisses it once
                // the share target takes the foreground, or shareEndListener on ShareUtils' event.
                showDialog("正在加载...");
                Bitmap shareBitmap = ImageLoader.getViewBitmap(shareContent);
                // The trailing int before 5 (1 here, 0 for layoutQonze) is what selects between
                // the two targets of the same shareImageQQ call; layoutWechat and layoutMoment use
                // the same 1/0 pairing with shareImageWeixin.
                ShareUtils.shareImageQQ(ShareActivity.this,null,null,0,shareBitmap,null,1,5);

                MobclickAgent.onEvent(context,"QQ分享");
                dialog.dismiss();
            }
        });



        //分享到qq空间
        holder.layoutQonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                Bitmap shareBitmap = ImageLoader.getViewBitmap(shareContent);
                ShareUtils.shareImageQQ(ShareActivity.this,null,null,0,shareBitmap,null,0,5);

                MobclickAgent.onEvent(context,"QQ空间分享");
                dialog.dismiss();
            }
        });


        //分享到微博
        holder.layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                Bitmap shareBitmap = ImageLoader.getViewBitmap(shareContent);
                ShareUtils.shareImageWeibo(ShareActivity.this,null,null,0,shareBitmap,null,5);

                MobclickAgent.onEvent(context,"微博分享");
                dialog.dismiss();
            }
        });



        //分享到微信
        holder.layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                Bitmap shareBitmap = ImageLoader.getViewBitmap(shareContent);
                ShareUtils.shareImageWeixin(ShareActivity.this,null,null,0,shareBitmap,null,1,5);
                MobclickAgent.onEvent(context,"微信分享");
                dialog.dismiss();
            }
        });
        holder.layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                Bitmap shareBitmap = ImageLoader.getViewBitmap(shareContent);
                ShareUtils.shareImageWeixin(ShareActivity.this,null,null,0,shareBitmap,null,0,5);
                MobclickAgent.onEvent(context,"朋友圈分享");
                dialog.dismiss();

            }
        });
    }
    /**
     * Holder for the invite QR card. Its close control is an ImageView with id iv_cancel, unlike
     * the other two cards, whose btn_cancel is a TextView. ButterKnife.bind fills these fields
     * together with the five inherited share layouts.
     */
    public static class SharWithQRCodeViewHolder extends ShareLayoutViewHolder{
        @BindView(R.id.rl_share_content)
        public RelativeLayout rlShareContent;
        @BindView(R.id.iv_user_qrcode)
        public ImageView ivQRCode;
        @BindView(R.id.tv_share_title)
        public TextView tvShareTitle;
        @BindView(R.id.iv_cancel)
        public ImageView btnCancel;
        public SharWithQRCodeViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Builds the invite card: it encodes inviteUrl as an 80 dp square QR bitmap, lays the card out
     * at a fixed size, shows the dialog full screen and wires the share buttons. The QR image is
     * set before the card is measured, and the content view is installed only after show().
     */
    private void showQRCodeShareDialog(Context context){
        LayoutInflater inflater=LayoutInflater.from(context);
        View view= inflater.inflate(R.layout.alertdialog_share_with_qrcode,null,false);
        SharWithQRCodeViewHolder holder=new SharWithQRCodeViewHolder(view);
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();

        //绑定关闭按钮
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowing keeps a second tap from dismissing a dialog that is already closed.
                if(null != alertDialog && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });



        // On WriterException the bitmap stays null, so setImageBitmap clears the image and the
        // card is shown without a code instead of failing.
        Bitmap bitmap=
                null;
        try {
            bitmap = QrCodeUtil.encodeQrCode(inviteUrl,
                    DensityUtil.dp2px(context,80f),DensityUtil.dp2px(context,80f));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        holder.ivQRCode.setImageBitmap(bitmap);

        //执行布局生成图片;
        holder.rlShareContent.measure(View.MeasureSpec.makeMeasureSpec(
                DensityUtil.dp2px(context,290f),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        DensityUtil.dp2px(context, 350f),
                        View.MeasureSpec.EXACTLY));
        // Together with the measure call above, which forces exactly 290 by 350 dp, this gives the
        // card a fixed size and position before the dialog exists, independent of the screen size.
        // The drawing cache is then enabled at high quality.
        holder.rlShareContent.layout(0,0,
                holder.rlShareContent.getMeasuredWidth(),
                holder.rlShareContent.getMeasuredHeight());
        holder.rlShareContent.setDrawingCacheEnabled(true);
        holder.rlShareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        holder.rlShareContent.setAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_share_card));
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // setContentView must follow show(), because AlertDialog installs its own layout when
        // first created and would replace a view set earlier.
        window.setContentView(view);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Zero padding, MATCH_PARENT size and a transparent background remove the default dialog
        // frame, so the inflated layout fills the whole window.
        window.getDecorView().setPadding(0,0,0,0);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));







        bindShareButtons(holder,alertDialog,holder.rlShareContent);

    }

    /**
     * 分享APP
     */
    public void showAppShareDialog( final Context context){
        // The loading dialog covers the network call, and both callbacks dismiss it.
        showDialog("正在加载...");
        apiService.getAppShareCode().enqueue(new HttpCallback<BaseResponse<AppShareBean>>() {
            @Override
            public void onError(int code, String msg) {
                // Shows the error message as a toast; no share dialog is opened.
                dismissLoading();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AppShareBean>> call, BaseResponse<AppShareBean> response) {
                String inviteid = response.getData().getInviteid();
                // Example: id "abc" gives the card the prefix + "abc&user_device=465"; the prefix
                // field itself stays as it is.
                String prefix = inviteUrl;
                inviteUrl= inviteUrl+inviteid+"&user_device=465";
                // The QR is encoded synchronously inside this call, so the extended URL is read
                // before the next line restores the prefix. Moving the restore above this call
                // would encode the bare prefix.
                showShareWithQRCode(ShareActivity.this,context);
                inviteUrl = prefix;
                dismissLoading();

            }
        });
    }
    /**
     * 分享链接对话框
     * @param title          标题
     * @param imgUrl         分享图片的地址
     */
   public  void showShareDialog(final String title, final String packageId, final String imgUrl){

        // Link share sheet. Unlike the card dialogs, it uses the dialog_common style, sets a
        // layout resource, and finds the five buttons by id through the window instead of a
        // ButterKnife holder.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
        Window window = dialog.getWindow();
        dialog.show();
        // As in the card dialogs, the content is set after show() so that it is not replaced.
        window.setContentView(R.layout.alertdialog_share);

        // 获取屏幕的宽高
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        //设置dialog宽高
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the full display width and the height is left to the layout; with bottom
        // gravity the sheet sits along the screen's lower edge.
        lp.width = display.getWidth();   //设置宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout wechatLayout = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout momentLayout = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout qqLayout = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout qzoneLayout = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout weiboLayout = (LinearLayout) window.findViewById(R.id.layout_weibo);


        //分享到微信
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                //分享链接
                String shareUrl=PACKAGE_DETAIL_URL+packageId; //套餐/课程的专属分享地址
                // Example: packageId "42" gives PACKAGE_DETAIL_URL followed by 42, while a null
                // packageId would append the text null. The 1 or 0 before 5 selects between the
                // paired targets, as with the image shares.
                ShareUtils.shareWebWeixin(ShareActivity.this, title,getShareText(ShareActivity.this),shareUrl,imgUrl,1, 5);
                dialog.dismiss();
            }
        });

        //分享到朋友圈
        momentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                //分享链接
                String shareUrl=PACKAGE_DETAIL_URL+packageId; //套餐/课程的专属分享地址
                ShareUtils.shareWebWeixin(ShareActivity.this, title,getShareText(ShareActivity.this),shareUrl,imgUrl,0, 5);

                dialog.dismiss();
            }
        });

        //分享到qq
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                //分享链接
                String shareUrl=PACKAGE_DETAIL_URL+packageId; //套餐/课程的专属分享地址
                ShareUtils.shareWebQQ(ShareActivity.this, title,getShareText(ShareActivity.this),shareUrl,imgUrl,1, 5);
                dialog.dismiss();
            }
        });
        //分享到qq空间
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                //分享链接
                String shareUrl=PACKAGE_DETAIL_URL+packageId; //套餐/课程的专属分享地址
                ShareUtils.shareWebQQ(ShareActivity.this, title,getShareText(ShareActivity.this),shareUrl,imgUrl,0,5);
                dialog.dismiss();

            }
        });

        //分享到微博
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("正在加载...");
                //分享链接
                String shareUrl=PACKAGE_DETAIL_URL+packageId; //套餐/课程的专属分享地址
                ShareUtils.shareWebWeibo(ShareActivity.this, title,getShareText(ShareActivity.this),shareUrl,imgUrl,5);
                dialog.dismiss();
            }
        });
    }


    /**
     * 排行榜分享Dialog
     */
    public static class ShareRankViewHolder extends ShareLayoutViewHolder{
        @BindView(R.id.rl_share_content)
        public RelativeLayout rlShareContent;

        @BindView(R.id.iv_ava)
        public ImageView ivAva;
        @BindView(R.id.user_name)
        public TextView userName;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.tv_cridits)
        public TextView tvCridits;
        @BindView(R.id.tv_rank)
        public TextView tvRank;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.tv_from_rank)
        public TextView tvFromRank;
        @BindView(R.id.tv_share_title)
        public TextView tvShareTitle;
        @BindView(R.id.btn_cancel)
        public TextView btnCancel;

        public ShareRankViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Builds the leaderboard card from either the all-time or the weekly fields of myBean. It
     * highlights the beaten percentage and fills credits, rank, avatar and name, then lays out,
     * shows and wires the card like the other cards.
     */
    public void showRankShareDialog(Context context, RankBean.MyBean myBean,boolean isAllTime){
        LayoutInflater inflater=LayoutInflater.from(context);
        View view= inflater.inflate(R.layout.alertdialog_share_rank,null,false);
        ShareRankViewHolder holder=new ShareRankViewHolder(view);
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
        //绑定关闭按钮
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != alertDialog && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });



        String percentStr =null;       //打败的百分比
        int creditsVal=0;       //积分
        int rank= 0;            //排名

        // isAllTime picks getBeat, getCredits and getRank; otherwise the week_ variants are used.
        if(isAllTime){         //总榜
            double beat = myBean.getBeat();
            // Two decimals in the default locale, e.g. beat 12.5 gives "12.50". The same string is
            // searched for later, so the locale's decimal mark does not break the span.
            percentStr=String.format("%.2f", beat);
            creditsVal=myBean.getCredits();
            rank=myBean.getRank();
        }else{         //周榜
            double week_beat = myBean.getWeek_beat();
            percentStr=String.format("%.2f", week_beat);
            creditsVal=myBean.getWeek_credits();
            rank=myBean.getWeek_rank();
        }

        String descUnWrapped = (isAllTime?"我打败了全球":"我本周打败了全球")+percentStr+"%的用户！"; //未经处理的描述
        // Finds the percentage plus its sign for colouring. Example: the all-time prefix has 6
        // characters, so "12.50%" spans 6 to 12; the weekly prefix has 8, giving 8 to 14.
        int startIndex = descUnWrapped.indexOf(percentStr+"%");
        int endIndex = (percentStr+"%").length()+startIndex ;
        SpannableStringBuilder spanStrBuilder=new SpannableStringBuilder(descUnWrapped);
        spanStrBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_orange)),startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.tvContent.setText(spanStrBuilder);
        // Appending an empty string turns the int into its decimal text; TextView.setText(int)
        // would instead treat the number as a resource id.
        holder.tvCridits.setText(creditsVal+"");
        holder.tvRank.setText(rank+"");
        // Cached user profile stored under the key USER_DATA. When it is absent, the card uses an
        // empty avatar URL and a default name.
        PersonalBean mUserBean = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
        String avatar="";
        String userName="初中物理学习用户";
        if(mUserBean!=null){
            avatar=mUserBean.getAvatar();
            userName=mUserBean.getNick();
        }
        imageLoader.loadCircleGif(avatar,holder.ivAva, Color.parseColor("#ffccd7e1"));
        holder.userName.setText(userName);
        //执行布局生成图片;
        holder.rlShareContent.measure(View.MeasureSpec.makeMeasureSpec(
                DensityUtil.dp2px(context,290f),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        DensityUtil.dp2px(context, 350f),
                        View.MeasureSpec.EXACTLY));
        holder.rlShareContent.layout(0,0,holder.rlShareContent.getMeasuredWidth(),holder.rlShareContent.getMeasuredHeight());
        holder.rlShareContent.setDrawingCacheEnabled(true);
        holder.rlShareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        holder.rlShareContent.setAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_share_card));
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.getDecorView().setPadding(0,0,0,0);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindShareButtons(holder,alertDialog,holder.rlShareContent);

    }

    /**
     * 习题页，测试结束后分享对话框（图片）
     */
    public static class ShareDialogViewHolder extends ShareLayoutViewHolder{
        @BindView(R.id.iv_ava)
        public ImageView ivAva;
        @BindView(R.id.user_name)
        public TextView userName;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.tv_cridits)
        public TextView tvCridits;
        @BindView(R.id.tv_correct_degree)
        public TextView tvCorrectDegree;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.tv_from_rank)
        public TextView tvFromRank;
        @BindView(R.id.rl_share_content)
        public RelativeLayout rlShareContent;

        @BindView(R.id.tv_share_title)
        public TextView tvShareTitle;
        @BindView(R.id.btn_cancel)
        public TextView btnCancel;
        @BindView(R.id.iv_tag)
        public ImageView ivTag;
        public ShareDialogViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Builds the exercise result card: an optional from-rank note, a shortened title, the
     * highlighted defeat percentage, credits, correct rate, the user, and a tag image chosen by
     * getEx. It then lays out, shows and wires the card like the other cards.
     */
    public void showQuestionResultShareDialog(Context context, boolean fromRank, ExcersizeResultBean resultBean,String type){
        LayoutInflater inflater=LayoutInflater.from(context);
        View view= inflater.inflate(R.layout.alertdialog_share_do_question_result,null,false);
        ShareDialogViewHolder holder=new ShareDialogViewHolder(view);
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();

        //绑定关闭按钮
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != alertDialog && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });



        // GONE removes the note from the layout, so it takes no space in the snapshot.
        if(fromRank){//点击排行榜进来
            holder.tvFromRank.setVisibility(View.VISIBLE);
        }else{
            holder.tvFromRank.setVisibility(View.GONE);
        }
        String title=resultBean.getVideo().getTitle();
        int percentDefeated= resultBean.getDefeat(); //打败的百分比
        String creditsVal=resultBean.getCredits(); //积分
        int correctRate= resultBean.getCorrect_rate(); //正确率
        // "课程" picks the course wording. Any other type, including null, gets the video wording,
        // since equals is called on the literal.
        String typeName="课程".equals(type)?"门课程":"集视频";

        // Titles longer than 9 characters keep their first 6 plus "...", so a 12-character title
        // becomes 9 characters; titles of 7 to 9 characters stay whole. title must be non-null.
        if(title.length()>9){
            title= title.substring(0, 6)+"...";
        }
        String descUnWrapped = "我在《" +
                title +
                "》这"+typeName+"中击败了全球"+percentDefeated+"%的用户！"; //未经处理的描述
        // Example: a defeat of 85 places the span over the 3 characters "85%".
        int startIndex = descUnWrapped.indexOf((percentDefeated+"%"));
        int endIndex = (percentDefeated+"%").length()+startIndex ;
        SpannableStringBuilder spanStrBuilder=new SpannableStringBuilder(descUnWrapped);
        spanStrBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_orange)),startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.tvContent.setText(spanStrBuilder);
        // creditsVal is already a String here, unlike the int in the rank card, so it is set
        // directly.
        holder.tvCridits.setText(creditsVal);
        holder.tvCorrectDegree.setText(correctRate+"%");
        PersonalBean mUserBean = (PersonalBean) PreferenceUtil.getObject(context, "USER_DATA");
        String avatar="";
        String userName="初中物理学习用户";
        if(mUserBean!=null){
            avatar=mUserBean.getAvatar();
            userName=mUserBean.getNick();
        }
        imageLoader.loadCircleGif(avatar,holder.ivAva, Color.parseColor("#ffccd7e1"));
        holder.userName.setText(userName);
        int[] sourceIds;
        // Five tag drawables indexed by getEx(), so getEx() must return 0 to 4; any other value
        // throws ArrayIndexOutOfBoundsException.
        sourceIds = new int[]{R.drawable.share_sxyj,R.drawable.share_zjzl,R.drawable.share_zjkj,R.drawable.share_jbpc,R.drawable.share_qsws};

        holder.ivTag.setImageResource(sourceIds[resultBean.getEx()]);

        //执行布局生成图片;
        holder.rlShareContent.measure(View.MeasureSpec.makeMeasureSpec(
                DensityUtil.dp2px(context,290f),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                        DensityUtil.dp2px(context, 350f),
                        View.MeasureSpec.EXACTLY));
        holder.rlShareContent.layout(0,0,holder.rlShareContent.getMeasuredWidth(),holder.rlShareContent.getMeasuredHeight());
        holder.rlShareContent.setDrawingCacheEnabled(true);
        holder.rlShareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        holder.rlShareContent.setAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_share_card));

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.getDecorView().setPadding(0,0,0,0);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindShareButtons(holder,alertDialog,holder.rlShareContent);
    }

    /**
     * Base holder for the five share layouts common to all card layouts. It has no binding
     * constructor of its own, so its fields are filled only through a subclass's ButterKnife.bind,
     * whose binding class calls this level's binding first.
     */
    public static class ShareLayoutViewHolder{
        @BindView(R.id.layout_wechat)
        public LinearLayout layoutWechat;
        @BindView(R.id.layout_moment)
        public LinearLayout layoutMoment;
        @BindView(R.id.layout_qq)
        public LinearLayout layoutQq;
        @BindView(R.id.layout_qonze)
        public LinearLayout layoutQonze;
        @BindView(R.id.layout_weibo)
        public LinearLayout layoutWeibo;

    }

    //分享结果的回调

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results from activities started for sharing to UMShareAPI before the usual
        // handling, so the share library can report the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** ShareUtils posts a share's outcome, or a missing platform app, here; it ends the wait. */
    private final EventListener<Boolean> shareEndListener = new EventListener<Boolean>() {
        @Override
        public void onEvent(Event<Boolean> event) {
            dismissLoading();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The anonymous listener references this activity, so
        // leaving it registered would keep the activity reachable from the bus.
        EventBus.getDefault().register(shareEndListener, Boolean.class);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(shareEndListener);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Closes whichever loading dialog is up when the activity leaves the foreground, including
        // one opened by a share click.
        dismissLoading();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Only delegates; no share state is released at stop.
        super.onStop();
    }
}
