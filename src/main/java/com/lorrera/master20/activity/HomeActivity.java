/*
 * Hosts the main screen, which has two stacked fragments switched by tabs, a location flow that
 * sets the push tag, a self-update check, and a receiver for push messages. A location broadcast
 * leads to fetchCityCode, whose result is rebroadcast to cityCodeReceiver and then used by
 * registerJPushTags. The update path runs checkUpdate, then downloadApk on an OkHttp worker
 * thread, which reaches the main thread only through the Handler fields before installApk hands
 * the file to the installer. setContentView and ButterKnife.inject must run before anything
 * touches the view fields.
 */
package com.lorrera.master20.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.telecom.Connection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.activity.order.TastCurrentActivity;
import com.lorrera.master20.amap.LocationHelper;
import com.lorrera.master20.amap.LocationService;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.MasterDownBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.fragment.AboutFrag;
import com.lorrera.master20.fragment.FirstHomeFrag;
import com.lorrera.master20.utils.AppUtils;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.Globals;
import com.lorrera.master20.utils.HistoryUtil;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.NetworkUtils;
import com.lorrera.master20.utils.SpUtil;
import com.lorrera.master20.utils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeActivity extends BaseTrackActivity {
    /**
     * Static, so the two-second back-press window carries over between instances; it holds the
     * time of the last first press and is 0 until then.
     */
    static long lastBackPressTime = 0;
    /**
     * Set in onCreate to the newest instance.
     */
    static Activity activityInstance;
    /**
     * Public and static, toggled in onResume and onPause.
     */
    public static boolean isResumed = false;
    /**
     * When true, a type-0 push message plays no sound and shows no badge.
     */
    public static boolean isMuted = false;
    /*上班点击*/
    private int currentTab = 2;


    /**
     * These view fields are filled by ButterKnife.inject in onCreate and are null before that.
     */
    @InjectView(R.id.home_tvAboutUs)
    TextView homeTvAboutUs;
    @InjectView(R.id.home_tvWorking)
    TextView homeTvWorking;
    @InjectView(R.id.home_ivMine)
    TextView homeIvMine;
    /**
     * The badge appears when a type-0 push message arrives while the working label shows its
     * on-duty text. It is hidden again in onPause and on type-1 messages.
     */
    @InjectView(R.id.home_point)
    TextView homePoint;


    /**
     * Fragment
     */

    private AboutFrag aboutFragment;
    /**
     * Both fragments are added once in setupFragmentsAndReceivers and afterwards only shown or
     * hidden, so their state survives tab switches.
     */
    private FirstHomeFrag homeFragment;
    /**
     * A fresh transaction is started on every tab click, because a committed FragmentTransaction
     * cannot be committed again.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Used by onKeyDown to change the music stream volume by hand, because that method consumes
     * the volume keys.
     */
    private AudioManager audioManager;

    /**
     * 变量
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the last city name from a location broadcast and starts empty.
     */
    private String city = "";
    private SpUtil prefs;


    /**
     * Read from the timeTask cache in onCreate, then replaced by fetchCityCode. While it is null,
     * string concatenation turns the tag into tag_null.
     */
    private String cityCode;
    /**
     * Holds the text form of the tag set last reported by the push callback, without the
     * surrounding brackets, and is null until the first callback.
     */
    private String tags;



    ProgressDialog loadingDialog;//加载进度框
    Intent broadcastIntent;


    /**
     * Registered with LocalBroadcastManager, so only broadcasts from inside this process reach it;
     * it is unregistered in onDestroy.
     */
    private MessageReceiver messageReceiver;
    private String logTag = "HomeActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        activityInstance = this;
        prefs = new SpUtil(this);
        // CacheUtil2 must be given its store name before getString can read the cached city code,
        // so this call has to stay above the next line.
        CacheUtil2.init(this, "timeTask");
        cityCode = CacheUtil2.getString("cityCode");
        // Both global receivers are registered before the location service starts, so the first
        // location broadcast has a listener.
        setupFragmentsAndReceivers();
        // Tags the device with the cached code right away; the code from the location lookup
        // replaces it later through onCityCodeReady.
        registerJPushTags();
        registerMessageReceiver();
        /**
         * 走之前自动检测app版本
         * */
        if (System.currentTimeMillis() - prefs.getLong("last_version_check_time") > 1000 * 60 * 60 * 24 * 2) {
            // The check runs only when more than 1000*60*60*24*2 = 172,800,000 ms (two days) have
            // passed since the stored time. That time is written only when the user declines an
            // optional update, so after an up-to-date result the next start checks again.
            checkUpdate();
        }
    }

    /**
     * Listens for the getCityCode broadcast that fetchCityCode sends from this same activity. It
     * is set to null once tagging has succeeded, so onDestroy does not unregister it a second
     * time, which Android rejects with an IllegalArgumentException.
     */
    private BroadcastReceiver cityCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("getCityCode")) {
                cityCode = intent.getStringExtra("cityCode");
                onCityCodeReady();
            }

        }
    };
    /**
     * Re-tags the device with the new code, then stops listening once tags looks filled in.
     * Because tags is written only in the push callback, the check sees the most recent finished
     * callback, not necessarily the call just made. A value such as tag_1101 (8 characters) passes
     * the length test.
     */
    private void onCityCodeReady()
    {
        registerJPushTags();
        // 标签已设置成功后不再监听城市代码
        if (tags != null  && tags.length() > 4 && cityCodeReceiver != null)
        {
            unregisterReceiver(cityCodeReceiver);
            cityCodeReceiver = null;
        }
    }
    /**
     * Replaces the device's push tags with the single tag made of tag_ and the current cityCode;
     * init is called again before every setTags.
     */
    private void registerJPushTags()
    {
        JPushInterface.init(getApplicationContext());
        Set<String> set = new HashSet<String>() ;
        set.add("tag_" + cityCode );
        JPushInterface.setTags(this, set, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tagSet) {
                // Set.toString gives text like [tag_1101]; the substring drops the first and last
                // character, leaving tag_1101. An empty set gives [] and leaves an empty string.
                tags = tagSet + "";
                tags = tags.substring(1, tags.length() - 1);
            }
        });
    }

    private Connection conectionRef = null;

    /**
     * 初始化fragment、注册广播并启动定位服务
     */
    private void setupFragmentsAndReceivers() {
        // The new-order sound is created once here and reused by every type-0 push message;
        // onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this, R.raw.new_order);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        aboutFragment = new AboutFrag();
        homeFragment = new FirstHomeFrag();

        /**
         * 管理fragment的fragmentManager
         */
        fragmentManager = getFragmentManager();
        // Both fragments go into the same container in one transaction, and the about fragment is
        // hidden, so the home fragment shows first, matching currentTab 2.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.home_relaLayout, homeFragment);
        transaction.add(R.id.home_relaLayout, aboutFragment);
        transaction.hide(aboutFragment);
        transaction.commit();

        // fetchCityCode sends getCityCode with the global sendBroadcast, so this receiver must use
        // the global registerReceiver and not the local manager.
        IntentFilter cityCodeFilter = new IntentFilter();
        cityCodeFilter.addAction("getCityCode");
        registerReceiver(cityCodeReceiver, cityCodeFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_in_background");
        registerReceiver(locationReceiver, intentFilter);
        // Started only after both receivers above are registered.
        startLocationService();
    }
    /**
     * Each location broadcast triggers two network calls: a city-code lookup that may re-tag the
     * device, and an upload of the coordinates. A broadcast whose result extra is missing or blank
     * is ignored entirely.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("location_in_background")) {

                String result = intent.getStringExtra("result");
                if (result == null || result.trim().equals("")) {
                   return;
                }
                city = intent.getStringExtra("city");
                fetchCityCode("" + city);//接收到广播记得调用方法查询地区代码

                // When the intent carries no lng or lat extra, 0.02 is uploaded in its place.
                double longitude = intent.getDoubleExtra("lng", 0.02);
                double latitude = intent.getDoubleExtra("lat", 0.02);
                uploadLocation(longitude, latitude, intent.getStringExtra("city"), intent.getStringExtra("area"), intent.getStringExtra("Pro"), intent.getStringExtra("address"));
            }
        }
    };

    /**
     * Posts the city name and, on success, takes the D_CODE of the first returned entry as the new
     * code. It caches that code under cityCode for the next start and broadcasts it to
     * cityCodeReceiver. An empty list leaves the old code in place, and each failed lookup shows a
     * network toast.
     */
    private void fetchCityCode(String city) {
        Map<String, String> map = new HashMap<>();
        map.put("name", city);
        HttpUtil.post("http://api.service.example/app/api/nursingHome/hNursingHomes/getDoMainByName", new HttpUtil.Callback<FatherBean>() {

            @Override
            public void onFailure(Request request, Exception error) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(HomeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FatherBean data) {
                if (data.getData().getList().isEmpty()) {
                    return;
                }
                cityCode = data.getData().getList().get(0).getD_CODE();
                CacheUtil2.put("cityCode", cityCode);
                Intent i = new Intent("getCityCode");
                i.putExtra("cityCode", "" + cityCode);
                sendBroadcast(i);

            }

        }, map);
    }

    /**
     * 检查版本更新
     */

    public void checkUpdate() {
        // The loading dialog is dismissed on every path: failure, non-zero status, up to date, or
        // just before an update dialog opens.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();

        // Only the first entry of the server list is compared, and it counts as newer only if
        // strictly greater. For example, local 12 against server 13 offers the update, while 13
        // against 13 does not.
        int localVersionCode = AppUtils.getVersionCode(this);

        Map<String, String> map = new HashMap<>();
        map.put("dicsId", "1");
        HttpUtil.post("https://api.service.example/app/api/master/aMaster/selectAllByDics", new HttpUtil.Callback<MasterDownBean>() {
            @Override
            public void onFailure(Request request, Exception error) {
                ToastUtil.showToast(HomeActivity.this, "网络链接失败请重试");
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(final MasterDownBean bean) {
                // With a non-zero status the version list is not read at all.
                if (bean.getMsg().getStatus() != 0) {
                    loadingDialog.dismiss();
                    return;
                }
                int serverVersionCode = bean.getData().getMasterDowloadList().get(0).getVersionCode();
                //检测客户端和服务器端的版本号
                if (serverVersionCode > localVersionCode) {
                    loadingDialog.dismiss();
                    // versionStatus 0 selects the forced dialog, whose only way out other than
                    // updating is finishing the activity; any other value gives the optional
                    // dialog.
                    if (bean.getData().getMasterDowloadList().get(0).getVersionStatus() == 0) {
                        //强制
                        new AlertDialog.Builder(HomeActivity.this)
                                .setTitle(bean.getData().getMasterDowloadList().get(0).getUpdateTitle())
                                .setMessage(bean.getData().getMasterDowloadList().get(0).getUpdateMessage())
                                .setPositiveButton(bean.getData().getMasterDowloadList().get(0).getUpdateRight(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The download starts only on Wi-Fi. Otherwise a toast is
                                        // shown and the dialog stays open, because it is not
                                        // cancelable and is not dismissed here.
                                        boolean isWifi = NetworkUtils.isWifiConnected(HomeActivity.this);
                                        if (isWifi) {
                                            dialog.dismiss();
                                            downloadApk(bean.getData().getMasterDowloadList().get(0).getDowloadUrl());
                                        } else {
                                            ToastUtil.showToast(HomeActivity.this,"请您打开无线wifi网络在更新");
                                        }
                                    }
                                })
                                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        HomeActivity.this.finish();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    } else {
                        //不强制
                        new AlertDialog.Builder(HomeActivity.this)
                                .setTitle(bean.getData().getMasterDowloadList().get(0).getUpdateTitle())
                                .setMessage(bean.getData().getMasterDowloadList().get(0).getUpdateMessage())
                                .setPositiveButton(bean.getData().getMasterDowloadList().get(0).getUpdateRight(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        boolean isWifi = NetworkUtils.isWifiConnected(HomeActivity.this);
                                        if (isWifi) {
                                            dialog.dismiss();
                                            downloadApk(bean.getData().getMasterDowloadList().get(0).getDowloadUrl());
                                        } else {
                                            ToastUtil.showToast(HomeActivity.this,"请您打开无线wifi网络在更新");
                                        }
                                    }
                                })
                                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Saving the time here is what skips the automatic check
                                        // in onCreate for the next two days.
                                        prefs.putLong("last_version_check_time", System.currentTimeMillis());
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }

                } else {
                    //不更新
                    loadingDialog.dismiss();
                }
            }

        }, map);
    }


    @Override
    protected void onDestroy() {
        LogUtil.log(logTag, "onDestroy");

        // The null checks matter because cityCodeReceiver may already have been unregistered and
        // set to null in onCityCodeReady.
        if(locationReceiver != null)
        {
            unregisterReceiver(locationReceiver);
        }
        if(cityCodeReceiver != null)
        {
            unregisterReceiver(cityCodeReceiver);
        }

        // Frees the player that holds the order sound.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**这里加入的是设置返回键的方法*/
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // backPress reports whether the video player handled the key; only when it did not
            // does the activity start the exit countdown.
            if (JCVideoPlayer.backPress()) {
                JCVideoPlayer.backPress();
            } else {
                handleBackPress();
            }
        }
        /***这里是进行音量控制的方法*/
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Because onKeyDown returns true for every key, the system never handles the volume
            // keys itself, so the music stream is adjusted here with the volume panel and a click
            // sound.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
        // Consumes every key, including ones not handled above.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever the screen leaves the foreground, the working label goes back to its on-duty
        // text and the badge is hidden.
        isResumed = false;
        homeTvWorking.setText("上班中");
        homePoint.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        Log.i("tag", "======onRestart=======");
        super.onRestart();
        // Globals.count decides which label text comes back on return; only the value 2 restores
        // the on-duty text.
        if (Globals.count == 2) {
            homeTvWorking.setText("上班中");
        } else {
            homeTvWorking.setText("上班");
        }
    }


    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }


    /**
     * 绑定view
     * */

    @OnClick({R.id.home_tvAboutUs, R.id.home_tvWorking, R.id.home_ivMine})
    public void onViewClicked(View view) {
        // Each click starts a new transaction that is committed at the end; the mine branch
        // commits it with no changes.
        transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            // currentTab 1 marks the about tab; this branch also relabels the working tab and
            // turns it grey.
            case R.id.home_tvAboutUs:
                isHomeTab = false;
                currentTab = 1;
                homeTvAboutUs.setTextColor(Color.rgb(255, 255, 255));
                homeTvAboutUs.setBackgroundResource(R.mipmap.red_background_s);
                homeTvWorking.setTextColor(Color.rgb(3, 3, 3));
                homeTvWorking.setText("首页");
                homeTvWorking.setBackgroundResource(R.mipmap.gray_background_m);

                homeIvMine.setTextColor(Color.rgb(3, 3, 3));
                homeIvMine.setBackgroundResource(R.mipmap.gray_background_s);

                transaction.show(aboutFragment);
                transaction.hide(homeFragment);
                break;
            // currentTab drives a two-step toggle. From the about tab (1), a click makes it 2 and
            // shows the home fragment. From the home tab (2), a click makes it 3, which opens
            // TastCurrentActivity and sets it back to 2. fetchDailyInfo runs on every click.
            case R.id.home_tvWorking:
                // 已在首页时再次点击上班则跳转任务大厅，否则切回首页
                homeTvWorking.setText("上班");
                homeFragment.fetchDailyInfo();

                currentTab = currentTab +1;
                isHomeTab = true;
                if (currentTab  > 2) {
                  startActivity(new Intent(HomeActivity.this, TastCurrentActivity.class));
                    currentTab = 2;
                } else {
                    JCVideoPlayer.releaseAllVideos();

                    transaction.show(aboutFragment);
                    transaction.hide(homeFragment);
                    homeTvWorking.setTextColor(Color.rgb(255, 255, 255));
                    homeTvWorking.setBackgroundResource(R.mipmap.red_background_m);
                    homeTvAboutUs.setTextColor(Color.rgb(3, 3, 3));
                    homeTvAboutUs.setBackgroundResource(R.mipmap.gray_background_s);
                    homeIvMine.setTextColor(Color.rgb(3, 3, 3));
                    homeIvMine.setBackgroundResource(R.mipmap.gray_background_s);
                    transaction.show(homeFragment);
                    transaction.hide(aboutFragment);
                }
                break;
            case R.id.home_ivMine:
                // Stops any playing video before leaving; currentTab is unchanged, so the next
                // working-tab click still follows the current tab.
                JCVideoPlayer.releaseAllVideos();
                //跳转到我的页面
                startActivity(new Intent(HomeActivity.this, MyActivity.class));
                break;
        }
        transaction.commit();
    }

    boolean isHomeTab = true;


    /**
     * Two presses within 2000 ms finish the activity. Presses at t=0 and t=1500 exit, while a
     * second press at t=2500 only shows the toast again and restarts the window.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(HomeActivity.this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void startLocationService() {
        // Started through the application context, so the service is not bound to this activity's
        // context.
        getApplicationContext().startService(new Intent(this, LocationService.class));
        //后台启动定位服务
    }

    /**
     * Unlike startLocationService, this also starts the LocationHelper singleton.
     */
    public void startService() {
        startLocationService();
        LocationHelper.getInstance().start(getApplicationContext());
    }
    /**
     * 下载apk
     *
     * @param url 下载apk的url地址
     */
    private void downloadApk(final String url) {
        Log.i("ceshi", "看看下载的师傅端地址" + url);

        // A new client is made for each download. The callback runs on an OkHttp worker thread, so
        // all UI work goes through the main-thread handlers or runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                InputStream is=null;
                try {
                    is = response.body().byteStream();
                    // The byte count declared by the server; it sets the percent and decides
                    // whether an existing file counts as complete.
                    long total =response.body().contentLength();
                    Log.i("ceshi", "流的长度" + total);
                    int size;

                    // This folder and file name must match the path rebuilt in installApk.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "serviceapp");
                    if (file.exists()) {
                        Log.i("ceshi", "folder存在");
                    } else {
                        Log.i("ceshi", "folder不存在");
                        file.mkdirs();
                    }
                    if (is != null) {
                        File apkFile = new File(Environment.getExternalStorageDirectory() + File.separator + "serviceapp" + File.separator + "serviceappclient.apk");
                        // There are three cases. With no file yet, it downloads. If the file
                        // length differs from the declared length, it deletes the file and
                        // downloads again. If the length matches exactly, it installs without
                        // downloading.
                        if (!apkFile.exists()) {
                            // Shows the progress dialog on the main thread before the first
                            // progress message, which needs that dialog to exist.
                            downloadStartHandler.sendEmptyMessage(0);
                            Log.i("ceshi", "tempFile不存在");
                            apkFile.createNewFile();
                            //创建文件
                            BufferedInputStream bis = new BufferedInputStream(is);
                            FileOutputStream outputStream = new FileOutputStream(apkFile);
                            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                            byte[] buffer = new byte[1024];
                            long downloadSize = 0;
                            while ((size = bis.read(buffer)) > 0) {
                                downloadSize += size;
                                Message message = new Message();
                                // This is the percent of the declared total; for example, 512,000
                                // of 1,024,000 bytes gives 50.
                                message.arg1 = (int) (downloadSize * 100 / total);
                                downloadProgressHandler.sendMessage(message);
                                bos.write(buffer, 0, size);
                            }
                            // All streams are flushed and closed before the install message, so
                            // the file is complete on disk when the installer opens it.
                            bos.flush();
                            bos.close();
                            outputStream.flush();
                            outputStream.close();
                            is.close();
                            bis.close();
                            Log.i("ceshi", "下载客户端完成");
                            // The dismiss runnable and the install message go into the same
                            // main-thread queue in this order, so the dialog closes before
                            // installApk runs.
                            installHandler.post(() -> upgradeProgressDialog.dismiss());
                            installHandler.sendEmptyMessage(0);
                        } else {
                            Log.i("ceshi", "tempFile的长度" + apkFile.length());
                            if (total != apkFile.length()) {
                                downloadStartHandler.sendEmptyMessage(0);
                                Log.i("ceshi", "tempFile存在但是流大小不同");
                                apkFile.delete();
                                apkFile.createNewFile();
                                //创建文件
                                BufferedInputStream bis = new BufferedInputStream(is);
                                FileOutputStream outputStream = new FileOutputStream(apkFile);
                                BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                                byte[] buffer = new byte[1024];
                                long downloadSize = 0;
                                while ((size = bis.read(buffer)) > 0) {
                                    downloadSize += size;
                                    Message message = new Message();
                                    message.arg1 = (int) (downloadSize * 100 / total);
                                    downloadProgressHandler.sendMessage(message);
                                    bos.write(buffer, 0, size);
                                }
                                bos.flush();
                                bos.close();
                                outputStream.flush();
                                outputStream.close();
                                is.close();
                                bis.close();
                                Log.i("ceshi", "下载客户端完成");
                                installHandler.post(() -> upgradeProgressDialog.dismiss());
                                installHandler.sendEmptyMessage(0);
                            } else {
                                Log.i("ceshi", "handlerhandler发送啊");
                                // A file that already matches the declared length is installed as
                                // is; no progress dialog is created on this path.
                                installHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read or write failure ends here. A partly written file is left in place,
                    // and the next attempt deletes it if its length differs from the declared one.
                    Log.d("h_bl", "文件下载失败");
                    installHandler.post(() -> upgradeProgressDialog.dismiss());
                    runOnUiThread(() -> ToastUtil.showToast(HomeActivity.this, "文件下载失败"));
                }  finally {
                    // Closes the response stream again on every path, ignoring the IOException if
                    // closing fails.
                    if (is != null){
                        try{
                            is.close();
                        }catch(IOException e){
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on connection-level failures, before any progress dialog was shown.
                Log.i("ceshi", "下载失败" + e.getMessage());
                runOnUiThread(() -> ToastUtil.showToast(HomeActivity.this, "文件下载失败"));
            }
        });
    }

    /**
     * Created on the main thread with the default constructor, so installApk runs on that thread
     * no matter which thread sends the message.
     */
    private Handler installHandler = new Handler() {
        //安装apk
        @Override
        public void handleMessage(Message msg) {
            installApk();

        }
    };
    private void installApk() {
        //版本更新
        try {
            // The package-archive MIME type lets the system installer open the file, and NEW_TASK
            // starts it in its own task. If starting it throws, the catch swallows the error and
            // the activity stays open.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "serviceapp" + File.separator + "serviceappclient.apk")),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            broadcastIntent = new Intent();
            sendBroadcast(broadcastIntent);

            // Finishes the activity right after handing the file to the installer.
            finish();

        } catch (Exception e) {
        }
    }

    /**
     * Only downloadStartHandler creates this dialog, so the dismiss calls in downloadApk depend on
     * that message having been handled first.
     */
    private ProgressDialog upgradeProgressDialog;

    /**
     * Runs on the main thread and shows a horizontal 0–100 progress dialog that cannot be
     * cancelled or dismissed by touching outside it.
     */
    private Handler downloadStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //设置进度条的样式
            upgradeProgressDialog = new ProgressDialog(HomeActivity.this);
            upgradeProgressDialog.setMessage("正在下载升级包,请稍后...");
            /***设置点击进度对话框外的区域对话框不消失**/
            upgradeProgressDialog.setCancelable(false);
            upgradeProgressDialog.setCanceledOnTouchOutside(false);
            upgradeProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            //设置 ProgressDialog 最大进度
            upgradeProgressDialog.setMax(100);
            upgradeProgressDialog.setProgress(0);
            //将水平进度条显示到界面上(让ProgressDialog显示)
            upgradeProgressDialog.show();
            super.handleMessage(msg);
        }
    };

    /**
     * Takes arg1 as a percent from the download loop; because messages are queued, the bar can lag
     * behind the bytes already written.
     */
    private Handler downloadProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            upgradeProgressDialog.setProgress(msg.arg1);
            super.handleMessage(msg);
        }
    };
    /**
     * Sends every value as a string together with the master id from StaticBean.userConfig; null
     * values become the text null through concatenation. The province goes under both Pro and
     * province. Results are only logged and nothing is retried.
     */
    void uploadLocation(double longitude, double latitude, String city, String area, String province, String address) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + StaticBean.userConfig.getM_ID());
        map.put("lng", "" + longitude);
        map.put("lat", "" + latitude);
        map.put("city", "" + city);
        map.put("area", "" + area);
        map.put("Pro", "" + province);
        map.put("address", "" + address);
        map.put("province", "" + province);
        map.put("type", "" + StaticBean.jcIdList);
        Log.i("gps", "=====gpsInfor=request=======" + new Gson().toJson(map));
        HttpUtil.post("http://api.service.example/app/master/position/updateProviderCoordinate", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception error) {
                Log.e("gps", "======Exception========" + error);

            }

            @Override
            public void onSuccess(RootBean data) {
                Log.i("gps", "=====postGpsInfor=======" + new Gson().toJson(data));
            }
        }, map);

    }
    /**
     * Called from onCreate; listens for MESSAGE_RECEIVED_ACTION inside the process until onDestroy
     * unregisters it.
     */
    public  void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.lorrera.master20.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * A push message is split on ## and used only when it has at least three parts. Type 0 plays
     * the order sound and shows the badge, but only while the working label shows its on-duty text
     * and isMuted is false. Type 1 hides the badge and puts the whole raw message first in the
     * home fragment's history, then saves and refreshes that list. Any exception, such as a null
     * message, is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {
        /**
         * Holds the first part of the last message that passed the length check; it is kept across
         * messages.
         */
        private String messageType = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.lorrera.master20.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    LogUtil.log(logTag, "收到激光推送的消息: " + messge);
                    StringBuilder showmsg = new StringBuilder();
                    if (messge.contains("##")) {
                        //0是上班界面在的提示，1是首页页面
                        String[] messageParts = messge.split("##");
                        // Splitting "0##a##b" gives three parts and passes, while "0##a" gives two
                        // and is ignored.
                        if (messageParts.length > 2) {
                            Log.i("tag", "===messge=home=" + showmsg.toString() + messge);
                            messageType = messageParts[0];

                            if (messageType.equals("0")) {
                                if (homeTvWorking.getText().toString().equals("上班中") && !isMuted) {
                                    mediaPlayer.start();
                                    homePoint.setVisibility(View.VISIBLE);
                                }
                                return;
                            } else if (messageType.equals("1")) {
                                homePoint.setVisibility(View.GONE);
                                // The cast below requires getMessages to return a LinkedList; any
                                // other list type throws, the catch swallows it, and nothing is
                                // saved.
                                List<String> messageList = homeFragment.getMessages();
                                ((LinkedList<String>) messageList).addFirst(messge);
                                // The list is saved before the fragment refreshes, so the stored
                                // history already has the new entry first.
                                HistoryUtil.saveHistoryList(messageList, HomeActivity.this);
                                homeFragment.updateMessages(messageList);

                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
