/*
 * Displays and edits the current user's profile. It fetches details from apiService, fills the
 * PersonalItemView rows and bind buttons, and sends each change as a small POST whose success
 * handler updates the cached field and its row. An avatar change runs as a chain of activity
 * results: camera (request 1) or gallery (2), then the system crop screen (3), then a Base64
 * upload, with runtime permissions gated by the permission library's annotated callbacks.
 * Third-party binding goes from UMShareAPI through authListener into bindAccount, and unbinding
 * goes through a confirm dialog into unbindAccount; both reload the profile. The caller gets
 * result code 5018, 5019 or 5020 depending on which of avatar and nick are known.
 */
package com.valrira.mplearn.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrira.mplearn.R;
import com.valrira.mplearn.baseclass.BaseActivity;
import com.valrira.mplearn.baseclass.BaseResponse;
import com.valrira.mplearn.bean.PersonalDetailBean;
import com.valrira.mplearn.callback.HttpCallback;
import com.valrira.mplearn.utils.dialog.MyDailogBuilder;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.NumberPickerView;
import com.valrira.mplearn.view.PersonalItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import permission.UserSettingPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

import retrofit2.Call;

import app.image.ImagePickerCompat;
import app.image.PhotoFileUtil;
import app.image.TimeUtil;
import app.image.ToastUtils;

@RuntimePermissions
public class UserSettingActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields from the ids in the layout named by getLayoutId. Each
     * declared type has to match the view type in that layout.
     */
    @BindView(R.id.icon_avatar_set)
    public IconTextView iconAvatarSet;
    @BindView(R.id.layout_avatar)
    public RelativeLayout layoutAvatar;
    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;
    @BindView(R.id.piv_name)
    public PersonalItemView pivName;
    @BindView(R.id.piv_nick)
    public PersonalItemView pivNick;
    @BindView(R.id.piv_sex)
    public PersonalItemView pivSex;
    @BindView(R.id.piv_birthday)
    public PersonalItemView pivBirthday;
    @BindView(R.id.piv_place)
    public PersonalItemView pivPlace;
    @BindView(R.id.piv_school)
    public PersonalItemView pivSchool;
    @BindView(R.id.piv_grades)
    public PersonalItemView pivGrades;
    @BindView(R.id.icon_wechat)
    public IconTextView iconWechat;
    @BindView(R.id.tv_wechat)
    public TextView tvWechat;
    @BindView(R.id.btn_bind_wechat)
    public Button btnBindWechat;
    @BindView(R.id.layout_wechat)
    public RelativeLayout layoutWechat;
    @BindView(R.id.layout_qq)
    public RelativeLayout layoutQq;
    @BindView(R.id.icon_qq)
    public IconTextView iconQq;
    @BindView(R.id.tv_qq)
    public TextView tvQq;
    @BindView(R.id.btn_bind_qq)
    public Button btnBindQq;
    @BindView(R.id.icon_weibo)
    public IconTextView iconWeibo;
    @BindView(R.id.btn_bind_weibo)
    public Button btnBindWeibo;
    @BindView(R.id.layout_weibo)
    public RelativeLayout layoutWeibo;
    @BindView(R.id.tv_weibo)
    public TextView tvWeibo;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    @BindView(R.id.piv_email)
    public PersonalItemView pivEmail;

    @BindView(R.id.layout_all)
    public LinearLayout layoutAll;
    /**
     * The dialogs are kept as fields so that click listeners and network callbacks can dismiss
     * them later. Each show method overwrites the previous reference with a new dialog.
     */
    private AlertDialog avatarDialog;
    private AlertDialog birthdayDialog;
    private AlertDialog sexDialog;
    private AlertDialog unbindDialog;

    /**
     * Holds 0 when the server returned no email and 1 otherwise. It is passed as the "type" extra
     * when the email screen is opened.
     */
    private int emailType;
    /**
     * Raw grade key from the server. It is used as the key into the grades map, compared against
     * "1000", and parsed to an int for the school screen.
     */
    private String gradeLevel;
    /**
     * gradeId is a position in gradeNames, with -1 meaning no grade matched. classId is the
     * server's class number, where 0 means no class is set.
     */
    private int gradeId = -1;
    private int classId = -1;
    /**
     * Set to "0" when the user has no area. The school row checks for this value before opening
     * the school screen.
     */
    private String areaId;
    /**
     * Grade names in the order the grades map iterated, with key "1000" left out. The grade screen
     * receives this array together with gradeId as an index into it.
     */
    private String[] gradeNames;

    private UMShareAPI shareApi;//友盟分享
    private int spareIndex = 0;

    /**
     * These are the birthday parts as strings from the server. An empty year means no birthday is
     * set, and the dialog then starts on today's date.
     */
    private String birthYear, birthMonth, birthDay;
    private String selectedSex = "0";//默认选中女
    private String sex = "0";//保存未更改时的性别
    private String photoDir;//存放图片目录
    private String photoPath;//拍照所存路径
    /**
     * fromCamera and cropRotation are set in onActivityResult before the crop starts, and
     * handleCropResult reads them once the crop returns.
     */
    private boolean fromCamera = false;//头像是否是用摄像头拍摄的
    private int cropRotation = 0;//拍摄的角度
    private String cropDir;//剪切存放路径目录
    /**
     * Set by startCrop to the file the crop screen writes to. handleCropResult decodes it, and
     * uploadAvatar shows it after upload.
     */
    private String cropPath;

    /**
     * Only the value 1 counts as bound. Any other value shows the blue "绑定" button and sends a tap
     * on the row to nothing.
     */
    private int qqBound;//qq 是否已绑定 0：未绑 1：已绑
    private int wechatBound;
    private int weiboBound;
    /**
     * A non-empty nick or avatarUrl changes the result code set for the caller: with both known
     * the code is 5020.
     */
    private String nick = "";//昵称
    private String avatarUrl = "";//头像路径

    @Override
    public int getLayoutId() {
        return R.layout.activity_usersetting;
    }

    @Override
    public void beforeInit() {

    }

    /**
     * The photo and crop directories must be set before openCamera or startCrop build file paths.
     * cropDir is a "crops" subfolder of photoDir. The first profile load also starts here.
     */
    @Override
    public void initListeners() {
        photoDir = PhotoFileUtil.getPhotoDir();
        cropDir = photoDir + "crops" + File.separator;
        loadPersonalDetail();
    }

    /**
     * shareApi is used by the bind buttons to check that the platform app is installed and
     * supported, and to start authorization.
     */
    @Override
    public void initViews() {
        shareApi = UMShareAPI.get(this);
    }


    /**
     * Asks for camera plus both storage permissions, the same set named in the annotations on
     * onCameraPermissionGranted and its rationale and denied handlers.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        //调用请求权限逻辑
        UserSettingPermission.requestCameraStorage(this);
    }


    /**
     * Asks for read and write storage, the set that the storage rationale, granted and denied
     * handlers are annotated with.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        //调用请求权限逻辑
        UserSettingPermission.requestStorage(this);
    }


    /**
     * Gets the cropped avatar in two ways. It first tries a bitmap returned in the "data" extra;
     * if that is missing it decodes the file at cropPath.
     */
    private void handleCropResult(Intent data) {
        Bitmap cropBitmap = null;
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras != null) {
            cropBitmap = extras.getParcelable("data");
        }

        // startCrop asks for "return-data" false, so the file at cropPath is normally the source.
        // A rotation is applied only when the image came from the camera and its EXIF rotation is
        // non-zero, for example 90.
        if (cropBitmap == null) {
            cropBitmap = BitmapFactory.decodeFile(cropPath);
            //进行旋转
            if (fromCamera && cropRotation != 0) {
                cropBitmap = imageLoader.rotateBitmap(cropRotation, cropBitmap);
            }
        }
        uploadAvatar(cropBitmap);
    }

    /**
     * Fetches the profile again to replace avatarUrl with the server's avatar and redraw it. It
     * then sets a result that carries the avatar and, if one is known, the nick.
     */
    private void refreshAvatarResult() {
        apiService.getPersonalDetail().enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this.context, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                PersonalDetailBean.UserBean udb = response.getData().getUser();
                avatarUrl = udb.getAvatar();
                imageLoader.loadImage(avatarUrl, imageAvatar);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("avatar", avatarUrl);
                // With a nick the result code is 5020 and carries both "avatar" and "nick";
                // without one it is 5018 with the avatar only.
                if (!TextUtils.isEmpty(nick)) {
                    bundle.putString("nick", nick);
                    intent.putExtras(bundle);
                    setResult(5020, intent);
                } else {
                    intent.putExtras(bundle);
                    setResult(5018, intent);
                }
            }
        });
    }

    /**
     * 登陆该请求接口后拿到个人信息 详情请见PersonalDetailBean
     */
    private void loadPersonalDetail() {
        // Runs on start, on onRestart and after bind or unbind. It overwrites every cached profile
        // field and refreshes all rows and bind buttons from one response.
        apiService.getPersonalDetail().enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this.context, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                PersonalDetailBean pdb = response.getData();

                //获取年级信息
                Map<String, PersonalDetailBean.GradeBean> gradeMap = pdb.getGrades();
                // Grade names are collected in map iteration order, skipping the entry keyed
                // "1000". The same list is later used to turn the user's grade name into gradeId.
                Set<Map.Entry<String, PersonalDetailBean.GradeBean>> entrySet = gradeMap.entrySet();
                List<String> gradeList = new ArrayList<>();
                for (Map.Entry<String, PersonalDetailBean.GradeBean> entry : entrySet) {
                    if (!entry.getKey().equals("1000")) {
                        gradeList.add(entry.getValue().getName());
                    }
                }
                // Copies the list into gradeNames so it can be passed as a string array extra to
                // the grade screen.
                gradeNames = new String[gradeList.size()];
                gradeList.toArray(gradeNames);

                PersonalDetailBean.UserBean ub = pdb.getUser();
                List<PersonalDetailBean.SubjectsBean> subjectList = pdb.getSubjects();

                //设置头像,判断是否重新设置过头像
                String newAvatarPath = getIntent().getStringExtra("AvatarLocal");
                // An "AvatarLocal" path in the launching intent takes precedence over the server
                // avatar. It is loaded as a circle without caching, so a file just written at that
                // path shows its new content.
                if (newAvatarPath == null || newAvatarPath.length() == 0) {
                    imageLoader.loadImage(ub.getAvatar(), imageAvatar);
                } else {
                    imageLoader.loadCircleNoCache(newAvatarPath, imageAvatar);
                }

                //邮箱设置 0表示未设置邮箱  1为已设置
                emailType = (ub.getEmail() == null) ? 0 : 1;
                pivEmail.setTvDescribe((ub.getEmail() == null) ? "未设置" : ub.getEmail());
                //用户名
                pivName.setTvDescribe((ub.getUsername() == null) ? "未设置" : ub.getUsername());
                //昵称
                pivNick.setTvDescribe((ub.getNick() == null) ? "未设置" : ub.getNick());
                //性别
                sex = ub.getSex();
                // "0" shows as female; any other value shows as male.
                pivSex.setTvDescribe(sex.equals("0") ? "女" : "男");
                //生日
                birthYear = ub.getBirthday_year();
                birthMonth = ub.getBirthday_month();
                birthDay = ub.getBirthday_day();
                // The date is shown as year-month-day without zero padding, for example 1990-5-7,
                // and only when a year is present.
                pivBirthday.setTvDescribe(TextUtils.isEmpty(birthYear) ? "未设置" : (birthYear + "-" + birthMonth + "-" + birthDay));
                //学段
                String subNames = "";
                for (PersonalDetailBean.SubjectsBean subject :
                        subjectList) {
                    if (subject.getChose() == 1) {
                        subNames += subject.getName() + " ";
                    }
                }
                //年级、班级
                gradeLevel = ub.getGrade();
                // The class number arrives as a string and is parsed here. classId 0 is later
                // treated as no class.
                classId = Integer.parseInt(ub.getClasses());

                // The grade row reads "未设置" when the grade is missing, equals "1000", or has class
                // 0. Otherwise, for a grade named N with class 3, it reads "N3班".
                if (gradeLevel == null || "1000".equals(gradeLevel) || classId == 0) {
                    pivGrades.setTvDescribe("未设置");
                } else {
                    PersonalDetailBean.GradeBean grade= gradeMap.get(gradeLevel);
                    if(grade!=null) {
                        String gradeName = grade.getName();
                        // gradeList and gradeNames hold the same names in the same order, so this
                        // index picks the same entry in gradeNames for the grade screen. If the
                        // name is missing, the index is -1.
                        gradeId = gradeList.indexOf(gradeName);
                        pivGrades.setTvDescribe(gradeName + classId + "班");
                    }
                }
                //学校、地区
                PersonalDetailBean.UserBean.ProvinceBean provinceB = ub.getProvince();
                PersonalDetailBean.UserBean.CityBean cityB = ub.getCity();
                PersonalDetailBean.UserBean.AreaBean areaB = ub.getArea();
                // areaId falls back to "0" when no area object is present. The place text joins
                // province, city and area names with no separator.
                areaId = areaB != null ? areaB.getId() : "0";
                pivPlace.setTvDescribe((areaB == null || areaB.getId().equals("0")) ? "未设置" : (provinceB.getName() + cityB.getName() + areaB.getName()));
                pivSchool.setTvDescribe((ub.getSchool() == null) ? "未设置" : ub.getSchool().getName());

                // A bound platform gets a grey "解绑" button and an unbound one a blue "绑定" button.
                // Weibo writes the test as != 1, with the same outcome.
                qqBound = ub.getOpenid_qq();
                btnBindQq.setBackgroundResource((qqBound == 1) ?
                        R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                btnBindQq.setText((qqBound == 1) ? "解绑" : "绑定");
                wechatBound = ub.getOpenid_weixin();
                btnBindWechat.setBackgroundResource((wechatBound == 1) ?
                        R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                btnBindWechat.setText((wechatBound == 1) ? "解绑" : "绑定");
                weiboBound = ub.getOpenid_weibo();
                btnBindWeibo.setBackgroundResource((weiboBound != 1) ?
                        R.drawable.btn_roundrect_blue_angle50_selector : R.drawable.btn_roundrect_grey_angle50_selector);
                btnBindWeibo.setText((weiboBound != 1) ? "绑定" : "解绑");
            }
        });
    }


    /**
     * 提示
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showCameraPermissionDenied() {
        //权限被拒绝
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("相机及读写图片权限被拒绝，请前往设置页面手动为示例应用开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // The "package:" URI opens this app's details page in system settings.
                        // From there the user can grant the permissions by hand after denying
                        // them.
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs once camera and storage are granted and goes straight to the camera.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraPermissionGranted() {
        //权限被授予,开启相机
        openCamera();
    }

    /**
     * rationale
     */
    @OnShowRationale({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showCameraPermissionRationale(final PermissionRequest request) {
        //权限没被授予，本方法会执行
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("开启摄像头权限及读写图片权限，允许拍摄照片并读写")
                .setPositiveButton("开启", new MyDailogBuilder.ConfirmListener() {
                    // proceed() lets the system permission prompt appear. The negative button
                    // instead calls cancel(), which drops the request without asking.
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // 询问用户权限
                        request.proceed();
                        dialog.dismiss();
                    }
                }).setNegativeButton("拒绝", new MyDailogBuilder.CancelListener() {
            @Override
            public void onCancel(AlertDialog dialog) {
                request.cancel();
                dialog.dismiss();
            }
        })
                .create()
                .show();
    }

    /**
     * The photo directory is created if missing. The capture target path is remembered in
     * photoPath, because onActivityResult reads the photo back from there.
     */
    private void openCamera() {
        File photoDirFile = new File(photoDir);
        if (!photoDirFile.exists()) {
            photoDirFile.mkdirs();// 创建照片的存储目录
        }
        File outputImage = new File(photoDirFile, PhotoFileUtil.CROP_FILE_NAME);
        photoPath = outputImage.getAbsolutePath();
        // Request code 1 is the one onActivityResult treats as a finished camera shot.
        PhotoFileUtil.startCamera(this, outputImage, 1);
    }


    /**
     * 提示
     */
    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStoragePermissionDenied() {
        //权限被拒绝
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("请手动开启相册权限，允许访问设备上的照片及文件。")
                .setPositiveButton("去开启", new MyDailogBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // As in the camera case, this opens the app's settings page so storage can
                        // be granted by hand.
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs once both storage permissions are granted and opens the image picker.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionGranted() {
        //权限被授予,开启相册
        openGallery();
    }

    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStoragePermissionRationale(final PermissionRequest request) {
        //权限没被授予，本方法会执行
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setContent("开启相册权限，允许访问设备上的照片及文件")
                .setPositiveButton("开启", new MyDailogBuilder.ConfirmListener() {
                    // Same rationale flow as the camera case: proceed() continues to the system
                    // prompt, and cancel() abandons it.
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // 询问用户权限
                        request.proceed();
                        dialog.dismiss();
                    }
                }).setNegativeButton("拒绝", new MyDailogBuilder.CancelListener() {
            @Override
            public void onCancel(AlertDialog dialog) {
                request.cancel();
                dialog.dismiss();
            }
        })
                .create()
                .show();
    }


    /**
     * Picks a picker action by platform level: ACTION_OPEN_DOCUMENT on KitKat and later,
     * ACTION_PICK before that.
     */
    private void openGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        // When ImagePickerCompat reports GET_CONTENT support, that action replaces whichever one
        // was chosen above.
        if (ImagePickerCompat.isGetContentSupported()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // If no installed app can handle the intent, nothing starts and no message is shown.
        // Request code 2 routes the result to the gallery branch of onActivityResult.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
    }

    /**
     * One handler serves every clickable row and button, dispatching on view id. The rows act on
     * the state cached by the last loadPersonalDetail.
     */
    @OnClick({R.id.layout_qq, R.id.layout_wechat, R.id.layout_weibo, R.id.btn_bind_qq, R.id.btn_bind_wechat, R.id.btn_bind_weibo, R.id.layout_avatar,
            R.id.piv_name, R.id.piv_email, R.id.piv_nick, R.id.piv_sex, R.id.piv_birthday, R.id.piv_place, R.id.piv_school, R.id.piv_grades})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            // For a bound account the tap asks to unbind. Otherwise it checks that the app is
            // installed, then that it is supported, and stops with a toast at the first failure.
            // If both pass, authorization starts and reports to authListener.
            case R.id.btn_bind_qq:
                if (qqBound == 1) {
                    showUnbindDialog("qq");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(context, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.QQ)) {
                        Toast.makeText(context, "请先更新QQ应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.btn_bind_wechat:
                if (wechatBound == 1) {
                    showUnbindDialog("weixin");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.show(context, "请先更新微信应用", Toast.LENGTH_SHORT);
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.btn_bind_weibo:
                if (weiboBound == 1) {
                    showUnbindDialog("weibo");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(context, "请先安装新浪微博应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!shareApi.isSupport(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(context, "请先更新新浪微博应用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.piv_name:
                intent = new Intent(context, NamesettingActivity.class);
                startActivity(intent);
                break;
            // The email screen receives emailType as "type", 0 or 1.
            case R.id.piv_email:
                intent = new Intent(context, EmailSettingActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("type", emailType);
                intent.putExtras(bd);
                startActivity(intent);
                break;
            // Request code 5012 opens the nick screen. Its answer is handled in onActivityResult
            // by result code 5019, not by this request code.
            case R.id.piv_nick:
                intent = new Intent(context, NickSettingActivity.class);
                startActivityForResult(intent, 5012);
                break;
            case R.id.piv_sex:
                // The dialog starts from the saved sex, which updateSex replaces after a
                // successful change.
                showSexDialog(sex);
                break;
            case R.id.piv_birthday:
                showBirthdayDialog(birthYear, birthMonth, birthDay);
                break;
            case R.id.piv_place:
                intent = new Intent(context, PlaceSettingActivity.class);
                startActivity(intent);
                break;
            // The school screen needs both a grade and an area. When gradeLevel is empty or areaId
            // is "0", only a toast is shown; otherwise the grade key is passed parsed as an int.
            case R.id.piv_school:
                intent = new Intent(context, SchoolSettingActivity.class);
                bundle = new Bundle();
                if (!TextUtils.isEmpty(gradeLevel) && !areaId.equals("0")) {
                    int gradeKey = Integer.parseInt(gradeLevel);
                    bundle.putString("areaid", areaId);
                    bundle.putInt("gradeid", gradeKey);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.choose_area_and_grade_then_school, Toast.LENGTH_SHORT).show();
                }
                break;
            // The class is passed as a zero-based position: class 3 becomes 2, and class 0 stays
            // 0.
            case R.id.piv_grades:
                intent = new Intent(context, GradeSettingActivity.class);
                bundle = new Bundle();
                bundle.putStringArray("gradeArray", gradeNames);
                bundle.putInt("gradeid", gradeId);
                bundle.putInt("classid", classId == 0 ? 0 : (classId - 1));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Tapping the whole row only offers unbinding. Binding needs the button itself.
            case R.id.layout_wechat:
                if (wechatBound == 1) {
                    showUnbindDialog("weixin");
                }
                break;
            case R.id.layout_weibo:
                if (weiboBound == 1) {
                    showUnbindDialog("weibo");
                }
                break;
            case R.id.layout_qq:
                if (qqBound == 1) {
                    showUnbindDialog("qq");
                }
                break;

        }
    }

    //头像设置
    private void showAvatarDialog() {
        // show() runs before setContentView because AlertDialog sets up its own content when first
        // shown. Setting the layout afterwards replaces it with the custom sheet.
        avatarDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
        Window window = avatarDialog.getWindow();
        avatarDialog.show();
        window.setContentView(R.layout.alertdialog_avatar_set);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();

        // The sheet spans the full display width and sits at the bottom of the screen.
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        RelativeLayout layoutChoose = (RelativeLayout) window.findViewById(R.id.layout_choose);
        RelativeLayout layoutPhoto = (RelativeLayout) window.findViewById(R.id.layout_photo);
        RelativeLayout layoutCancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });
        layoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking a photo needs camera and storage; choosing from the album needs storage
                // only.
                requestCameraPermission();
            }
        });
        layoutChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });
    }

    //出生年月
    private void showBirthdayDialog(String birthYear, String birthMonth, String birthDay) {
        // Years start at 1946, so a picker value is the year minus 1946, and months and days are
        // also stored zero-based. For example, a birthday 1980-5-7 gives year value 34, month
        // value 4 and day value 6.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DATE);

        birthdayDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
        Window window = birthdayDialog.getWindow();
        birthdayDialog.show();
        window.setContentView(R.layout.alertdialog_birthday_set);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_sure);
        String[] displayedValues;
        final NumberPickerView pickerYear = (NumberPickerView) window.findViewById(R.id.npv_year);
        final NumberPickerView pickerMonth = (NumberPickerView) window.findViewById(R.id.npv_month);
        final NumberPickerView pickerDay = (NumberPickerView) window.findViewById(R.id.npv_day);

        // The year list runs from 1946 through the current year inclusive, giving curYear minus
        // 1946 plus 1 entries.
        displayedValues = new String[curYear - 1946 + 1];
        for (int i = 0; i < displayedValues.length; i++) {
            displayedValues[i] = (1946 + i) + "";
        }
        pickerYear.setDisplayedValues(displayedValues);

        // The month picker uses plain values 0 to 11 with no displayed strings. Its value plus one
        // is the calendar month.
        pickerMonth.setMinValue(0);
        pickerMonth.setMaxValue(11);
        // With no saved birthday the pickers start on today, and the day list is sized for the
        // current month.
        if (TextUtils.isEmpty(birthYear)) {//第一次设置的时候
            int daysInMonth = TimeUtil.getDaysInMonth(curYear, curMonth);
            displayedValues = new String[daysInMonth];
            for (int i = 0; i < daysInMonth; i++) {
                displayedValues[i] = (i + 1) + "";
            }
            pickerDay.setDisplayedValues(displayedValues);
            pickerYear.setValue(curYear - 1946);
            pickerMonth.setValue(curMonth - 1);
            pickerDay.setValue(curDay - 1);
        } else {
            // With a saved birthday the day list is sized for that year and month before the day
            // is selected.
            int daysInMonth = TimeUtil.getDaysInMonth(Integer.parseInt(birthYear), Integer.parseInt(birthMonth));
            displayedValues = new String[daysInMonth];
            for (int i = 0; i < daysInMonth; i++) {
                displayedValues[i] = (i + 1) + "";
            }
            pickerDay.setDisplayedValues(displayedValues);
            pickerYear.setValue(Integer.parseInt(birthYear) - 1946);
            pickerMonth.setValue(Integer.parseInt(birthMonth) - 1);
            pickerDay.setValue(Integer.parseInt(birthDay) - 1);
        }


        // A year change can only change the length of February, so the day list is rebuilt only
        // while month value 1 is selected.
        pickerYear.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (pickerMonth.getValue() == 1) {
                    int daysInMonth = TimeUtil.getDaysInMonth(newVal + 1946, 2);
                    String[] dayValues = new String[daysInMonth];
                    for (int i = 0; i < dayValues.length; i++) {
                        dayValues[i] = (i + 1) + "";
                    }
                    pickerDay.setDisplayedValues(dayValues);
                }
            }
        });

        // Any month change rebuilds the day list for the selected year. For example, month value 3
        // (April) gives days 1 to 30.
        pickerMonth.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                int newYear = pickerYear.getValue() + 1946;
                int daysInMonth = TimeUtil.getDaysInMonth(newYear, newVal + 1);
                String[] dayValues = new String[daysInMonth];
                for (int i = 0; i < dayValues.length; i++) {
                    dayValues[i] = (i + 1) + "";
                }
                pickerDay.setDisplayedValues(dayValues);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayDialog.dismiss();
            }
        });
        // Picked indexes are turned back into calendar numbers with the same offsets used above.
        // The dialog stays open until updateBirthday succeeds.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedMonth = pickerMonth.getPickedIndexRelativeToRaw() + 1;
                int selectedYear = pickerYear.getPickedIndexRelativeToRaw() + 1946;
                int selectedDay = pickerDay.getPickedIndexRelativeToRaw() + 1;
                updateBirthday(selectedYear, selectedMonth, selectedDay);
            }
        });
    }

    //性别设置
    private void showSexDialog(String sex) {
        // The dialog is centred and sized by its layout, unlike the full-width bottom sheets.
        sexDialog = new AlertDialog.Builder(context, R.style.dialog_center).create();
        Window window = sexDialog.getWindow();
        sexDialog.show();
        window.setContentView(R.layout.alertdialog_sex_set);
        LinearLayout layoutMan = (LinearLayout) window.findViewById(R.id.layout_man);
        LinearLayout layoutWoman = (LinearLayout) window.findViewById(R.id.layout_woman);
        final ImageView iconWoman = (ImageView) window.findViewById(R.id.icon_woman);
        final ImageView iconMan = (ImageView) window.findViewById(R.id.icon_man);
        if (sex.equals("0")) {
            iconMan.setImageResource(R.drawable.icon_sexset_man_uncheck);
            iconWoman.setImageResource(R.drawable.icon_sexset_woman_checked);
        } else {
            iconMan.setImageResource(R.drawable.icon_sexset_man_checked);
            iconWoman.setImageResource(R.drawable.icon_sexset_woman_uncheck);
        }
        // 选中项从当前性别开始
        selectedSex = sex;
        // Tapping a layout only moves the check mark and selectedSex. Nothing is sent until
        // confirm.
        Button btnConfirm = (Button) window.findViewById(R.id.btn_comfirm);
        layoutMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconMan.setImageResource(R.drawable.icon_sexset_man_checked);
                iconWoman.setImageResource(R.drawable.icon_sexset_woman_uncheck);
                selectedSex = "1";
            }
        });
        layoutWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconMan.setImageResource(R.drawable.icon_sexset_man_uncheck);
                iconWoman.setImageResource(R.drawable.icon_sexset_woman_checked);
                selectedSex = "0";
            }
        });

        // A request is sent only when the choice differs from the saved sex. The dialog closes
        // either way.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedSex.equals(sex)) {//性别有过改动
                    updateSex(selectedSex);
                }
                sexDialog.dismiss();
            }
        });
    }

    //解绑账号弹窗
    private void showUnbindDialog(final String type) {
        // The platform key passed in ("qq", "weixin" or "weibo") is what unbindAccount sends to
        // the server.
        unbindDialog = new AlertDialog.Builder(context, R.style.dialog_center).create();
        Window window = unbindDialog.getWindow();
        unbindDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes 84% of the display width, truncated to whole pixels: a 1080-pixel
        // display gives 907.
        params.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(params);
        TextView tvInfo = (TextView) window.findViewById(R.id.tv_info);
        tvInfo.setText("确认解除账号绑定？");
        Button btnSure = (Button) window.findViewById(R.id.btn_sure);
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        // Confirm leaves the dialog open; unbindAccount dismisses it only after a successful
        // response.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindAccount(type);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.dismiss();
            }
        });

    }

    /**
     * Receives the result of getPlatformInfo for all three platforms. It reaches onComplete only
     * after onActivityResult forwards the platform app's answer to UMShareAPI.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The token and open id are read from the "accessToken" and "uid" keys of the
            // platform's data map.
            String token = data.get("accessToken");
            String openid = data.get("uid");
            // Each platform maps to the bind type sent to the server: QQ to "qq_app", WeChat to
            // "weixin_app", Sina Weibo to "weibo_app".
            if (platform.equals(SHARE_MEDIA.QQ)) {
                bindAccount("qq_app", token, openid);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                bindAccount("weixin_app", token, openid);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                bindAccount("weibo_app", token, openid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(UserSettingActivity.this.context, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(UserSettingActivity.this.context, "取消绑定", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result to UMShareAPI is what lets the third-party authorization finish
        // and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // The nick screen returns result code 5019 with "nick". With no avatar known, that
            // result is passed straight to the caller; otherwise "avatar" is added and the code
            // becomes 5020.
            if (resultCode == 5019) {
                nick = data.getStringExtra("nick");
                if (TextUtils.isEmpty(avatarUrl)) {
                    setResult(5019, data);
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.putString("avatar", avatarUrl);
                        data.putExtras(bundle);
                        setResult(5020, data);
                    }
                }
            }
        }

        switch (requestCode) {
            // Crop finished. The avatar sheet is closed; a cancelled crop only shows a toast, and
            // a successful one goes on to decode and upload.
            case 3://剪裁完成->设置头像
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                } else {
                    Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Camera finished. The shot is read from photoPath, its EXIF rotation is stored for
            // handleCropResult, and it is sent to crop through a file URI from PhotoFileUtil.
            case 1://拍照完成
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fromCamera = true;
                    File picture = new File(photoPath);//裁剪
                    cropRotation = imageLoader.readExifRotation(picture.getAbsolutePath());
                    startCrop(PhotoFileUtil.getFileUri(context, picture), 3);
                }
                break;
            // Gallery finished. The picked content URI goes directly to crop, and fromCamera is
            // cleared so no rotation is applied later.
            case 2://相册选择完成
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                if (data != null && resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fromCamera = false;
                    Uri uri = data.getData();
                    startCrop(uri, 3);
                }
                break;
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 180 by 180 pixels. The JPEG is
     * written to cropPath, and its result comes back under the given request code.
     */
    private void startCrop(Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        File dir = new File(cropDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The crop file name is fixed, so each crop overwrites the previous one in cropDir.
        File cropFile = new File(cropDir, PhotoFileUtil.CROP_TEMP_NAME);//设置剪切保存文件
        cropPath = cropFile.getAbsolutePath();
        intent.setDataAndType(uri, "image/*");
        // The read grant lets the crop app open a content URI owned by this app or by the picker.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");//可裁剪
        intent.putExtra("aspectX", 1);//length/height
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoFileUtil.getFileUri(context, cropFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the system's permission answer to the generated helper, which then calls the matching
     * granted or denied method above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        UserSettingPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 通知各端，头像有变化，需进行头像的更换
     */
    private void uploadAvatar(final Bitmap bitmap) {
        // The bitmap is sent Base64-encoded. It is recycled on both success and failure, so it
        // must not be used after this call.
        String base64Bitmap = imageLoader.encodeBase64(bitmap);
        apiService.postProfileAvatar("1", base64Bitmap).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // On success the avatar is shown from the local crop file rather than fetched
                // again. The result carries that path with "changedAvatar" true, using code 5020
                // when a nick is known and 5018 otherwise.
                imageLoader.loadCircleNoCache(cropPath, imageAvatar);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("avatar", cropPath);
                bundle.putBoolean("changedAvatar", true);
                if (!TextUtils.isEmpty(nick)) {
                    bundle.putString("nick", nick);
                    intent.putExtras(bundle);
                    setResult(5020, intent);
                } else {
                    intent.putExtras(bundle);
                    setResult(5018, intent);
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                Toast.makeText(UserSettingActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 性别修改
     */
    private void updateSex(final String sexStr) {
        // The field name "sex" goes with the value "0" or "1".
        apiService.postUpdateProfile(sexStr, "sex").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Only a successful update replaces the saved sex, so later dialogs and confirm
                // comparisons use the new value.
                sex = sexStr;
                Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                if (sex.equals("0")) {
                    pivSex.setTvDescribe("女");
                } else if (sex.equals("1")) {
                    pivSex.setTvDescribe("男");
                }
            }
        });
    }

    /**
     * 生日修改
     */
    private void updateBirthday(final int year, final int month, final int day) {
        // The server receives the birthday as comma-joined, unpadded numbers, for example
        // "1990,5,7". The row then shows 1990-5-7.
        String birthday = year + "," + month + "," + day;
        apiService.postUpdateProfile(birthday, "birthday").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                birthYear = String.valueOf(year);
                birthMonth = String.valueOf(month);
                birthDay = String.valueOf(day);
                pivBirthday.setTvDescribe(year + "-" + month + "-" + day);
                // The dialog is dismissed only here, so after a failed request it stays open for
                // another try.
                birthdayDialog.dismiss();
            }
        });
    }

    /**
     * 绑定第三方账号
     */
    private void bindAccount(final String type, final String access_token, String uid) {
        // The client is sent as "android". On success the profile is reloaded so the button for
        // that platform switches to unbind.
        apiService.postUserBind("android", access_token, uid, type).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(UserSettingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                loadPersonalDetail();
            }
        });
    }

    /**
     * 解除绑定
     */
    private void unbindAccount(String type) {
        // On success the confirm dialog closes and the profile reloads, turning the button back to
        // bind.
        apiService.postUnbind(type).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorNo, String strMsg) {
                Toast.makeText(UserSettingActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                unbindDialog.dismiss();
                Toast.makeText(UserSettingActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                loadPersonalDetail();
            }
        });
    }

    /**
     * Reloading when the activity comes back picks up changes made in the name, email, place,
     * school and grade screens, which are started without a result.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadPersonalDetail();
    }


}
