/*
 * Opens a screen from a tapped push notification, then finishes itself. The message body is parsed
 * from JSON with Gson, and its activity field picks the target. A value containing http opens
 * WebDisActivity with that URL. Otherwise the text between the last slash and the last question
 * mark names the page: course opens VideoDetailActivity with the id after the last equals sign,
 * and any other name opens MainActivity. A value with no question mark opens LearningPathActivity.
 */
package com.valrira.mplearn.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.PushResultBean;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

/*
  厂商通道推送的点击跳转
* */
public class FactoryPushActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash layout is shown while the message is handled.
        setContentView(R.layout.activity_splash);
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        PushResultBean resultBean = new Gson().fromJson(body, PushResultBean.class);
        // A body that does not parse to a bean with an activity field closes the screen without
        // opening anything.
        if(resultBean==null||resultBean.getBody()==null||resultBean.getBody().getActivity()==null){
            finish();
            return;
        }

        Intent changeIntent=new Intent();
        Bundle bundle=new Bundle() ;
        String activityId=resultBean.getBody().getActivity();

        if(activityId.contains("http")){//外部http类型，跳转webv
            changeIntent.setClass(getApplicationContext(), WebDisActivity.class);
            bundle.putString("jump_url",activityId);
            bundle.putString("jump_type","fromPush");
            changeIntent.putExtras(bundle);
            startActivity(changeIntent);
            finish();
        }
        else{
            // For "app/course?id=12", startIndex is 3, endIndex is 10 and eqIndex is 13, so
            // pageName is "course" and courseId is "12".
            int startIndex=activityId.lastIndexOf("/");
            int endIndex=activityId.lastIndexOf("?");

            if(endIndex!=-1){
                int eqIndex=activityId.lastIndexOf("=");
                String pageName=null;
                String courseId=null;
                // Without a slash, startIndex is -1 and pageName stays null, so MainActivity is
                // opened.
                if(startIndex!=-1&&endIndex!=-1) pageName=activityId.substring(startIndex+1,endIndex);
                if(eqIndex!=-1) courseId=activityId.substring(eqIndex+1,activityId.length());

                if(pageName!=null&&pageName.equals("course")){
                    changeIntent.setClass(getApplicationContext(), VideoDetailActivity.class);
                    bundle.putString("",courseId);
                }
                else {
                    changeIntent.setClass(getApplicationContext(), MainActivity.class);
                }
            }else {
                changeIntent.setClass(getApplicationContext(), LearningPathActivity.class);
                bundle.putString("type","video");
            }

            changeIntent.putExtras(bundle);
            startActivity(changeIntent);
            finish();
        }
    }



}
