/*
 * Drives a three-tab bottom bar whose tab buttons sit in a container and map by position to a list
 * of fragments. Call initFragments after inflation with a FragmentManager: it wires the click
 * listener, builds the fragments and fakes a tap on the first tab. Each tap runs changeUi, then
 * changeFragment, then stores the tapped position in oldIndex, which the next tap reads as the tab
 * to hide and deselect.
 */
package com.oblafen.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblafen.app.R;
import com.oblafen.app.ui.fragment.HomeFragment;
import com.oblafen.app.ui.fragment.KefuFragment;
import com.oblafen.app.ui.fragment.UserFragment;
import com.jkl.mymvp.log.Logger;
import com.jkl.mymvp.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于MainActivity的底部Tabs
 */
public class BottomNavigationView extends LinearLayout {


    private Context mContext;
    private final String TAG = "FBottomNavigationView";
    private LinearLayout mLlContainer;
    private BottomTabButton mFtHome;


    private BottomTabButton mFtKefu;

    private BottomTabButton mFtUser;

    private FragmentManager childFragmentManager;
    /**
     * Position of the tab now shown. It is -1 until the first switch, which tells changeFragment
     * that there is nothing to hide or deselect.
     */
    private int oldIndex = -1;
    private int childCount = 3;
    private List<MvpFragment> fragments = new ArrayList<MvpFragment>();

    public List<MvpFragment> getFragments() {
        return fragments;
    }


    public BottomNavigationView(Context context) {
        super(context);
        mContext = context;
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        mContext = context;
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context, attrs);
        mContext = context;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.mainactivity_navigation_bottom, this, true);
        mContext = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLlContainer = findViewById(R.id.ll_container);

        mFtHome = findViewById(R.id.content1);

        mFtKefu = findViewById(R.id.content2);

        mFtUser = findViewById(R.id.content3);


        // Marks the first tab as selected at inflation, before any fragment exists.
        // getContentFromPosition returns null for positions outside 0 to 2.
        BottomTabButton contentFromPosition = getContentFromPosition(0);
        if(contentFromPosition != null){
            contentFromPosition.setItemSelect(true);
        }
    }

    public void initFragments(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
        setListener();
        HomeFragment homeFragment = HomeFragment.newInstance();
        KefuFragment kefuFragment = KefuFragment.newInstance();
        UserFragment userFragment = UserFragment.newInstance();

        // Fragments are added in tab order, so container positions 0, 1 and 2 match these three
        // fragments.
        fragments.add(homeFragment);
        fragments.add(kefuFragment);
        fragments.add(userFragment);

        // The container's first child gives index 0, so the first fragment is added and shown as
        // if the user had tapped it.
        clickListener.onClick(mLlContainer.getChildAt(0));
    }

    private void setListener() {
        mFtHome.setOnClickListener(clickListener);
        mFtKefu.setOnClickListener(clickListener);
        mFtUser.setOnClickListener(clickListener);

    }

    public int getOldIndex() {
        return oldIndex;
    }

    public void setOldIndex(int oldIndex) {
        this.oldIndex = oldIndex;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tab's place among the container's direct children. The
            // buttons must be direct children, in the same order as the fragments.
            int index = mLlContainer.indexOfChild(v);
            Logger.log(TAG,"index=="+index);
            changeUi(index);
            changeFragment(index);
            // This is set only after changeFragment, which still needs the previous position to
            // hide the old fragment and deselect its tab.
            oldIndex = index;
        }
    };

    /**
     * 改变fragment显示
     */
    public void changeFragment(int position) {
        // With oldIndex 0 and position 2, tab 0 is deselected and fragment 0 hidden. Fragment 2 is
        // then added on its first showing and shown, and tab 2 is selected.
        BottomTabButton contentFromPosition = getContentFromPosition(oldIndex);
        if (contentFromPosition != null) {
            contentFromPosition.setItemSelect(false);
        }
        MvpFragment fragment = fragments.get(position);

        // Tapping the tab already shown commits no transaction. The switch below re-selects the
        // tab deselected above.
        if (position != oldIndex) {
            FragmentTransaction ft = childFragmentManager.beginTransaction();
            if (oldIndex != -1) {
                ft.hide(fragments.get(oldIndex));
            }
            // Each fragment is added to fl_container once and afterwards only hidden and shown, so
            // it keeps its state between switches.
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_container, fragment);
            }

            // The switch is committed even after the host has saved its state.
            ft.show(fragment)
                    .commitAllowingStateLoss();
        }

        switch (position){
            case 0:
                mFtHome.setItemSelect(true);
                break;
            case 1:
                mFtKefu.setItemSelect(true);
                break;
            case 2:
                mFtUser.setItemSelect(true);
                break;
        }
    }

    /**
     * Disables the chosen tab and all its descendants so it ignores further taps, and re-enables
     * every other tab.
     */
    public void changeUi(int index) {
        int count = childCount;
        for(int i=0;i<count;i++){
            if(i == index){
                mLlContainer.getChildAt(i).setEnabled(false);
                setEnable(mLlContainer.getChildAt(i), false);
            }else{
                mLlContainer.getChildAt(i).setEnabled(true);
                setEnable(mLlContainer.getChildAt(i), true);
            }
        }
    }
    /**
     * 递归设置 View 及其所有子 View 的可用状态
     */
    private void setEnable(View v, boolean enable) {
        v.setEnabled(enable);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                setEnable(vg.getChildAt(i), enable);
            }
        }
    }

    public BottomTabButton getContentFromPosition(int position) {
        BottomTabButton view = null;
        switch (position) {
            case 0:
                view = mFtHome;
                break;
            case 1:
                view = mFtKefu;
                break;
            case 2:
                view = mFtUser;
                break;

        }
        return view;
    }


}
