/*
 * Loads the member's current skills as up to four big categories, each shown as a name label over
 * a grid of checkable skill items, and lets the member submit a changed selection. On submit,
 * checked items are collected into comma-separated category and skill id strings. If the fourth
 * category now holds a skill that was not checked at load time, a certificate photo must first be
 * picked, compressed and uploaded, and its returned address is sent with the update. The
 * categories list, the checkedSkillIds snapshot taken at display time and certificatePath link the
 * load, the photo picker and the submit path.
 */
package com.lorrera.master20.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.adapter.MySkillModifyAdapter;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.SkillBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.customerview.MyGridView;
import com.lorrera.master20.utils.GlideUtil;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.ToastUtil;

import top.zibin.luban.OnCompressListener;
import top.zibin.luban.Luban;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySkillActivity extends BaseTrackActivity {

    private String logTag;
    /**
     * One progress dialog is shared by loading, compression, upload and update; the upload leaves
     * it showing for updateSkill to dismiss.
     */
    private ProgressUtil progress;

    /**
     * 大品类
     */
    private List<SkillBean.BigCategory> categories;
    /**
     * One adapter per grid, created only for the first four categories whose item lists are
     * non-empty; any extra categories get no grid.
     */
    private MySkillModifyAdapter skillAdapter1;
    private MySkillModifyAdapter skillAdapter2;
    private MySkillModifyAdapter skillAdapter3;
    private MySkillModifyAdapter skillAdapter4;

    /**
     * Address returned by the certificate upload, after trimming, and passed on to updateSkill.
     */
    private String certificateUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skill);
        ButterKnife.inject(this);
        logTag = "MySkillActivity";
        categories = new ArrayList<>();
        progress = new ProgressUtil(this);
        itemTopTv.setText("我的技能");
        // The categories list and progress dialog must exist before loadSkills, whose callback
        // fills and dismisses them.
        loadSkills();
    }


    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.jcIName1)
    TextView tv_big_category_name_1;
    @InjectView(R.id.serviceDetail_gv1)
    MyGridView serviceDetailGv1;
    @InjectView(R.id.jcIName2)
    TextView tv_big_category_name_2;
    @InjectView(R.id.serviceDetail_gv2)
    MyGridView serviceDetailGv2;
    @InjectView(R.id.jcIName3)
    TextView tv_big_category_name_3;
    @InjectView(R.id.serviceDetail_gv3)
    MyGridView serviceDetailGv3;
    @InjectView(R.id.jcIName4)
    TextView tv_big_category_name_4;
    @InjectView(R.id.serviceDetail_gv4)
    MyGridView serviceDetailGv4;
    @InjectView(R.id.tvSureSkill)
    TextView tvSureSkill;
    @InjectView(R.id.regist_ivCertify)
    ImageView registIvCertify;

    private void loadSkills() {
        progress.show();
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "mId" + StaticBean.userConfig.getM_ID());
        String url = "http://www.care-service.example/app/api/servicecentre/mySkills";
        HttpUtil.post(url, new HttpUtil.Callback<SkillBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(MySkillActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }

            @Override
            public void onSuccess(SkillBean response) {
                progress.dismiss();
                // Status 0 marks success; an empty or null category list leaves the screen
                // unfilled without a message.
                if (response.getMsg().getStatus() == 0) {
                    List<SkillBean.BigCategory> list = response.getData().getJclasslist();
                    if (list != null && list.size() != 0) {
                        // Appended rather than replaced, which holds up because loadSkills only
                        // runs once, from onCreate.
                        categories.addAll(list);
                        showSkillCategories();
                    }
                } else {
                    ToastUtil.showToast(MySkillActivity.this, "" + response.getMsg().getDesc());
                }

            }
        }, map);
    }

    @OnClick({R.id.tvSureSkill, R.id.regist_ivCertify, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSureSkill:
                submitSkills();
                break;
            case R.id.regist_ivCertify:
                showPhotoPicker(registIvCertify);
                break;
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }

    /**
     * 若有新选中的，则需重新上传资质证明
     */
    public boolean hasNewSkillSelected(List selectedCheckedIds, List fourthCategorySelectedIds) {
        // Returns true when the new fourth-category selection holds an id absent from the
        // load-time snapshot. An empty selection is never new. If the snapshot is smaller than the
        // selection, at least one id must be new, so the loop is skipped. Example: snapshot [5, 7]
        // and selection [5, 7, 9] gives true by size; snapshot [5, 7, 9] and selection [7] gives
        // false after the loop.
        if (fourthCategorySelectedIds.size() == 0) {
            return false;
        }
        if (selectedCheckedIds.size() >= fourthCategorySelectedIds.size()) {
            for (Object object : fourthCategorySelectedIds) {
                if (!selectedCheckedIds.contains(object)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fourth-category skill ids that were checked when the categories were first shown; filled by
     * showSkillCategories and never cleared.
     */
    ArrayList<Integer> checkedSkillIds = new ArrayList<>();
    /**
     * Fourth-category skill ids checked at submit time, cleared and rebuilt on every submit.
     */
    ArrayList<Integer> checkedFourthIds = new ArrayList<>();

    private void submitSkills() {

        // Walks every category, even beyond the four shown, reading isChecked on the same bean
        // objects the grid adapters were given.
        int size = categories.size();
        StringBuffer categoryIdBuffer = new StringBuffer();
        StringBuffer skillIdBuffer = new StringBuffer();
        checkedFourthIds.clear();
        for (int i = 0; i < size; i++) {
            SkillBean.BigCategory category = categories.get(i);
            boolean hasChecked = false;
            List<SkillBean.SkillDetailBean> detailBeanList = category.getListone();
            // A category without an item list adds nothing to either id string.
            if (detailBeanList == null) {
                continue;
            }
            for (SkillBean.SkillDetailBean skillDetailBean : detailBeanList) {
                if (skillDetailBean.isChecked()) {
                    hasChecked = true;
                    skillIdBuffer.append(skillDetailBean.getJsId()).append(",");
                    // Index 3 is the fourth category, the only one whose selection can require a
                    // certificate.
                    if (i == 3) { // 第四个类别中选中的
                        checkedFourthIds.add(Integer.valueOf(skillDetailBean.getJsId()));
                    }
                }
            }
            if (hasChecked) {
                // A category id is listed once if any of its items is checked; for example,
                // category 2 with skills 11 and 14 checked yields "2," and "11,14," before
                // trimming.
                categoryIdBuffer.append(category.getJcId()).append(",");
            }
        }

        String categoryIds = trimTrailingComma(categoryIdBuffer);
        String skillIds = trimTrailingComma(skillIdBuffer);
        // Both strings are empty together when nothing is checked, so the member is asked to
        // choose a skill and nothing is sent.
        if (TextUtils.isEmpty(categoryIds) || TextUtils.isEmpty(skillIds)) {
            Toast.makeText(MySkillActivity.this, "请选择您的技能", Toast.LENGTH_SHORT).show();
            return;
        }
        // 上传资质证明，并修改技能
        if (hasNewSkillSelected(checkedSkillIds, checkedFourthIds)) {
            uploadCertificate(categoryIds, skillIds);
        } else { // 不是新选中的，不上传资质证明
            updateSkill(categoryIds, skillIds, null);
        }
    }

    private String trimTrailingComma(StringBuffer buffer) {
        // Removes the last character when the buffer contains any comma; the builders always end
        // with one, so "3,5," becomes "3,5" and an empty buffer returns "".
        if (buffer.length() == 0) {
            return "";
        }
        if (buffer.length() > 0 && buffer.indexOf(",") != -1) {
            // deleteCharAt edits the caller's buffer in place as well as returning it.
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }


    private void showSkillCategories() {
        // Each of the four fixed label-and-grid pairs is filled only when that many categories
        // exist; unused pairs keep what the layout gives them.
        int categorySize = categories.size();
        if (categorySize >= 1) {
            SkillBean.BigCategory category1 = categories.get(0);
            tv_big_category_name_1.setText(category1.getJcName());
            List<SkillBean.SkillDetailBean> detailBeanList1 = category1.getListone();
            if (detailBeanList1 != null && detailBeanList1.size() > 0) {
                skillAdapter1 = new MySkillModifyAdapter(this, detailBeanList1);
                serviceDetailGv1.setAdapter(skillAdapter1);
            }
        }
        if (categorySize >= 2) {
            SkillBean.BigCategory category2 = categories.get(1);
            tv_big_category_name_2.setText(category2.getJcName());
            List<SkillBean.SkillDetailBean> detailBeanList2 = category2.getListone();
            if (detailBeanList2 != null && detailBeanList2.size() > 0) {
                skillAdapter2 = new MySkillModifyAdapter(this, detailBeanList2);
                serviceDetailGv2.setAdapter(skillAdapter2);
            }
        }
        if (categorySize >= 3) {
            SkillBean.BigCategory category3 = categories.get(2);
            tv_big_category_name_3.setText(category3.getJcName());
            List<SkillBean.SkillDetailBean> detailBeanList3 = category3.getListone();
            if (detailBeanList3 != null && detailBeanList3.size() > 0) {
                skillAdapter3 = new MySkillModifyAdapter(this, detailBeanList3);
                serviceDetailGv3.setAdapter(skillAdapter3);
            }
        }
        if (categorySize >= 4) {
            SkillBean.BigCategory category4 = categories.get(3);
            tv_big_category_name_4.setText(category4.getJcName());
            List<SkillBean.SkillDetailBean> detailBeanList4 = category4.getListone();
            if (detailBeanList4 != null && detailBeanList4.size() > 0) {
                skillAdapter4 = new MySkillModifyAdapter(this, detailBeanList4);
                serviceDetailGv4.setAdapter(skillAdapter4);

                // Snapshot of the fourth category's checked items at load time, taken right after
                // its grid is set, for hasNewSkillSelected to compare against at submit.
                for (SkillBean.SkillDetailBean skillDetailBean : detailBeanList4) {
                    if (skillDetailBean.isChecked()) {
                        checkedSkillIds.add(Integer.valueOf(skillDetailBean.getJsId()));
                    }
                }
            }
        }
    }

    /**
     * Absolute path of the compressed certificate image; it stays empty until a pick and
     * compression succeed, and while empty uploadCertificate refuses to run.
     */
    private String certificatePath;//上传的资质证明

    AlertDialog pickDialog;

    private void showPhotoPicker(final ImageView view) {
        // Item 0 opens the gallery and item 1 the camera; choosing either dismisses the dialog
        // first, which is why the dialog is kept in pickDialog.
        pickDialog = new AlertDialog.Builder(MySkillActivity.this).setSingleChoiceItems(new String[]{"相册", "相机"}, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickDialog.dismiss();

                if (which == 0) {    //相册
                    GalleryFinal.openGallerySingle(0, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            Log.i("ceshi", "照片失败了" + requestCode + "--" + errorMsg);

                        }

                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            // Only the first photo is used; it is compressed before display and
                            // upload, and the progress dialog covers the compression.
                            Luban.get(MySkillActivity.this)
                                    .load(new File(resultList.get(0).getPhotoPath()))
                                    .putGear(Luban.THIRD_GEAR)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            Log.i("ceshi", "开始压缩");
                                            progress.showWithMessage("图片压缩中，请稍后...");
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                            progress.dismiss();
                                            GlideUtil.loadImage(MySkillActivity.this, file.getAbsolutePath(), view);
                                            // The preview and certificatePath both point at the
                                            // compressed file, so a later upload sends exactly
                                            // what is shown.
                                            certificatePath = file.getAbsolutePath();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            progress.dismiss();
                                            Log.i("ceshi", "压缩出现问题");
                                        }
                                    })
                                    .launch();
                        }
                    });
                } else {
                    // The camera branch repeats the gallery handling with request code 1.
                    GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {
                            Log.i("ceshi", "照片照相失败了" + requestCode + "--" + errorMsg);
                        }

                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            Luban.get(MySkillActivity.this)
                                    .load(new File(resultList.get(0).getPhotoPath()))
                                    .putGear(Luban.THIRD_GEAR)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            Log.i("ceshi", "开始压缩");
                                            progress.showWithMessage("图片压缩中，请稍后...");
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            Log.i("ceshi", "压缩成功" + file.getAbsolutePath() + "--");
                                            progress.dismiss();
                                            GlideUtil.loadImage(MySkillActivity.this, file.getAbsolutePath(), view);
                                            certificatePath = file.getAbsolutePath();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            progress.dismiss();
                                            Log.i("ceshi", "压缩出现问题");
                                        }
                                    })
                                    .launch();
                        }
                    });
                }
            }
        }).show();
    }


    private void uploadCertificate(final String categoryIds, final String skillIds) {
        // Without a picked image the submit stops here with a prompt, so a new fourth-category
        // skill cannot be saved without a certificate.
        if (TextUtils.isEmpty(certificatePath)) {
            Toast.makeText(MySkillActivity.this, "请上传资质证明", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The dialog stays up on success and is dismissed by updateSkill's callback, keeping
            // one indicator across both requests.
            progress.show();
            HttpUtil.upload("http://www.care-service.example/app/upload/upload", new HttpUtil.Callback<String>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    Toast.makeText(MySkillActivity.this, "资质证明上传失败", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    // Keeps the response minus its first character and its last three characters;
                    // for a 10-character response, that leaves the characters at indices 1 to 6.
                    certificateUrl = response.substring(1, response.length() - 3);

                    // An empty address after trimming counts as a failed upload, and the skill
                    // update is not sent.
                    if (TextUtils.isEmpty(certificateUrl)) {
                        Toast.makeText(MySkillActivity.this, "资质证明上传失败", Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    } else {
                        updateSkill(categoryIds, skillIds, certificateUrl);
                    }

                }
            }, new File(certificatePath), "file");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSkill(final String jcId, final String jsId, String url) {
        // Shown only if not already up, since the upload path arrives here with it showing.
        if (!progress.isShowing()) {
            progress.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        map.put("jcId", jcId);
        map.put("jsId", jsId);
        LogUtil.log(logTag, "mId: " + StaticBean.userConfig.getM_ID());
        LogUtil.log(logTag, "jcId: " + jcId);
        LogUtil.log(logTag, "jsId: " + jsId);
        // jpSkillImg is always sent; it is empty when no certificate was uploaded, which happens
        // when no new fourth-category skill was chosen.
        if (!TextUtils.isEmpty(url)) {
            map.put("jpSkillImg", url);
            LogUtil.log(logTag, "jpSkillImg: " + url);
        } else {
            map.put("jpSkillImg", "");
        }
        HttpUtil.post("http://www.care-service.example/app/api/jujia/updatejprovider", new HttpUtil.Callback<FatherBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                progress.dismiss();
                Toast.makeText(MySkillActivity.this, R.string.common_commit_failed, Toast.LENGTH_SHORT).show();
                LogUtil.log(logTag, "getMessage: " + e.getMessage());
            }

            @Override
            public void onSuccess(FatherBean response) {
                progress.dismiss();
                Log.i(logTag, "=====response=========" + new Gson().toJson(response));
                // Status 0 closes the screen after a success toast; otherwise the server's
                // description is shown and the member can submit again.
                if (response.getMsg().getStatus() == 0) {
                    Toast.makeText(MySkillActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MySkillActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }

            }
        }, map);
    }
}
