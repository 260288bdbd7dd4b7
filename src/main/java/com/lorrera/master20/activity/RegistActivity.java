/*
 * Collects a service worker's registration form, validates it, uploads the ID photos and an
 * optional skill certificate one at a time, then posts the form with the returned image URLs.
 * Startup reads intent extras (haveAccent, phone number, whether a certificate is needed, jcIdSum
 * and jsIdSum) and builds parallel arrays of edits, hints and image paths for checkInput to walk.
 * Every tap lands in onViewClicked. A photo pick compresses the image and stores its path at
 * currentImageIndex. Submit runs checkInput, submitRegistration, the recursive uploadImages, then
 * submitMaster. The SMS button starts a background thread whose ticks drive countdownHandler.
 */
package com.lorrera.master20.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.MasterBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.GlideUtil;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.IdCardValidator;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：师傅注册
 */
public class RegistActivity extends BaseTrackActivity {

    /**
     * Used only as the tag for the request/result log in onActivityResult.
     */
    private String logTag = "RegistActivity";


    /**
     * 点击获取短信验证码时候；把按钮设置不可点；六十秒后恢复可点
     */
    private int countdownSeconds = 60;
    private int currentImageIndex;//存放图片的索引
    /**
     * Holds 1 from the moment an SMS request is sent until the countdown ends, else 0.
     * requestSmsCode returns early on 1. It goes back to 0 on network failure, on a non-zero
     * status, or when the countdown reaches zero.
     */
    private int smsSending = 0;//短信是否在验证码流程中
    /**
     * jcIdSum and jsIdSum come straight from the intent and are passed unchanged as the jcId and
     * jsId form values.
     */
    private String jcIdSum;
    private String jsIdSum;

    /**
     * 上传图片
     */
    private List<String> uploadedImageUrls = new ArrayList<>();//上传照片的集合
    /**
     * Serves both as the index into the file array and as the count of finished uploads.
     * submitRegistration resets it to 0 and clears the URL list, so URLs land at 0 (ID front), 1
     * (ID back) and 2 (certificate).
     */
    private int uploadIndex = 0;  //已上传图片的数量
    /**
     * "have" marks an existing account: only requiredEdits are checked, the loading section is
     * hidden, and the form goes to insertjprovider with mId. Any other value uses the full form
     * and newinsertjprovider. checkInput calls equals on it, so the extra must be present before
     * submitting.
     */
    private String haveAccent;
    /**
     * For existing accounts this intent value becomes the bean's phone number, since the phone
     * field is neither checked nor read then.
     */
    private String jpPhoneNum;  //手机号
    private boolean isNeed;     //是否需要技能证
    /**
     * Set only by setNation. If no nation is picked it stays null and goes into MasterBean as is.
     * submitMaster sends "" when the bean's nation is empty.
     */
    private String nation;      //注册时的民族

    /**
     * These fields are filled by ButterKnife.inject in onCreate and hold null until that call.
     */
    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.regist_edtName)
    EditText registEdtName;
    @InjectView(R.id.regist_edtPhoneNum)
    EditText registEdtPhoneNum;
    @InjectView(R.id.regist_edtSmsCode)
    EditText registEdtSmsCode;
    @InjectView(R.id.regist_edtPwd1)
    EditText registEdtPwd1;
    @InjectView(R.id.regist_edtPwd2)
    EditText registEdtPwd2;
    @InjectView(R.id.regist_edtCardnumber)
    EditText registEdtCardnumber;
    @InjectView(R.id.regist_sex)
    TextView registSex;
    @InjectView(R.id.regist_reLayoutSex)
    LinearLayout registReLayoutSex;//性别
    @InjectView(R.id.regist_tvNation)
    TextView registTvNation;
    @InjectView(R.id.regist_reLayoutNation)
    RelativeLayout registReLayoutNation;//民族
    @InjectView(R.id.regist_edtFrendName)
    EditText registEdtFrendName;
    @InjectView(R.id.regist_edtFrendPhone)
    EditText registEdtFrendPhone;
    @InjectView(R.id.regist_ivCard1)
    ImageView registIvCard1;
    @InjectView(R.id.regist_ivCard2)
    ImageView registIvCard2;
    @InjectView(R.id.regist_ivCertify)
    ImageView registIvCertify;
    @InjectView(R.id.regist_checkBox)
    CheckBox registCheckBox;
    @InjectView(R.id.regist_tvXieyi)
    TextView registTvXieyi;
    @InjectView(R.id.regist_tvGetCode)
    TextView registTvGetCode;//获取验证码
    @InjectView(R.id.regist_loading)
    LinearLayout registLoading;//全部
    @InjectView(R.id.regist_tvSubmit)
    TextView registTvSubmit;
    @InjectView(R.id.tvCertify)
    TextView tvCertify;//是否需要技能证

    /**
     * Copied from the isNeed extra. It decides whether checkInput demands three photos instead of
     * two, and whether new accounts send the third URL as jpSkillImg.
     */
    private boolean needSkillCert;//确定需要有技能证的状态

    /**
     * basicEdits and basicHints are parallel: the hint at index i names the field in that field's
     * error toast. checkInput relies on the positions: 0 name, 1 phone, 3 and 4 passwords, 5 ID
     * number.
     */
    private EditText[] basicEdits;
    private String[] basicHints;
    /**
     * The subset checked for existing accounts: 0 name, 1 ID number, 2 and 3 emergency contact
     * name and phone. checkInput passes them to MasterBean in this order.
     */
    private EditText[] requiredEdits;
    private String[] requiredHints;
    /**
     * Slot 0 is the ID front, 1 the ID back, 2 the skill certificate; "" means not chosen yet.
     * imageHints is parallel and names the missing photo.
     */
    private String[] imagePaths;
    private String[] imageHints;


    private MasterBean masterBean;
    /**
     * Rebuilt from scratch on every submitMaster call, so nothing from a failed attempt carries
     * over.
     */
    private Map<String, String> registParams;//参数
    /**
     * Kept as a field so the item listener inside the dialog can dismiss it.
     */
    AlertDialog pickDialog; //选择照片的弹出菜单
    private ProgressUtil progressUtil;


    /**
     * 验证码倒计时显示
     */
    Handler countdownHandler = new Handler() {
        // Created on the main thread with the no-argument Handler constructor, so messages run on
        // that thread's looper and may update registTvGetCode even though CountdownThread sends
        // them from the background. Each message is one second. Starting at 60, the first tick
        // shows 59 and the 60th brings the count to 0, which re-enables the button, clears
        // smsSending and restores 60 for the next request.
        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                registTvGetCode.setText("剩余" + countdownSeconds + "秒");
                registTvGetCode.setClickable(false);
            } else {
                smsSending = 0;
                registTvGetCode.setText("重新验证");
                registTvGetCode.setClickable(true);
                countdownSeconds = 60;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 图片选择对话框
     */
    private void showPickDialog(final ImageView target) {
        // Offers album or camera. Either path takes the first returned photo, compresses it with
        // Luban, shows the result in target and records its path in imagePaths. currentImageIndex
        // is read only when compression finishes, so the caller must set it before opening the
        // dialog. Picking again for the same slot overwrites the earlier path.
        pickDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(new String[]{"相册", "相机"}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickDialog.dismiss();
                        // which is the index of the tapped item: 0 opens the album, any other
                        // value the camera. The 0 and 1 passed to GalleryFinal are request codes
                        // that come back in the callbacks.
                        if (which == 0) {
                            GalleryFinal.openGallerySingle(0, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                    Log.i("ceshi", "照片失败了" + requestCode + "--" + errorMsg);
                                }

                                @Override
                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                    // Only the first entry of resultList is used, since the album
                                    // is opened in single-selection mode.
                                    top.zibin.luban.Luban.get(RegistActivity.this)
                                            .load(new File(resultList.get(0).getPhotoPath()))
                                            .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    Log.i("ceshi", "开始压缩");
                                                    // The progress dialog shown here is dismissed in
                                                    // both onSuccess and onError.
                                                    progressUtil.showWithMessage("图片压缩中，请稍后...");
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                                    progressUtil.dismiss();
                                                    GlideUtil.loadImage(RegistActivity.this, file.getAbsolutePath(), target);
                                                    // The compressed copy's path, not the original
                                                    // photo's, is what submitRegistration later uploads.
                                                    imagePaths[currentImageIndex] = file.getAbsolutePath();
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    progressUtil.dismiss();
                                                    // On a compression error the slot keeps its earlier
                                                    // value, so checkInput still reports it as missing
                                                    // if nothing was picked before.
                                                    Log.i("ceshi", "压缩出现问题");
                                                }
                                            }).launch();
                                }
                            });

                        } else {
                            // The camera branch repeats the album steps: same compression, preview
                            // and slot update.
                            GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                    Log.i("ceshi", "照片照相失败了" + requestCode + "--" + errorMsg);
                                }

                                @Override
                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                    top.zibin.luban.Luban.get(RegistActivity.this)
                                            .load(new File(resultList.get(0).getPhotoPath()))
                                            .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    Log.i("ceshi", "开始压缩");
                                                    progressUtil.showWithMessage("图片压缩中，请稍后...");
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                                    progressUtil.dismiss();
                                                    GlideUtil.loadImage(RegistActivity.this, file.getAbsolutePath(), target);
                                                    imagePaths[currentImageIndex] = file.getAbsolutePath();
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    progressUtil.dismiss();
                                                    Log.i("ceshi", "压缩出现问题");
                                                }
                                            }).launch();
                                }
                            });

                        }
                    }
                }).show();
    }


    /**
     * 提交注册信息到服务器 haveAccent参数区分已有账号和新注册
     */
    private void submitMaster(String jsID, String jcID, final int n, String haveAccent) {
        // Builds the form from masterBean and uploadedImageUrls, then posts it. "all" sends the
        // password and SMS code with an empty mId to newinsertjprovider. Any other value sends the
        // logged-in user's M_ID to insertjprovider without a password or code. uploadedImageUrls
        // needs at least two entries, plus a third wherever jpSkillImg reads index 2, or get
        // throws IndexOutOfBoundsException.
        registParams = new HashMap<>();
        String url = null;
        if (haveAccent.equals("all")) {
            url = "https://www.service.example/app/api/jujia/newinsertjprovider";
            registParams.put("mId", "");
            registParams.put("jpName", masterBean.getName());
            registParams.put("jpAge", masterBean.getAge());
            registParams.put("password", masterBean.getPwd());
            registParams.put("jpCode", masterBean.getJpCode());
            registParams.put("jpBirth", masterBean.getBirthday());
            registParams.put("jpCurrentAddress", "");
            registParams.put("jpHomeAddress", "");
            registParams.put("jpPhone", masterBean.getPhoneNumber());
            registParams.put("jpIdCard", masterBean.getCardNumber());
            registParams.put("jpRecord", "");
            registParams.put("jpCrime", "");
            registParams.put("jpNational", TextUtils.isEmpty(masterBean.getNational()) ? "" : masterBean.getNational());
            registParams.put("jpImg", "");
            // Index 0 is the ID front and 1 the back, because uploadImages appends URLs in the
            // order of its file array.
            registParams.put("jpUpImg", uploadedImageUrls.get(0));
            registParams.put("jpDownImg", uploadedImageUrls.get(1));
            registParams.put("jpResidenceImg", "");

            // New accounts decide on needSkillCert, not on how many files were uploaded.
            if (needSkillCert)
                registParams.put("jpSkillImg", uploadedImageUrls.get(2));
            else
                registParams.put("jpSkillImg", "");

            registParams.put("jpEmergencyUser", masterBean.getConatoct());
            registParams.put("jpEmergencyPhone", masterBean.getConatoctPhone());
            registParams.put("jpEmergencyUpImg", "");
            registParams.put("jpEmergencyDownImg", "");
            registParams.put("jcId", jcID);
            registParams.put("jsId", jsID);
            registParams.put("jpSex", masterBean.getSex());
        } else {

            url = "https://www.service.example/app/api/jujia/insertjprovider";
            registParams.put("mId", StaticBean.userConfig.getM_ID());
            registParams.put("jpName", masterBean.getName());
            registParams.put("jpAge", masterBean.getAge());
            registParams.put("jpBirth", masterBean.getBirthday());
            registParams.put("jpCurrentAddress", "");
            registParams.put("jpHomeAddress", "");
            registParams.put("jpPhone", masterBean.getPhoneNumber());
            registParams.put("jpIdCard", masterBean.getCardNumber());
            registParams.put("jpRecord", "");
            registParams.put("jpCrime", "");
            registParams.put("jpNational", TextUtils.isEmpty(masterBean.getNational()) ? "" : masterBean.getNational());
            registParams.put("jpImg", "");
            registParams.put("jpUpImg", uploadedImageUrls.get(0));
            registParams.put("jpDownImg", uploadedImageUrls.get(1));
            registParams.put("jpSex", masterBean.getSex());

            registParams.put("jpResidenceImg", "");
            // Existing accounts decide on n, the number of uploaded files. With n=2 the
            // certificate is sent empty; with n=3 the third URL is sent.
            if (n == 2) {
                registParams.put("jpSkillImg", "");
            } else {
                registParams.put("jpSkillImg", uploadedImageUrls.get(2));
            }

            registParams.put("jpEmergencyUser", masterBean.getConatoct());
            registParams.put("jpEmergencyPhone", masterBean.getConatoctPhone());
            registParams.put("jpEmergencyUpImg", "");
            registParams.put("jpEmergencyDownImg", "");
            registParams.put("jcId", jcID);
            registParams.put("jsId", jsID);

        }


        // 日志中不输出密码、验证码和身份证号
        Map<String, String> logParams = new HashMap<>(registParams);
        // The removals act on a copy, so only the log line loses these values and registParams
        // still carries them to the server.
        logParams.remove("password");
        logParams.remove("jpCode");
        logParams.remove("jpIdCard");
        Log.i("tag", "=====registMaster========" + new Gson().toJson(logParams));
        // On failure this only dismisses progress and shows a toast, so the form stays filled for
        // a retry. On success, status 0 means accepted: it opens ShowMessageActivity with the
        // review notice and closes this screen. Any other status shows the server's description
        // and leaves the form as it is.
        HttpUtil.post(url, new HttpUtil.Callback<FatherBean>() {

            @Override
            public void onFailure(Request request, Exception e) {
                progressUtil.dismiss();
                Toast.makeText(RegistActivity.this, "数据提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FatherBean response) {
                progressUtil.dismiss();
                Log.i("tag", "=====response=========" + new Gson().toJson(response));
                if (response.getMsg().getStatus() == 0) {
                    Toast.makeText(RegistActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(RegistActivity.this, ShowMessageActivity.class).putExtra("message", "恭喜您\n"
                            + "您的师傅权限正在审核中\n"
                            + "请您先退出软件等待审核\n"));
                    finish();
                } else {
                    Toast.makeText(RegistActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }
            }

        }, registParams);
    }

    //依次上传图片，n为图片数量，objs为上传图片的数组；全部上传完后提交注册信息
    private void uploadImages(final String jsID, final String jcID, final int n, final File objs[]) {
        // Each successful upload appends its URL, advances uploadIndex and calls this method
        // again. Files therefore go up strictly one after another in array order. For example, n=3
        // makes three uploads, and the fourth call goes to submitMaster. A failure ends the chain
        // with nothing submitted, and the next submit restarts from index 0.
        if (uploadIndex < n) {
            try {
                HttpUtil.upload("https://www.service.example/app/upload/upload", new HttpUtil.Callback<String>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        progressUtil.dismiss();
                        Toast.makeText(RegistActivity.this, "照片上传失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onSuccess(String response) {

                        // Keeps the response minus its first character and its last three. For
                        // example, a 10-character response keeps characters 1 through 6. That
                        // substring is what submitMaster sends as the image URL.
                        uploadedImageUrls.add(response.substring(1, response.length() - 3));
                        uploadIndex++;
                        uploadImages(jsID, jcID, n, objs);
                    }
                }, objs[uploadIndex], "file");

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {//上传图片结束
            // Only "have" is passed through; any other haveAccent is mapped to "all", which
            // selects the new-account form.
            if (haveAccent.equals("have")) {
                submitMaster(jsID, jcID, n, haveAccent);
            } else {
                submitMaster(jsID, jcID, n, "all");
            }
        }
    }


    /**
     * Must run after injection, because the arrays capture the current field values and would hold
     * null otherwise. Each hints array must stay in the same order as its edits array.
     */
    private void initViewArrays(){
        basicEdits=new EditText[]{registEdtName,registEdtPhoneNum,registEdtSmsCode,registEdtPwd1,registEdtPwd2,registEdtCardnumber,registEdtFrendName,registEdtFrendPhone};
        basicHints=new String[]{"姓名","手机号","手机验证码","密码","确认密码","身份证号码","紧急联系人姓名","紧急联系人电话"};

        requiredEdits=new EditText[]{registEdtName,registEdtCardnumber,registEdtFrendName,registEdtFrendPhone};
        requiredHints=new String[]{"姓名","身份证号码","紧急联系人姓名","紧急联系人电话"};

        // The slots start as "" rather than null, so the equals("") checks in checkInput work
        // before any photo is picked.
        imagePaths=new String[]{"","","",};
        imageHints=new String[]{"身份证正面照片","身份证背面照片","技能证书照片"};
    }




    /**
     * Reads the intent extras and sets up the screen from them. If haveAccent is absent, the
     * loading section keeps whatever visibility the layout gives it. The certificate hint is
     * shown, and the certificate required, only when isNeed is true.
     */
    private void initData() {
        itemTopTv.setText("注册");
        Intent i = getIntent();
        haveAccent = i.getStringExtra("haveAccent");
        jpPhoneNum = i.getStringExtra("jpPhoneNum");
        isNeed = i.getBooleanExtra("isNeed", false);
        Log.i("tag", "=-==regist==" + jpPhoneNum);

        if (haveAccent != null) {
            if (haveAccent.equals("have"))
                registLoading.setVisibility(View.GONE);
            else
                registLoading.setVisibility(View.VISIBLE);
        }
        jcIdSum = i.getStringExtra("jcIdSum");

        if (isNeed) {
            tvCertify.setVisibility(View.VISIBLE);
            needSkillCert = true;
        } else {
            tvCertify.setVisibility(View.GONE);
            needSkillCert = false;
        }
        jsIdSum = i.getStringExtra("jsIdSum");
        //初始化所有的数组
        initViewArrays();


    }

    /**
     * 提交之前检测所有资料 注意保证资料完整可用并存入bean中
     */
    private void checkInput() {
        //如果有账号 则检测前四项
        if (haveAccent.equals("have")) {
            // Checks the four requiredEdits in order and stops at the first empty one. At index 0
            // the name must also have at least 2 characters.
            for (int i=0;i<requiredEdits.length;i++) {
                if (requiredEdits[i].getText().toString().equals("")) {
                    Toast.makeText(this, requiredHints[i] + "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //姓名
                else if (i==0&&requiredEdits[0].getText().toString().length()<2){
                    Toast.makeText(this, requiredHints[0] + "长度不能小于两个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            //没有账号 则检测全部注册资料
            for (int i = 0; i < basicEdits.length; i++) {
                // The first empty field stops the loop with its hint. The name gets the same
                // 2-character minimum.
                if (basicEdits[i].getText().toString().equals("")) {
                    Toast.makeText(this, basicHints[i] + "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (i==0&&basicEdits[0].getText().toString().length()<2){
                    Toast.makeText(this, basicHints[0] + "长度不能小于两个字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证两次密码
                else if (i == 3 || i == 4) {
                    // Reached at i=3 and again at i=4 once both password fields are non-empty.
                    // Only the 6-character minimum is enforced, and the two entries must be equal.
                    if (TextUtils.isEmpty(registEdtPwd1.getText().toString())||registEdtPwd1.getText().toString().length()<6) {
                        ToastUtil.showToast(this, "请输入6-20位密码");
                        return;
                    }
                    if (registEdtPwd2.getText().toString().equals("")) {
                        ToastUtil.showToast(this, "请填写确认密码");
                        return;
                    }
                    if (!registEdtPwd1.getText().toString().equals(registEdtPwd2.getText().toString())) {
                        ToastUtil.showToast(this, "两次密码输入不一致");
                        return;
                    }
                }

            }
        }
        // After the text fields, the checks run in order: sex chosen, photos present (2, or 3 when
        // needSkillCert), phone format for new accounts, ID number, agreement ticked. Each failure
        // shows a toast and returns, so only a form that passes every check reaches
        // submitRegistration.
        if (!TextUtils.isEmpty(registSex.getText().toString())) {
            int n = 2;
            if (needSkillCert) {
                n = 3;
            }
            for (int i = 0; i < n; i++) {
                if (imagePaths[i].equals("")) {
                    Toast.makeText(this, "请选择" + imageHints[i], Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!haveAccent.equals("have")){
                Log.i("tag","=====isMobileNO========="+basicEdits[1].getText().toString());
                // The phone format is checked only for new accounts; existing accounts take
                // jpPhoneNum from the intent.
                if (!DateTimeUtils.isMobileNo(basicEdits[1].getText().toString())){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    return;

                }
            }
            try {
                Log.i("tag","======身份证号长度====="+basicEdits[5].getText().toString().length());
                // The ID number is lowercased before validation. Any exception thrown during the
                // check is swallowed, and validation then passes.
                if (!IdCardValidator.isValidIdCard(basicEdits[5].getText().toString().toLowerCase())){
                    Toast.makeText(this,"请输入正确的身份证号",Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){}

            if (registCheckBox.isChecked()) {
                if (haveAccent.equals("have")) {
                    // The existing-account bean is built from requiredEdits, and its phone comes
                    // from the intent. For sex, "男" maps to "1" and anything else to "2".
                    masterBean = new MasterBean(requiredEdits[0].getText().toString(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            requiredEdits[1].getText().toString(),
                            "",
                            "",
                            nation,
                            requiredEdits[2].getText().toString(),
                            requiredEdits[3].getText().toString(),
                            "",
                            imagePaths[0],//正面
                            imagePaths[1],//背面
                            "",
                            imagePaths[2],//技能证书
                            "", "");
                    masterBean.setPhoneNumber(jpPhoneNum);
                    masterBean.setSex(registSex.getText().toString().equals("男")?"1":"2");
                } else {
                    // The new-account bean takes name, phone, ID number and emergency contact from
                    // basicEdits. The SMS code and the confirmed password are set on it
                    // separately.
                    masterBean = new MasterBean(basicEdits[0].getText().toString(),
                            "",
                            "",
                            "",
                            "",
                            basicEdits[1].getText().toString(),
                            basicEdits[5].getText().toString(),
                            "",
                            "",
                            nation,
                            basicEdits[6].getText().toString(),
                            basicEdits[7].getText().toString(),
                            "",
                            imagePaths[0],//正面
                            imagePaths[1],//背面
                            "",
                            imagePaths[2],//技能证书
                            "", "");
                    masterBean.setJpCode(registEdtSmsCode.getText().toString());
                    masterBean.setPwd(registEdtPwd2.getText().toString());
                    masterBean.setSex(registSex.getText().toString().equals("男")?"1":"2");

                }



                submitRegistration();

            } else {
                Toast.makeText(this, "请先阅读并同意师傅注册协议", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        }
    }

    //提交注册
    private void submitRegistration() {
        // Resets the upload state so a retry starts fresh, then uploads three files when getImg5
        // holds a path and two otherwise. The count chosen here becomes n in submitMaster.
        progressUtil.showWithMessage("提交数据中，请稍等");
        uploadIndex = 0;
        uploadedImageUrls.clear();

        try {
            if(masterBean.getImg5()!=null&&!masterBean.getImg5().equals("")){
                final File[] objs = {new File(masterBean.getImg2()),new File(masterBean.getImg3()),new File(masterBean.getImg5())};
                uploadImages(jsIdSum, jcIdSum, 3, objs);
            }else{
                final File[] objs = {new File(masterBean.getImg2()),new File(masterBean.getImg3())};
                uploadImages(jsIdSum, jcIdSum, 2, objs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹框选择性别
     */
    private void showSexDialog() {
        // The chosen label is written to registSex. checkInput later requires that text to be
        // non-empty and compares it with "男".
        final String[] items = {"男", "女"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                registSex.setText(items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // smsSending is set before the request goes out, so a second tap while it is pending
        // returns here. The countdown thread starts only on status 0. The phone field is sent as
        // typed.
        if (smsSending == 1) return;
        smsSending = 1;
        Map<String, String> params = new HashMap<>();
        params.put("telphone", registEdtPhoneNum.getText().toString());
        HttpUtil.post("http://www.service.example/app/api/members/members/GetRegisterSMSByRegister", new HttpUtil.Callback<FatherBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast(RegistActivity.this, "网络链接异常");
                smsSending = 0;
            }

            @Override
            public void onSuccess(FatherBean response) {
                if (response.getMsg().getStatus() == 0) {
                    new CountdownThread().start();
                    ToastUtil.showToast(RegistActivity.this, response.getMsg().getDesc().toString());
                } else {
                    ToastUtil.showToast(RegistActivity.this, response.getMsg().getDesc().toString());
                    smsSending = 0;
                }
            }
        }, params);


    }

    /**
     * 打开民族选择界面
     */
    private void openNationPicker() {
        // The current nation text is passed as "data" to the picker. Request code 1 is the one
        // onActivityResult matches.
        String nation="";
        try {
            nation=registTvNation.getText().toString();
        }catch (Exception e){}
        startActivityForResult(new Intent(this, NationalActivity.class).putExtra("data",nation), 1);
    }

    /**
     * 选择好民族后被调用的方法
     */
    public void setNation(String nationValue) {
        // Stores the value used later by checkInput and shows it in the nation row.
        nation=nationValue;
        registTvNation.setText(nation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(logTag, "看看返回的code" + requestCode + "--" + resultCode);
        // Only request code 1 with result code 1 updates the nation. Other results, such as
        // leaving the picker without choosing, change nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    setNation(data.getStringExtra("data"));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView so the ids exist. progressUtil is created before initData,
        // and initData then reads the injected views.
        ButterKnife.inject(this);
        progressUtil = new ProgressUtil(this);
        initData();
    }

    @OnClick({R.id.regist_ivCertify, R.id.regist_tvGetCode, R.id.regist_reLayoutSex, R.id.regist_reLayoutNation, R.id.regist_ivCard1, R.id.regist_ivCard2, R.id.regist_tvXieyi, R.id.regist_tvSubmit, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The image taps set currentImageIndex before opening the dialog, so the compressed
            // result lands in the matching imagePaths slot.
            case R.id.regist_ivCertify:
                currentImageIndex = 2;
                showPickDialog(registIvCertify);
                break;
            case R.id.regist_tvGetCode://获取验证码
                requestSmsCode();
                break;
            case R.id.regist_reLayoutSex:
                showSexDialog();
                break;
            case R.id.regist_reLayoutNation:
                openNationPicker();
                break;
            case R.id.regist_ivCard1:
                currentImageIndex = 0;
                showPickDialog(registIvCard1);
                break;
            case R.id.regist_ivCard2:
                currentImageIndex = 1;
                showPickDialog(registIvCard2);
                break;
            case R.id.regist_tvXieyi:
                startActivity(new Intent(this, XieYiActivity.class).putExtra("data", "注册协议"));
                break;
            case R.id.regist_tvSubmit:
                checkInput();
                break;
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }


    /**
     * Sends 60 empty messages one second apart, so the countdown runs about a minute. An interrupt
     * ends the loop early. Each start creates a new thread; the smsSending guard in requestSmsCode
     * keeps a second one from starting while one is active.
     */
    class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; i < 60; i++) {
                try {
                    sleep(1000);
                    countdownHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }




}
