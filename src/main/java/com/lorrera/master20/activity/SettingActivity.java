/*
 * Settings screen that shows the installed version and the cache size, and handles five taps:
 * check for updates, clear the cache, change the password, log out and go back. On the update
 * path, checkUpdate posts to the server and compares the first returned versionCode with the
 * installed one. If the server's build is newer, it shows either an optional dialog or a
 * non-cancelable one, and the confirm button calls downloadApk, but only on Wi-Fi. downloadApk
 * streams the package on an OkHttp background thread into a fixed file on external storage. It
 * reaches the UI through three Handlers: one creates the progress dialog, one sets its percent and
 * one calls installApk. Logout clears the stored credentials and finishes this screen and two
 * others.
 */
package com.lorrera.master20.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.MasterDownBean;
import com.lorrera.master20.utils.AppUtils;
import com.lorrera.master20.utils.CacheUtil;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.NetworkUtils;
import com.lorrera.master20.utils.PreferenceUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseTrackActivity {
    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.set_upData)
    RelativeLayout setUpData;//版本檢測
    @InjectView(R.id.set_clearData)
    RelativeLayout setClearData;//清空軟件緩存
    @InjectView(R.id.set_modifyPwd)
    RelativeLayout setModifyPwd;//修改密码
    @InjectView(R.id.set_tvData)
    TextView setTvData;
    @InjectView(R.id.tv_version)
    TextView tv_version;
    @InjectView(R.id.set_outLogin)
    TextView setOutLogin;//退出登陆按钮

    /**
     * initViews assigns this. Because the field is static, it keeps referring to the most recently
     * created SettingActivity.
     */
    static Activity currentActivity;

    /**
     * installApk creates and broadcasts this Intent just before the screen finishes.
     */
    private Intent broadcastIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks up every
        // required id in it. initViews then relies on the injected fields being non-null.
        setContentView(R.layout.activity_set);
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        // The label is built from AppUtils.getVersionName. For example, a version name of 2.1
        // gives 版本更新（V2.1）.
        tv_version.setText("版本更新（V" + AppUtils.getVersionName(this) + "）");
        itemTopTv.setText("设置");
        currentActivity = this;
        // Reading the cache size can throw. If it does, the label keeps its layout text and the
        // screen still opens.
        try {
            setTvData.setText(CacheUtil.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All five ids reach this method through the injector's listeners. Any id not matched by the
     * switch does nothing.
     */
    @OnClick({R.id.set_upData, R.id.set_outLogin, R.id.set_modifyPwd, R.id.set_clearData, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_upData: //检测版本
                checkUpdate();
                break;
            case R.id.set_clearData: //清楚缓存
                showClearCacheDialog();
                break;
            case R.id.set_modifyPwd://修改密码
                startActivity(new Intent(this,ModifyPwdActivity.class));
                break;
            case R.id.set_outLogin://退出登录
                showLogoutDialog();
                break;
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }

    //退出登录
    private void showLogoutDialog() {
        // The dialog is built with create so that show can be called explicitly. The positive
        // button exists only after show, which is why its text color is set on the line after it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("退出登录")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Logout runs in this order: mark login false in CacheUtil2, overwrite the
                        // saved username and password with the text NULL, set islogin to -1 in the
                        // zmzhyl preferences, and open LoginActivity. It then finishes this screen
                        // and the two other retained activity instances so that none of them stays
                        // on the back stack.
                        CacheUtil2.put("login",false);
                        PreferenceUtil.put(SettingActivity.this,"zmzhyl","username","NULL");
                        PreferenceUtil.put(SettingActivity.this,"zmzhyl","password","NULL");
                        PreferenceUtil.put(SettingActivity.this,"zmzhyl","islogin", -1);

                        startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                        finish();
                        MyActivity.instance.finish();
                        HomeActivity.activityInstance.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(147, 151, 154));
    }

    //获取下载链接并下载
    public void checkUpdate() {
        // loadingDialog is a field so the network callbacks can reach it. Every branch of
        // onFailure and onSuccess below dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        // The installed version code is read once, before the request. The callback captures it
        // and compares it with the server's versionCode.
        final int versionCode = AppUtils.getVersionCode(SettingActivity.this);
        Map<String, String> params = new HashMap<>();
        // dicsId is the only request parameter, and the response is parsed into MasterDownBean.
        params.put("dicsId", "1");
        HttpUtil.post("https://www.appserver.example/app/api/master/aMaster/selectAllByDics", new HttpUtil.Callback<MasterDownBean>() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, Exception exception) {
                ToastUtil.showToast(SettingActivity.this, "网络链接失败请重试");
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(final MasterDownBean masterDownBean) {
                // Only a status of 0 leads to the version comparison. Any other status shows the
                // server's desc text as a toast.
                if (masterDownBean.getMsg().getStatus() == 0) {
                    // Only the first entry of the download list is used. An equal or lower server
                    // versionCode counts as up to date. With an installed code of 12, a server
                    // value of 12 toasts 已是最新版本, while 13 leads to an update dialog.
                    if (masterDownBean.getData().getMasterDowloadList().get(0).getVersionCode() <= versionCode) {
                        //获取的最新版本对比
                        ToastUtil.showToast(SettingActivity.this, "已是最新版本");
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.dismiss();
                        // A versionStatus of 0 builds a dialog with both a confirm and a dismiss
                        // button. Any other value builds the same dialog without the dismiss
                        // button and makes it non-cancelable, so Back and outside taps do not
                        // close it.
                        if (masterDownBean.getData().getMasterDowloadList().get(0).getVersionStatus() == 0) {
                            //代表可选
                            AlertDialog.Builder normalDialog =
                                    new AlertDialog.Builder(SettingActivity.this);
                            // The title, message and both button labels come from the server entry
                            // rather than from local resources.
                            normalDialog.setTitle(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateTitle());
                            normalDialog.setMessage(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateMessage());
                            normalDialog.setPositiveButton(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateRight(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Downloading starts only on Wi-Fi. Otherwise a toast
                                            // asks the user to turn Wi-Fi on, and nothing is
                                            // downloaded.
                                            if (NetworkUtils.isWifiConnected(SettingActivity.this)) {
                                                //当前是wifi状态 直接下载
                                                dialog.dismiss();
                                                downloadApk(masterDownBean.getData().getMasterDowloadList().get(0).getDowloadUrl());
                                            } else {
                                                //当前不是wifi 提示用户
                                                ToastUtil.showToast(SettingActivity.this, "请您打开无线wifi网络在更新");
                                                return;
                                            }
                                        }
                                    });
                            normalDialog.setNegativeButton(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateLeft(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // 显示
                            normalDialog.create().show();
                        } else {
                            AlertDialog.Builder normalDialog =
                                    new AlertDialog.Builder(SettingActivity.this);
                            normalDialog.setTitle(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateTitle());
                            normalDialog.setMessage(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateMessage());
                            normalDialog.setPositiveButton(masterDownBean.getData().getMasterDowloadList().get(0).getUpdateRight(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (NetworkUtils.isWifiConnected(SettingActivity.this)) {
                                                //当前是wifi状态 直接下载
                                                dialog.dismiss();
                                                downloadApk(masterDownBean.getData().getMasterDowloadList().get(0).getDowloadUrl());
                                            } else {
                                                //当前不是wifi 提示用户
                                                ToastUtil.showToast(SettingActivity.this, "请您打开无线wifi网络在更新");
                                                return;

                                            }
                                        }
                                    });
                            normalDialog.setCancelable(false);
                            // 显示
                            normalDialog.create().show();
                        }
                    }
                } else {
                    ToastUtil.showToast(SettingActivity.this, masterDownBean.getMsg().getDesc());
                    loadingDialog.dismiss();
                }
            }
        }, params);

    }

    /**
     * downloadDialogHandler creates this dialog on the main thread. Later it is updated and
     * dismissed only through posts to progressHandler, so it is always touched on the UI thread.
     */
    private ProgressDialog downloadDialog;

    private void downloadApk(final String url) {
        Log.i("ceshi", "看看下载的师傅端地址" + url);
        // A new OkHttpClient is created for each download. enqueue delivers onResponse on a
        // background thread, which is why every UI change below goes through a Handler or
        // runOnUiThread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                try {

                    is = response.body().byteStream();
                    // contentLength is used twice: as the divisor for the percent, and to decide
                    // whether an existing file is complete.
                    long total = response.body().contentLength();
                    Log.i("ceshi", "流的长度" + total);
                    // Makes sure the zmzhyl folder exists on external storage before the file
                    // inside it is created.
                    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "zmzhyl");
                    if (folder.exists()) {
                        Log.i("ceshi", "folder存在");
                    } else {
                        Log.i("ceshi", "folder不存在");
                        folder.mkdirs();
                    }
                    if (is != null) {
                        // 检查目标文件夹下是否存在目标文件
                        File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "zmzhyl" + File.separator + "zmzhylclient.apk");
                        // There are three cases. With no file yet, the package is written. If a
                        // file exists but its length differs from contentLength, it is deleted and
                        // rewritten. If the length matches, the download is skipped and the
                        // existing file is installed.
                        if (!tempFile.exists()) {
                            // Both handlers use the main looper, so this show request is queued
                            // ahead of the progress messages sent below. The dialog therefore
                            // exists before they arrive.
                            downloadDialogHandler.sendEmptyMessage(0);
                            Log.i("ceshi", "tempFile不存在");
                            tempFile.createNewFile();
                            BufferedInputStream bis = new BufferedInputStream(is);
                            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                            //缓冲区
                            byte[] buffer = new byte[1024];
                            int length;      //读取出来的长度
                            long progress = 0;
                            while ((length = bis.read(buffer)) > 0) {
                                progress += length;
                                Message message = new Message();
                                // The percent comes from the bytes written so far. For example,
                                // 5120 of 10240 bytes gives arg1 = 50. progress is a long, so
                                // progress * 100 does not overflow int for large files. One
                                // message is sent per read, and each read is at most 1024 bytes.
                                message.arg1 = (int) (progress * 100 / total);
                                progressHandler.sendMessage(message);
                                bos.write(buffer, 0, length);      //这里就是关键，利用write方法，将buffer读到的内容写入到fileOutputStream中，即本地保存
                            }
                            // The output is flushed and closed before the install message is sent,
                            // so the installer opens the complete file.
                            bos.flush();
                            bos.close();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            is.close();
                            bis.close();
                            Log.i("ceshi", "下载客户端完成");
                            // This dismiss is posted before installHandler's message on the same
                            // main looper, so the dialog closes before installApk runs.
                            progressHandler.post(() -> downloadDialog.dismiss());
                            installHandler.sendEmptyMessage(0);
                        } else {
                            //这里表示已存在安装包 判断长度
                            Log.i("ceshi", "tempFile的长度" + tempFile.length());
                            // Matching length is the only completeness check. A file of the same
                            // size is reused without downloading.
                            if (total != tempFile.length()) {
                                downloadDialogHandler.sendEmptyMessage(0);
                                Log.i("ceshi", "tempFile存在但是流大小不同");
                                tempFile.delete();
                                tempFile.createNewFile();
                                BufferedInputStream bis = new BufferedInputStream(is);
                                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                                BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                                //缓冲区
                                byte[] buffer = new byte[1024];
                                int length;      //读取出来的长度
                                long progress = 0;
                                while ((length = bis.read(buffer)) > 0) {
                                    progress += length;
                                    Message message = new Message();
                                    message.arg1 = (int) (progress * 100 / total);
                                    progressHandler.sendMessage(message);
                                    bos.write(buffer, 0, length);      //这里就是关键，利用write方法，将buffer读到的内容写入到fileOutputStream中，即本地保存
                                }
                                bos.flush();
                                bos.close();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                is.close();
                                bis.close();
                                Log.i("ceshi", "下载客户端完成");
                                progressHandler.post(() -> downloadDialog.dismiss());
                                installHandler.sendEmptyMessage(0);
                            } else {
                                Log.i("ceshi", "handlerhandler发送啊");
                                installHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while preparing or writing the file dismisses the progress
                    // dialog and shows a toast, both on the UI thread.
                    Log.d("h_bl", "文件下载失败");
                    progressHandler.post(() -> downloadDialog.dismiss());
                    runOnUiThread(() -> ToastUtil.showToast(SettingActivity.this, "文件下载失败"));
                } finally {
                    // Closes the response stream on every path, including the branches that
                    // already closed it and the branch that skipped the download.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (final IOException e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("ceshi", "下载失败" + e.getMessage());
                runOnUiThread(() -> ToastUtil.showToast(SettingActivity.this, "文件下载失败"));
            }
        });


    }

    /**
     * These Handlers are created in field initializers while the activity is constructed on the
     * main thread. They bind to the main looper, so their handleMessage bodies run on the UI
     * thread.
     */
    private Handler installHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            installApk();
        }
    };
    private Handler downloadDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A new horizontal dialog with a range of 0 to 100 is created each time, matching the
            // percent values that progressHandler receives.
            downloadDialog = new ProgressDialog(SettingActivity.this);
            downloadDialog.setMessage("正在下载升级包,请稍后...");
            downloadDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            downloadDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMax(100);
            downloadDialog.setProgress(0);
            downloadDialog.show();
            super.handleMessage(msg);
        }
    };

    ProgressDialog loadingDialog;
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the percent computed in downloadApk.
            downloadDialog.setProgress(msg.arg1);
            super.handleMessage(msg);
        }
    };


    /**
     * 安装程序
     */
    private void installApk() {
        try {
            // Hands the downloaded package to the system installer, using a file Uri and the
            // package-archive MIME type. FLAG_ACTIVITY_NEW_TASK makes the installer start as its
            // own task.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "zmzhyl" + File.separator + "zmzhylclient.apk")), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Broadcasts an Intent with no action or component, then finishes this screen. Any
            // exception in this block is caught and ignored, so a failed launch shows nothing to
            // the user.
            broadcastIntent = new Intent();
            sendBroadcast(broadcastIntent);
            finish();
        } catch (Exception ignored) {
        }
    }

    //清除缓存
    public void showClearCacheDialog() {
        // Shows a custom Dialog that uses the shared confirm layout. setContentView is called
        // after show, and the buttons are found on the inflated view itself.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true); // 设置点击屏幕外Dialog消失
        View view = View.inflate(this, R.layout.dialog_circle_dele, null);
        dialog.show();
        dialog.setContentView(view);
        final TextView deleTv = (TextView) view.findViewById(R.id.btn_circle_ok);
        TextView contentTv = (TextView) view.findViewById(R.id.txt_circle_content);
        contentTv.setText("确定要清除缓存吗？");
        //清除缓存
        deleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除缓存
                CacheUtil.clearAllCache(SettingActivity.this);
                // After clearing, the cache size is measured again so the label shows the new
                // total. If measuring fails, the old text stays.
                try {
                    setTvData.setText(CacheUtil.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        TextView cancelTv = (TextView) view.findViewById(R.id.btn_circle_no);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
