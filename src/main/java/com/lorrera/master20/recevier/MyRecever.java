/*
 * Receives JPush broadcasts, logs each action, and acts only on custom messages. A custom message
 * is re-sent as a local broadcast with the action "com.lorrera.master20.MESSAGE_RECEIVED_ACTION",
 * but only while the static isResumed flag of TastCurrentActivity or HomeActivity is set;
 * otherwise it is dropped. Registration ids, notifications and notification opens are only logged.
 */
package com.lorrera.master20.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.order.TastCurrentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(tag,  "onReceive - " + intent.getAction());
        // The constant sits on the left of equals, so a null action falls through to the final
        // else and is logged as unhandled.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())){
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(tag, "[MyReceiver] 接收Registration Id : " + regId);
        }else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())){
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.d(tag,  "收到了自定义消息。消息内容是：" +msg);
            handleMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
             Log.d(tag, "收到了通知" + JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(tag, "用户点击打开了通知");
        }else {
                Log.d(tag, "Unhandled intent - " + intent.getAction());
        }
    }
    private void handleMessage(Context context, Bundle bundle){
        // Both flags are static fields read at delivery time, so a message that arrives while
        // neither screen is resumed is not kept or re-sent later.
        if (TastCurrentActivity.isResumed || HomeActivity.isResumed){
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent msgIntent = new Intent("com.lorrera.master20.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // The message text is always attached; extras are attached only when they parse as a
            // JSON object with at least one key, so "{}" parses but is left out.
            if (extras != null && !extras.isEmpty()) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                    // extras that are not valid JSON are not forwarded
                }

            }
                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
    private String tag = "tag";

}
