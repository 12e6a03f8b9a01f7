/*
 * Shows a list of news entries for a scrollable container. onCreateView inflates the layout and
 * keeps its list view, setData later attaches a NewsAdapter built from the given list, and
 * getScrollableView hands that same list view to the scrollable layout helper.
 */
package com.zl.swu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.zl.swu.adapter.NewsAdapter;
import com.zl.swu.app.R;
import com.zl.swu.entity.NewsEntity;
import com.zl.swu.view.MyListView;

import java.util.ArrayList;

public class ListNewsFragment extends ScrollAbleFragment implements  ScrollableHelper.ScrollableContainer{

    private MyListView mListview;
    private NewsAdapter newsAdapter;

    private static ListNewsFragment instance;

    /**
     * Creates the fragment with an empty argument bundle only when no shared instance exists,
     * whether on the first call or after clear; every other call returns the same object.
     */
    public static ListNewsFragment newInstance() {
        if (instance == null) {
            Bundle bundle = new Bundle();
            instance = new ListNewsFragment();
            instance.setArguments(bundle);
        }

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_news, container, false);
        mListview = rootView.findViewById(R.id.listview);

        return rootView;
    }


    public void clear(){
        instance = null;
    }

    /**
     * Must run after onCreateView, because mListview is only assigned there; each call replaces
     * the previous adapter.
     */
    public void setData(ArrayList<NewsEntity> list){
        newsAdapter = new NewsAdapter(getActivity(), list);
        mListview.setAdapter(newsAdapter);
    }


    @Override
    public View getScrollableView() {
        return mListview;
    }
}
