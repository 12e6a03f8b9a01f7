/*
 * Abstract Fragment base that inflates its layout once and caches it in contentView. When
 * onCreateView is called again for the same instance, the cached view is returned and initData is
 * not repeated. It also provides toast helpers that do nothing once the fragment is not added,
 * commit-dialog helpers, a class-based startActivity shortcut, and a helper that wires a ViewPager
 * of scrollable fragments to a ScrollableLayout.
 */
package com.zl.swu.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.zl.swu.adapter.MyFragmentPagerAdapter;
import com.zl.swu.dialog.CommitDialog;
import com.zl.swu.fragment.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    protected Bundle savedInstanceState;
    protected final String TAG = getClass().getSimpleName();
    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Overwritten on every onCreateView, so it holds the bundle from the latest call even when
        // the cached view is reused.
        this.savedInstanceState = savedInstanceState;
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(bindLayout(), container, false);
            ButterKnife.bind(this, contentView);
            /**
             * 初始化数据
             */
            initData();
        }
        return contentView;
    }


    public abstract int bindLayout();

    protected abstract void initData();

    public String getStrings(int resid, Object... args) {
        return getResources().getString(resid, args);
    }

    private CommitDialog rootCommitDialog;

    protected void showCommitDialog(String message) {
        rootCommitDialog = new CommitDialog(getActivity(), message);
        rootCommitDialog.show();
    }

    protected void showCommitDialog() {
        rootCommitDialog = new CommitDialog(getActivity());
        rootCommitDialog.show();
    }

    protected void dismissCommitDialog() {
        rootCommitDialog.dismiss();
    }

    public void showToast(String msg) {
        // When the fragment is not added, getActivity can be null, and Toast.makeText needs a
        // context, so the call returns early.
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initFragmentPager(ViewPager viewPager, final ArrayList<ScrollAbleFragment> fragmentList, final ScrollableLayout mScrollLayout) {
        // A single empty title is passed no matter how many fragments are given, so page titles
        // carry no text here.
        List<String> titles = new ArrayList<>();
        titles.add("");
        MyFragmentPagerAdapter mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(mFragmentPagerAdapter);
        // The first fragment becomes the layout's scroll target. An empty list makes get(0) throw
        // IndexOutOfBoundsException, so callers must pass at least one fragment.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
    }
}
