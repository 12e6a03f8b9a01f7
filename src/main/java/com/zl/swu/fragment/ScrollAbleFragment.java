/*
 * Base for fragments that hand a scrollable view to the scrollable layout helper.
 */
package com.zl.swu.fragment;

import androidx.fragment.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

}
