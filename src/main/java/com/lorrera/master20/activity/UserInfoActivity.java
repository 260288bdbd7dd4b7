/*
 * Shows and edits the service provider's profile: nickname, real name, ID card number, sex, home
 * address and head image. onCreate binds the views, then loadUserInfo fetches the profile, stores
 * the image base URL and the user bean, and fillUserInfo fills the form with a masked ID number.
 * Submitting validates the form and posts the edit, then refreshLoginInfo fetches the profile
 * again into StaticBean and CacheUtil2 before the screen finishes. A new head image goes through
 * picking, Luban compression, upload and updateHeadImage, and headChanged makes back navigation
 * return RESULT_OK. imageBaseUrl, userBean and maskedIdCard link the load to these later steps, so
 * those steps assume loadUserInfo succeeded.
 */
package com.lorrera.master20.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lorrera.master20.bean.ParentBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.bean.UserInfoBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.GlideUtil;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.IdCardValidator;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.PreferenceUtil;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.SharedPreUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.personal_details_head_portrait)
    LinearLayout myPortrait;
    @InjectView(R.id.ShowCircleImg)
    ImageView headPortrait;
    @InjectView(R.id.personal_details_nickname)
    LinearLayout myNickName;
    @InjectView(R.id.status_nickname)
    EditText nickNameEdit;
    @InjectView(R.id.personal_details_name)
    LinearLayout nameLly;
    @InjectView(R.id.status_name)
    EditText nameEdit;
    @InjectView(R.id.personal_details_id_number)
    LinearLayout peopleIdLly;
    @InjectView(R.id.status_id_number)
    EditText idTv;
    @InjectView(R.id.personal_details_home_address)
    LinearLayout homeAddressLly;
    @InjectView(R.id.status_home_address)
    TextView addressTv;
    @InjectView(R.id.rb_1)
    RadioButton manRB;
    @InjectView(R.id.rb_2)
    RadioButton womanRB;
    @InjectView(R.id.upview)
    View upview;
    @InjectView(R.id.btn_submit)
    Button submitBtn;
    @InjectView(R.id.personal_details_home_skill)
    LinearLayout personalDetailsHomeSkill;
    /**
     * Set only by a successful loadUserInfo. resolveIdCard reads its full ID number, and it is
     * non-null whenever maskedIdCard is non-empty, because the mask is made only from a loaded
     * user.
     */
    private UserInfoBean.UserBean userBean;
    private Context context;
    private ProgressUtil progressUtil;
    /**
     * Kept in a field so the choice listener can dismiss the dialog it belongs to. It is replaced
     * each time showHeadSourceDialog runs.
     */
    AlertDialog dialog;
    private String logTag = "UserInfoActivity";
    /**
     * Prefix taken from the profile response's getUploadImg, to which relative image paths are
     * appended. It stays null until loadUserInfo gets a status 0 reply.
     */
    private String imageBaseUrl;
    /**
     * The masked ID text last put into idTv. An empty value means no stored number was shown, and
     * resolveIdCard then takes idTv's text as typed.
     */
    private String maskedIdCard = "";
    /**
     * Set once the server accepts a new head image, so that both back paths report RESULT_OK to
     * the caller.
     */
    private boolean headChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        context = this;
        // The views must be bound before initView and loadUserInfo touch them, and progressUtil
        // must exist before loadUserInfo shows it.
        ButterKnife.inject(this);
        progressUtil = new ProgressUtil(this);
        initView();
        // The request is asynchronous, so the form stays empty until its callback fills it.
        loadUserInfo();
    }

    /**
     * Sets the title, calls CacheUtil2.init with "YLAPP" ahead of the writes in refreshLoginInfo,
     * and routes the five clickable views to the shared clickListener.
     */
    public void initView() {
        itemTopTv.setText("个人信息");
        CacheUtil2.init(this, "YLAPP");
        homeAddressLly.setOnClickListener(clickListener);
        myPortrait.setOnClickListener(clickListener);
        submitBtn.setOnClickListener(clickListener);
        itemTopIvBack.setOnClickListener(clickListener);
        personalDetailsHomeSkill.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on view ID. The edit texts and radio buttons have no listener and are only read
     * at submit time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.personal_details_head_portrait:
                    showHeadSourceDialog(headPortrait);
                    break;
                case R.id.personal_details_home_skill:
                    startActivity(new Intent(UserInfoActivity.this, MySkillActivity.class));
                    break;
                case R.id.personal_details_home_address:
                    showCityPicker();
                    break;
                case R.id.btn_submit:
                    submitProfile();
                    break;
                case R.id.itemTop_ivBack:
                    // Mirrors onBackPressed. The result is RESULT_OK only when a new head image
                    // was saved; otherwise it keeps any earlier value, which by default is
                    // RESULT_CANCELED.
                    if (headChanged) {
                        UserInfoActivity.this.setResult(RESULT_OK);
                    }
                    UserInfoActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Offers the album (index 0, preselected) or the camera. Either path takes the first returned
     * photo, compresses it with Luban at THIRD_GEAR and passes the compressed file's path to
     * uploadImage; the new image is then shown in headPortrait.
     */
    private void showHeadSourceDialog(final ImageView img) {
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(new String[]{"相册", "相机"}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the chooser before the gallery or camera opens. The outer field
                        // is named explicitly because the listener's own dialog parameter shadows
                        // it.
                        UserInfoActivity.this.dialog.dismiss();
                        if (which == 0) {
                            // Request code 0 is passed for the album and 1 for the camera.
                            GalleryFinal.openGallerySingle(0, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                    // Only the first entry of resultList is used, since a
                                    // single-selection pick is requested.
                                    top.zibin.luban.Luban.get(UserInfoActivity.this)
                                            .load(new File(resultList.get(0).getPhotoPath()))
                                            .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    // The progress dialog shown here stays up through
                                                    // the whole upload. onError, or either outcome of
                                                    // the upload in uploadImage, dismisses it.
                                                    progressUtil.show();
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                                    uploadImage(file.getAbsolutePath());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Compression failed, so nothing is uploaded and
                                                    // only the progress dialog is closed.
                                                    progressUtil.dismiss();
                                                    Log.i("ceshi", "压缩出现问题");
                                                }
                                            }).launch();
                                }

                                @Override
                                public void onHanlderFailure(int errorCode, String errorMsg) {
                                    // A failed or cancelled pick is only logged. No progress
                                    // dialog has been shown at this point, so none needs closing.
                                    Log.i("ceshi", "照片失败了" + errorCode + "--" + errorMsg);
                                }
                            });
                        } else {
                            // Same pipeline as the album branch, with request code 1 and fewer log
                            // lines.
                            GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                    top.zibin.luban.Luban.get(UserInfoActivity.this)
                                            .load(new File(resultList.get(0).getPhotoPath()))
                                            .putGear(top.zibin.luban.Luban.THIRD_GEAR)
                                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    progressUtil.show();
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    uploadImage(file.getAbsolutePath());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    progressUtil.dismiss();
                                                }
                                            }).launch();
                                }

                                @Override
                                public void onHanlderFailure(int errorCode, String errorMsg) {
                                    Log.i("ceshi", "照片照相失败了" + errorCode + "--" + errorMsg);
                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * Copies the profile into the form. An empty nickname, name or address becomes empty text,
     * while an empty head image, ID number or sex leaves that view as it was laid out.
     */
    private void fillUserInfo(UserInfoBean.UserBean user) {
        String headImg = user.getJpHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            GlideUtil.loadCircleImage(context, imageBaseUrl + headImg, headPortrait);
        }

        nickNameEdit.setText(TextUtils.isEmpty(user.getJpNickName()) ? "" : user.getJpNickName());
        nameEdit.setText(TextUtils.isEmpty(user.getJpName()) ? "" : user.getJpName());

        String idCard = user.getJpIdCard();
        if (!TextUtils.isEmpty(idCard)) {
            // maskIdCard also records the masked text in maskedIdCard, which resolveIdCard later
            // compares with the field's content.
            idTv.setText(maskIdCard(idCard));
        }

        String sex = user.getJpSex();
        if (!TextUtils.isEmpty(sex)) {
            // "1" checks the man button and any other non-empty value checks the woman button,
            // matching the "1" or "2" that submitProfile sends.
            if ("1".equals(sex)) {
                manRB.setChecked(true);
            } else {
                womanRB.setChecked(true);
            }
        }

        addressTv.setText(TextUtils.isEmpty(user.getJpCurrentAddress()) ? "" : user.getJpCurrentAddress());
    }

    /**
     * Validates nickname, name and ID number in that order and stops with a toast at the first
     * failure, then posts the edit with type "2". On status 0 it chains into refreshLoginInfo,
     * which closes the progress dialog and ends the activity. Any other status shows the server's
     * desc and leaves the screen open for another try.
     */
    public void submitProfile() {

        String mId = "" + SharedPreUtil.getInstance().getMemberInfo().getM_ID();
        // Unlike the name, the nickname is not trimmed, so only a field with no characters at all
        // is rejected here.
        final String nickname = nickNameEdit.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(context, "昵称不能为空");
            return;
        }

        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "姓名不能为空");
            return;
        }
        // Sex is "1" when the man button is checked and "2" otherwise, including when neither
        // button was ever checked.
        String sex = manRB.isChecked() ? "1" : "2";
        // When the masked text is left unchanged, this returns the stored full number, so the
        // validator sees real digits rather than asterisks.
        String idCard = resolveIdCard();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast(context, "请填写身份证号");
            return;
        }

        if (!IdCardValidator.isValidIdCard(idCard)) {
            ToastUtil.showToast(context, "请正确填写身份证号");
            return;
        }
        String area = addressTv.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        params.put("nickName", nickname);
        params.put("realName", name);
        params.put("sex", sex);
        params.put("idCard", idCard);
        params.put("area", area);
        params.put("type", "2");

        String url = "https://www.service.example/app/api/members/members/editPersonMsg";
        // Shown before the request. The failure callback and the non-zero-status branch dismiss
        // it, and on success refreshLoginInfo dismisses it.
        progressUtil.show();
        HttpUtil.post(url, new HttpUtil.Callback<ParentBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(context, R.string.common_commit_failed, Toast.LENGTH_SHORT).show();
                LogUtil.log(logTag, "e.getMessage(): " + e.getMessage());
                progressUtil.dismiss();
            }

            @Override
            public void onSuccess(ParentBean root) {
                if (root.getMsg().getStatus() == 0) {
                    if (SharedPreUtil.getInstance().getMemberInfo() != null) {
                        ToastUtil.showToast(context, "修改成功");
                        refreshLoginInfo();
                    }
                } else {
                    progressUtil.dismiss();
                    ToastUtil.showToast(context, root.getMsg().getDesc());
                }
            }
        }, params);
    }

    /**
     * Saves the uploaded relative path as the provider's head image. On success it shows the new
     * image, stores the full URL in StaticBean.headPic and sets headChanged. On failure only a
     * toast appears and the old image stays.
     */
    private void updateHeadImage(final String uploadUrl) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        map.put("jpImg", uploadUrl);
        HttpUtil.post("http://www.service.example/app/admin/jujia/jprovider/updateheadimg", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Log.e("tag", "======" + e);
                Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean result) {
                Log.i("tag", "===aaaa===" + new Gson().toJson(result));
                GlideUtil.loadCircleImage(context, imageBaseUrl + uploadUrl, headPortrait);
                StaticBean.headPic = imageBaseUrl + uploadUrl;
                headChanged = true;
            }
        }, map);
    }

    /**
     * Fetches the profile for StaticBean.userConfig's member ID. Status 0 with a provider fills
     * the form. Status 0 without a provider, or a network failure, shows the generic service
     * error, and any other status shows the server's desc. The progress dialog is dismissed on
     * every path.
     */
    private void loadUserInfo() {
        progressUtil.show();
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "getM_ID: " + StaticBean.userConfig.getM_ID());

        String url = "https://www.service.example/app/api/servicecentre/myinfo";
        HttpUtil.post(url, new HttpUtil.Callback<UserInfoBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                progressUtil.dismiss();
                Toast.makeText(UserInfoActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserInfoBean root) {
                progressUtil.dismiss();
                if (root.getMsg().getStatus() == 0) {
                    // Stored before the provider null check, so the base URL is set even when no
                    // provider comes back.
                    imageBaseUrl = root.getData().getUploadImg();
                    userBean = root.getData().getJprovider();
                    if (userBean == null) {
                        Toast.makeText(UserInfoActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    } else {
                        fillUserInfo(userBean);
                    }
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, "" + root.getMsg().getDesc());
                }
            }
        }, params);

    }

    /**
     * Calls the same myinfo endpoint as loadUserInfo but parses the reply as RootBean and copies
     * counters, wallet values and the provider into StaticBean. Every outcome finishes the
     * activity, and only status 0 sets RESULT_OK.
     */
    private void refreshLoginInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "getM_ID: " + StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.service.example/app/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                progressUtil.dismiss();
                finish();
            }

            @Override
            public void onSuccess(RootBean result) {
                progressUtil.dismiss();
                if (result.getMsg().getStatus() == 0) {
                    StaticBean.serviceId = result.getData().getJcId();
                    StaticBean.count = result.getData().getCount();
                    StaticBean.jwallet = result.getData().getIncome();
                    StaticBean.photoImg = result.getData().getUploadImg();
                    StaticBean.yue = result.getData().getJwallet();

                    // The StaticBean values are written to CacheUtil2, and the login flag is
                    // stored, only when a provider is present. Without one, the five values set
                    // above change in memory only.
                    if (result.getData().getJprovider() != null) {
                        StaticBean.cashPay = result.getData().getJprovider().getJpMessage3();
                        // Built as the base URL plus the relative path, the same form that
                        // updateHeadImage writes.
                        StaticBean.headPic = result.getData().getUploadImg()+result.getData().getJprovider().getJpHeadImg();
                        StaticBean.creaditScore = result.getData().getJprovider().getCreaditScore();
                        StaticBean.jprovider = result.getData().getJprovider();
                        CacheUtil2.put("serviceId", StaticBean.serviceId);
                        CacheUtil2.put("count", StaticBean.count);
                        CacheUtil2.put("jwallet", StaticBean.jwallet);
                        CacheUtil2.put("cashPay", StaticBean.cashPay);
                        CacheUtil2.put("photoImg", StaticBean.photoImg);
                        // The provider object is cached as a Gson JSON string.
                        CacheUtil2.put("jprovider", new Gson().toJson(StaticBean.jprovider));
                        CacheUtil2.put("login", true);
                        PreferenceUtil.put(UserInfoActivity.this,"zmzhyl","islogin",1);
                    }
                    UserInfoActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, "" + result.getMsg().getDesc());
                    finish();
                }
            }
        }, params);
    }

    // An unchanged masked value means the stored ID card number is kept.
    private String resolveIdCard() {
        String result = "";
        if (TextUtils.isEmpty(maskedIdCard)) {
            result = idTv.getText().toString();
        } else {
            // The comparison ignores case, so a final X typed as x still counts as unchanged. For
            // example, if the stored 18-character number was shown as its first 6 characters,
            // eight asterisks and its last 4, submitting exactly that text returns the stored
            // number, while any edit returns the edited text.
            if (idTv.getText().toString().toUpperCase().equals(maskedIdCard.toUpperCase())) {
                // userBean is non-null here, since maskedIdCard is only filled from a user that
                // loadUserInfo returned.
                result = userBean.getJpIdCard();
            } else {
                result = idTv.getText().toString();
            }
        }
        // Only the length is logged, not the number itself.
        Log.i(logTag, "idCard length: " + result.length());
        return result;
    }

    /**
     * Opens a province, city and district picker preset to 北京市, 北京市 and 东城区. A confirmed choice
     * writes the three names, separated by two spaces, into addressTv, which submitProfile sends
     * as area.
     */
    private void showCityPicker() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xA0000000)
                .titleBackgroundColor("#EFF3F6")
                .titleTextColor("#030303")
                .backgroundPop(0xA0000000)
                .confirTextColor("#030303")
                .cancelTextColor("#030303")
                .province("北京市")
                .city("北京市")
                .district("东城区")
                .textColor(Color.parseColor("#030303"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onCancel() {
                Toast.makeText(UserInfoActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSelected(String... citySelected) {
                // Reads indexes 0 to 2, which relies on province, city and district all coming
                // back, as the builder asks for three levels.
                String address = citySelected[0] + "  " + citySelected[1] + "  " + citySelected[2];
                addressTv.setText(address);
            }
        });
    }

    /**
     * Uploads the compressed file as the multipart field "file". The reply body holds the path
     * that updateHeadImage then saves. The progress dialog shown during compression is dismissed
     * on both outcomes.
     */
    public void uploadImage(String path) {
        File file = new File(path);
        try {
            String url = "http://www.service.example/app/upload/upload";
            HttpUtil.upload(url, new HttpUtil.Callback<String>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
                    progressUtil.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    progressUtil.dismiss();
                    // Strip the characters wrapped around the returned path.
                    String imagePath = response.substring(1, response.length() - 3);
                    LogUtil.log(logTag, "=====postimage成功path==========" + imagePath);
                    // imagePath is the reply without its first character and its last three; for
                    // example, a 12-character reply leaves 8. The result is a relative path that
                    // imageBaseUrl turns into the shown URL.
                    updateHeadImage(imagePath);
                }
            }, file, "file");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the 7th to 14th characters with eight asterisks and keeps the result in
     * maskedIdCard. An 18-character number keeps its first 6 and last 4 characters. Input shorter
     * than 14 characters makes substring throw, and String.replace masks every occurrence of that
     * 8-character slice, not only the one at index 6.
     */
    public String maskIdCard(String cardNum) {
        LogUtil.log(logTag, "cardNum" + cardNum);

        maskedIdCard = cardNum.replace(cardNum.substring(6, 14), "********");
        return maskedIdCard;
    }

    /**
     * Replaces the default back handling so the caller learns of a saved head image the same way
     * the title-bar back button reports it.
     */
    @Override
    public void onBackPressed() {
        if (headChanged) {
            UserInfoActivity.this.setResult(RESULT_OK);
        }
        UserInfoActivity.this.finish();
    }
}
