/*
 * Shows an About screen whose video player is set up from the first entry of a video list
 * requested from the server. onCreateView inflates the layout, binds the player and web view, then
 * starts the request. The response callback fills the player. onDestroyView unbinds the fields,
 * and the callback checks for that before touching the player.
 */
package com.lorrera.master20.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Request;
import com.bumptech.glide.Glide;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.AboutWeVideoList;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AboutFrag extends Fragment {

    @InjectView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @InjectView(R.id.webview)
    WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_frag, null);
        ButterKnife.inject(this, view);
        loadVideoList();
        return view;
    }
    /**
     * Sends phoneType "1" as the only form parameter, and a failed request shows a network-error
     * toast.
     */
    private void loadVideoList(){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phoneType", "1");
        HttpUtil.post("http://www.service-app.example/svc/api/aboutour/aboutour", new HttpUtil.Callback<AboutWeVideoList>() {
            @Override
            public void onFailure(Request call, Exception e) {
                ToastUtil.showToast(getActivity(), "网络链接异常");
            }

            @Override
            public void onSuccess(AboutWeVideoList body) {
                // The response can arrive after onDestroyView has nulled the bound fields, so a
                // null player means the view is gone and nothing is updated.
                if (videoplayer == null) {
                    return;
                }
                // Status 0 is taken as success, and any other status shows a download-failure
                // toast instead.
                if (body.getMsg().getStatus() == 0) {
                    List<AboutWeVideoList.DataBean.VideoListBean> list = body.getData().getVideoList();
                    // Only the first video is used, and an empty or missing list leaves the player
                    // untouched.
                    if (list != null && list.size() != 0) {
                        // Java evaluates arguments before the call, so the Glide cover load into
                        // videoplayer.thumbImageView starts before videoplayer.setUp runs.
                        videoplayer.setUp(list.get
                                (0).getVideoPath(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, list.get(0).getTitle(), Glide.with(getActivity()).load(list.get(0)
                                .getVideoImg()).into(videoplayer.thumbImageView));
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "下载数据失败");
                }
            }
        }, params);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the pending callback's null check sees the destroyed view.
        ButterKnife.reset(this);
    }
}
