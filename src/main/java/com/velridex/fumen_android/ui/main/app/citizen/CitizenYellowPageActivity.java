/*
 * Shows a fixed directory of offices and their phone numbers in a spaced vertical list. initView
 * sets up the RecyclerView and fills the adapter once from tels(). Nothing is loaded from the
 * network, and the list does not change while the screen is open.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.YellowPageAdapter;
import com.velridex.fumen_android.widget.bean.YellowPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CitizenYellowPageActivity extends SecondaryActivity {
    /**
     * ui
     */
    private RecyclerView mRecyclerView;
    private YellowPageAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_yellow_page;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_citizen_yellow_page);
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new YellowPageAdapter();
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter takes the list built by tels(), and entries appear in the order they are
        // added there.
        mAdapter.setNewData(tels());
    }

    /**
     * Builds twelve entries, each a display name with its numbers. The first two hold one number
     * in an immutable singleton list. The rest pair two numbers, each with a note in parentheses,
     * in a fixed-size Arrays.asList list, so neither kind of list can be grown later.
     */
    private List<YellowPage> tels() {
        List<YellowPage> yellowPageList = new ArrayList<>();
        yellowPageList.add(new YellowPage("户政科", Collections.singletonList("07928279064")));
        yellowPageList.add(new YellowPage("出入境管理科", Collections.singletonList("07928266233")));
        yellowPageList.add(new YellowPage("十里派出所", Arrays.asList("8251200（报警）", "8251335（户籍）")));
        yellowPageList.add(new YellowPage("五里派出所", Arrays.asList("8587994（报警）", "8251350（户籍）")));
        yellowPageList.add(new YellowPage("长虹派出所", Arrays.asList("8254179（报警）", "8251170（户籍）")));
        yellowPageList.add(new YellowPage("刘家塘派出所", Arrays.asList("8251273（报警）", "8251376（户籍）")));
        // A newline inside a name moves its parenthesized note onto a second line.
        yellowPageList.add(new YellowPage("妙智派出所\n（含原长化所）", Arrays.asList("8903262（报警）", "8909656（户籍）")));
        yellowPageList.add(new YellowPage("周岭派出所", Arrays.asList("8317110（报警）", "8319339（户籍）")));
        yellowPageList.add(new YellowPage("新港派出所", Arrays.asList("8732211（报警）", "8734410（户籍）")));
        yellowPageList.add(new YellowPage("虞家河派出所", Arrays.asList("8993119（报警）", "8992268（户籍）")));
        yellowPageList.add(new YellowPage("威家派出所\n（含原高垅派出所）", Arrays.asList("8752238（报警）", "8753456（户籍）")));
        yellowPageList.add(new YellowPage("赛阳派出所", Arrays.asList("8892228（报警）", "8892228（户籍）")));
        return yellowPageList;
    }
}
