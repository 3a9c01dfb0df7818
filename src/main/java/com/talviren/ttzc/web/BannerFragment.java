/*
 * Home tab showing an auto-playing carousel of five remote images with captions, above nine text
 * entries that each open their own activity. The layout is inflated and wired once and kept in
 * rootView. Later onCreateView calls, made each time the main screen swaps this fragment back in,
 * return that same view after detaching it from its old parent. Carousel playback starts in
 * onStart and stops in onStop, so it runs only while the fragment is started.
 */
package com.talviren.ttzc.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.commonlib.utils.ImageUtils;
import com.talviren.ttzc.R;
import com.talviren.ttzc.one.JingHua01Activity;
import com.talviren.ttzc.one.JingHua02Activity;
import com.talviren.ttzc.one.JingHua03Activity;
import com.talviren.ttzc.one.JingHua04Activity;
import com.talviren.ttzc.one.JingHua05Activity;
import com.talviren.ttzc.one.JingHua06Activity;
import com.talviren.ttzc.one.JingHua07Activity;
import com.talviren.ttzc.one.JingHua08Activity;
import com.talviren.ttzc.one.JingHuaActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class BannerFragment extends Fragment implements View.OnClickListener, OnBannerListener {
    /**
     * Cached layout; null only before the first onCreateView, after which it and every view field
     * below stay bound to it.
     */
    private View rootView;
    private Banner banner;
    /**
     * Parallel lists: the caption at index i belongs to the image at index i, so entries must be
     * added in pairs and in the same order.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<String> imageTitles;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThird;
    private TextView tvFourth;
    private TextView tvFifth;
    private TextView tvSex;
    private TextView tvSeven;
    private TextView tvEight;
    private TextView tvNine;

    /**
     * Created when the fragment object is built, so it posts to the looper of the constructing
     * thread.
     */
    Handler handler = new Handler();
    private View emptyView;


    Runnable noopRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Skipped on later calls, so listeners are not added twice and the banner is configured
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_jinhuaone, container, false);
            banner = (Banner) rootView.findViewById(R.id.banner);
            tvOne = ((TextView) rootView.findViewById(R.id.tv_one));
            tvTwo = ((TextView) rootView.findViewById(R.id.tv_two));
            tvThird = ((TextView) rootView.findViewById(R.id.tv_third));
            tvFourth = ((TextView) rootView.findViewById(R.id.tv_fourth));
            tvFifth = ((TextView) rootView.findViewById(R.id.tv_fifth));
            tvSex = ((TextView) rootView.findViewById(R.id.tv_sex));
            tvSeven = ((TextView) rootView.findViewById(R.id.tv_seven));
            tvEight = ((TextView) rootView.findViewById(R.id.tv_eight));
            tvNine = ((TextView) rootView.findViewById(R.id.tv_nine));
            tvOne.setOnClickListener(this);
            tvTwo.setOnClickListener(this);
            tvThird.setOnClickListener(this);
            tvFourth.setOnClickListener(this);
            tvFifth.setOnClickListener(this);
            tvSex.setOnClickListener(this);
            tvSeven.setOnClickListener(this);
            tvEight.setOnClickListener(this);
            tvNine.setOnClickListener(this);
            // Inflated with no parent, so it stands alone and no root layout params are applied.
            emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
            initBanner();

        }
        handler.post(noopRunnable);
        // A view may have only one parent; detaching the cached view here lets the fragment
        // manager add it to the container again instead of failing with IllegalStateException.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Fills both lists first, then sets the loader, images, captions, timing and listener, with
     * start() as the last call of the chain so every setting is in place when it runs.
     */
    private void initBanner() {
        imagePaths = new ArrayList<>();
        // Logged right after creation, so these lines always print empty lists.
        Log.e("--------------", "-------list_path-----" + imagePaths);
        imageTitles = new ArrayList<>();
        Log.e("--------------", "-------list_title-----" + imageTitles);
        imagePaths.add("https://upload.wikimedia.org/wikipedia/commons/d/d1/%E3%82%A8%E3%82%BE%E3%83%8E%E3%83%AA%E3%83%A5%E3%82%A6%E3%82%AD%E3%83%B3%E3%82%AB%28%E8%9D%A6%E5%A4%B7%E7%AB%8B%E9%87%91%E8%8A%B1%29%28Caltha_palustris_var._barthei%29-%E8%8A%B1_%285844458723%29.jpg");
        imageTitles.add("立金花的花语");
        imagePaths.add("https://upload.wikimedia.org/wikipedia/commons/a/af/Datura_stramonium_-_K%C3%B6hler%E2%80%93s_Medizinal-Pflanzen-051.jpg");
        imageTitles.add("洋金花的功效");
        imagePaths.add("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSIHiJdU-Lu1dAVY9gGsRooxpytVm-weEaUxt0h3aWniZgc0xrB");
        imageTitles.add("金花葵的作用");
        imagePaths.add("http://kplant.biodiv.tw/%E8%97%8D%E9%87%91%E8%8A%B1/%E8%97%8D%E9%87%91%E8%8A%B103.jpg");
        imageTitles.add("蓝金花");
        imagePaths.add("https://upload.wikimedia.org/wikipedia/commons/thumb/3/3b/Utricularia_chrysantha.jpg/250px-Utricularia_chrysantha.jpg");
        imageTitles.add("金花狸藻");
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(imagePaths);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitles);
        //设置轮播间隔并开启自动轮播
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
                //设置点击事件
                .setOnBannerListener(this)
                //启动轮播图
                .start();
    }

    /**
     * Only logs the tapped position; taps on the carousel do not navigate anywhere.
     */
    @Override
    public void OnBannerClick(int position) {
        Log.i("tag", "你点了第" + position + "张轮播图");
    }

    /**
     * The nine entries map in order to nine activities: the first opens JingHuaActivity and the
     * nth after it opens JingHua0(n-1)Activity, e.g. tv_fifth opens JingHua04Activity. A view with
     * any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_one:
                startActivity(new Intent(getActivity(), JingHuaActivity.class));
                break;
            case R.id.tv_two:
                startActivity(new Intent(getActivity(), JingHua01Activity.class));
                break;
            case R.id.tv_third:
                startActivity(new Intent(getActivity(), JingHua02Activity.class));
                break;
            case R.id.tv_fourth:
                startActivity(new Intent(getActivity(), JingHua03Activity.class));
                break;
            case R.id.tv_fifth:
                startActivity(new Intent(getActivity(), JingHua04Activity.class));
                break;
            case R.id.tv_sex:
                startActivity(new Intent(getActivity(), JingHua05Activity.class));
                break;
            case R.id.tv_seven:
                startActivity(new Intent(getActivity(), JingHua06Activity.class));
                break;
            case R.id.tv_eight:
                startActivity(new Intent(getActivity(), JingHua07Activity.class));
                break;
            case R.id.tv_nine:
                startActivity(new Intent(getActivity(), JingHua08Activity.class));
                break;
        }

    }

    /**
     * Bridges the banner's loader callback to ImageUtils; the String cast holds because every path
     * comes from imagePaths.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadImage(context, path, (ImageView) imageView);
        }

        public void loadImage(Context context, Object path, ImageView imageView) {
            ImageUtils.with(context).load((String) path).into(imageView);
        }

    }

    /**
     * Runs on every start, including returns from the activities opened above, so playback
     * resumes; initBanner has already run from onCreateView by then.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();

    }

    /**
     * Stopping here keeps the carousel timer from advancing pages while the fragment is stopped,
     * such as after a tab switch or while another activity covers it.
     */
    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();

    }

}
